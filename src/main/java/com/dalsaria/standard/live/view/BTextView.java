/*
 * A text view that hands its click, long-click and up-click handling to a ClickDelegateImpl built
 * over itself in every constructor. Touch events and pre-IME key events go to the delegate first
 * and reach the base class only when the delegate returns false. Listeners given to the click
 * setters are kept by the delegate, while the base view gets wrapper listeners of its own.
 */
package com.dalsaria.standard.live.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.dalsaria.palaemon.view.DBTextView;
import com.dalsaria.standard.live.view.functionclick.ClickDelegateImpl;
import com.dalsaria.standard.live.view.functionclick.OnUpClickListener;

public class BTextView extends DBTextView {

    private boolean hasMarqueeSelected;

    /**
     * Created by initParmaters after the superclass constructor returns, so it is unset while that
     * constructor runs.
     */
    private ClickDelegateImpl clickDelegate;

    public BTextView(Context context) {
        super(context);
        initParmaters();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        // The delegate sees each pre-IME key event first; a true result consumes it and the base
        // class never gets it.
        return clickDelegate.dispatchKeyEventPreIme(event) || super.dispatchKeyEventPreIme(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Same order as for keys: a touch the delegate consumes skips the base view's own touch
        // handling.
        return clickDelegate.dispatchTouchEvent(event) || super.dispatchTouchEvent(event);
    }

    public BTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initParmaters();
    }

    public BTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initParmaters();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        return super.onKeyPreIme(keyCode, event);
    }

    public void setClickScaleDisable(boolean isScaleDisable) {
        if (clickDelegate != null) {
            clickDelegate.setScaleDisable(isScaleDisable);
        }
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        clickDelegate.setOnClickListener(l);
        // The base view still gets a listener, which keeps it clickable even when l is null, but
        // that listener does nothing; l runs only through the delegate.
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    @Override
    public void setOnLongClickListener(@Nullable OnLongClickListener l) {
        clickDelegate.setOnLongClickListener(l);
        // Unlike the click case, this wrapper forwards to l, so a long press that reaches the base
        // view runs l too.
        super.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // A null l reports the long press as unhandled.
                return l != null && l.onLongClick(view);
            }
        });
    }

    public void setOnUpClickListener(OnUpClickListener onUpClickListener) {
        clickDelegate.setOnUpClickListener(onUpClickListener);
    }

    public void setScaleView(View scaleView) {
        if (clickDelegate != null)
            clickDelegate.setScaleView(scaleView);
    }

    /**
     * Called last in each constructor so the delegate wraps a fully built view.
     */
    private void initParmaters() {
        clickDelegate = new ClickDelegateImpl(this);
    }
}
