/*
 * Provides an abstract focusable RelativeLayout that holds one Data item and turns focus and key
 * events into hooks for subclasses. The constructor installs a focus listener. On each focus
 * change it calls onFocusGained or onFocusLost, then reports to an optional FocusCallback with the
 * parent view, the view, the focus state, whether the report was delayed, and an offset. Key-down
 * events go through handleKeyCode to the back, menu, direction and enter hooks before normal
 * dispatch continues.
 */
package com.talvedor.com.common.leanback.common;

import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import com.talvedor.com.common.leanback.common.listener.KeyActionListener;

public abstract class LeanbackRelativeLayout<Data> extends RelativeLayout implements KeyActionListener {
    public enum FOCUSTYPE {
        TYPE_SELF_GAINFOCUS,
        TYPE_ALL_CHILD_GAINFOCUS,
        TYPE_SOME_CHILD_GAINFOCUS
    }

    protected Data data;
    /**
     * Optional receiver of focus reports; every use checks it for null, so focus handling still
     * works when none is set.
     */
    private FocusCallback callback;

    protected LeanbackRelativeLayout(Context context) {
        super(context);
        // This is the only call, so every focus report carries an offset of 0.
        setSelfFocusListener(0);
    }

    public void setData(Data data) {
        this.data = data;
        // A null value is stored but does not trigger onDataChanged, so subclasses are only
        // notified of non-null data.
        if (this.data != null) {
            onDataChanged();
        }
    }

    public abstract void onDataChanged();
    protected abstract void onFocusGained();
    protected abstract void onFocusLost();

    private void setSelfFocusListener(final float positionOffeset) {
        setFocusable(true);
        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean isFocused) {
                dispatchFocusChange(isFocused, positionOffeset, view);
            }
        });
    }

    private void dispatchFocusChange(boolean isFocused, float positionOffeset, View view) {
        if (isFocused) {
            notifyFocusGained(view, positionOffeset);
        } else {
            notifyFocusLost(view, positionOffeset);
        }
    }

    private void notifyFocusGained(final View view, final float positionOffset) {
        onFocusGained();
        // A view with zero width or height has not been laid out yet, so its bounds would be of no
        // use to the callback.
        if (view.getWidth() != 0 && view.getHeight() != 0) {
            // 正常情况
            if (callback != null) {
                callback.onChildFocusChanged((View) view.getParent(), view, true, false, positionOffset);
            }
        } else {
            // 万一width等为0的极端情况
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onChildFocusChanged((View) view.getParent(), view, true, true, positionOffset);
                    }
                }
            }, 250);
        }
    }

    private void notifyFocusLost(final View view, float positionOffset) {
        onFocusLost();
        // Loss is reported at once with the delayed flag false, even if a delayed gain report for
        // the same view is still pending.
        if (callback != null) {
            callback.onChildFocusChanged((View) view.getParent(), view, false, false, positionOffset);
        }
    }

    public FocusCallback getCallback() {
        return callback;
    }

    public void setCallback(FocusCallback callback) {
        this.callback = callback;
    }

    /**
     * Static, so it is shared by every instance of every subclass; it is restamped after each
     * handled direction or enter key.
     */
    private static long lastKeyTime;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only ACTION_DOWN is routed, so an auto-repeating held key reaches the hooks once per
        // repeat, and ACTION_UP never does.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            int keyCode = event.getKeyCode();
            handleKeyCode(keyCode);
        }
        // The result of handleKeyCode is ignored, and the event always continues to the normal
        // RelativeLayout dispatch.
        return super.dispatchKeyEvent(event);
    }

    // Routes a key press to the matching action; returns true if the key is one this layout handles.
    public boolean handleKeyCode(int keyCode) {
        // Any exception from a hook is printed, and the method then returns false, even for a key
        // it matched.
        try {
            if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
                onBackPressed();
                return true;
            } else if (keyCode == android.view.KeyEvent.KEYCODE_MENU) {
                onMenuPressed();
                return true;
            } else if (keyCode == android.view.KeyEvent.KEYCODE_DPAD_LEFT) {
                // Measures the time since the last handled key against 0 before calling the hook,
                // then records the current time.
                if (System.currentTimeMillis() - lastKeyTime >= 0) {
                    onDpadLeft();
                    lastKeyTime = System.currentTimeMillis();
                }
                return true;
            } else if (keyCode == android.view.KeyEvent.KEYCODE_DPAD_RIGHT) {
                if (System.currentTimeMillis() - lastKeyTime >= 0) {
                    onDpadRight();
                    lastKeyTime = System.currentTimeMillis();
                }
                return true;
            } else if (keyCode == android.view.KeyEvent.KEYCODE_DPAD_UP) {
                if (System.currentTimeMillis() - lastKeyTime >= 0) {
                    onDpadUp();
                    lastKeyTime = System.currentTimeMillis();
                }
                return true;
            } else if (keyCode == android.view.KeyEvent.KEYCODE_DPAD_DOWN) {
                if (System.currentTimeMillis() - lastKeyTime >= 0) {
                    onDpadDown();
                    lastKeyTime = System.currentTimeMillis();
                }
                return true;
            } else if (keyCode == android.view.KeyEvent.KEYCODE_ENTER
                || keyCode == android.view.KeyEvent.KEYCODE_DPAD_CENTER) {
                if (System.currentTimeMillis() - lastKeyTime >= 0) {
                    onEnterPressed(false);
                    lastKeyTime = System.currentTimeMillis();
                }
                return true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
