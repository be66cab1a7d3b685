/*
 * A frame layout that lets one listener take key-down events before the input method and before
 * normal pre-IME dispatch, and holds a BaseFragment reference set from outside.
 */
package com.dalsaria.standard.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import com.dalsaria.palaemon.layout.DBFrameLayout;
import com.dalsaria.standard.live.base.fragment.BaseFragment;

public class XFrameLayout extends DBFrameLayout {
    /**
     * Only stored and returned by the getter; nothing else in this class reads it.
     */
    private BaseFragment fragment;
    public interface OnKeyEventListener {
        /**
         * Returning true consumes the key-down; false lets normal pre-IME dispatch go on.
         */
        boolean onKeyDownEvent(View view, int keycode);
    }
    private OnKeyEventListener onKeyEventListener;
    public XFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public XFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public XFrameLayout(Context context) {
        super(context);
        init();
    }
    private void init(){
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        // Only ACTION_DOWN reaches the listener; key-up and other actions always go to super, even
        // for a key whose down was consumed.
        if(event.getAction() == KeyEvent.ACTION_DOWN){
            // With no listener set, every event falls through to super.
            if (onKeyEventListener != null && onKeyEventListener.onKeyDownEvent(XFrameLayout.this, event.getKeyCode())) {
                return true;
            }
        }
        return super.dispatchKeyEventPreIme(event);
    }

    public BaseFragment getFragment() {
        return fragment;
    }

    public void setFragment(BaseFragment fragment) {
        this.fragment = fragment;
    }

    public void setOnKeyEventListener(OnKeyEventListener onKeyEventListener) {
        this.onKeyEventListener = onKeyEventListener;
    }
}
