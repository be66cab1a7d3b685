/*
 * Contract for an object that takes over a view's pre-IME key and touch dispatch and holds its
 * click, long-click and release listeners.
 */
package com.dalsaria.standard.live.view.functionclick;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

/**
 * Click handling a view hands its key and touch events to.
 */
public interface ClickDelegate {
    boolean dispatchKeyEventPreIme(KeyEvent event);

    boolean dispatchTouchEvent(MotionEvent event);

    void setOnClickListener(View.OnClickListener onClickListener);

    void setOnLongClickListener(View.OnLongClickListener onLongClickListener);

    void setOnUpClickListener(OnUpClickListener onUpClickListener);
}
