/*
 * Routes D-pad key presses and focus changes for one host view. The constructor puts a key
 * listener and a focus-change listener on the host, then looks up the host's Activity so its decor
 * view can be searched for target ids. On each key-down, presses that come too soon after the last
 * one are swallowed. The caller's PalaemonKeyListener gets first say, and for the four arrow keys
 * the move methods act as the fallback. Each move method prefers a view found by id anywhere in
 * the window and otherwise uses a directly set View, opening blocked ancestors before asking it
 * for focus. The focus ratio and background are exposed through FocusStyleProvider, and XML
 * attributes can preset the target ids and the ratio.
 */
package com.dalsaria.palaemon.delegate;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.palaemon.R;
import com.dalsaria.palaemon.listener2.FocusStyleProvider;
import com.dalsaria.palaemon.listener2.PalaemonFocusListener;
import com.dalsaria.palaemon.listener2.PalaemonKeyListener;
import com.dalsaria.palaemon.resource.ViewState;

/**
 * manage palaemon view focus handler
 *
 */
public class ViewFocusDelegate implements FocusStyleProvider {

    /**
     * View item focus listener
     */
    private PalaemonFocusListener focusListener;

    /**
     * View item key event listener
     */
    private PalaemonKeyListener keyListener;

    /**
     * host view
     */
    private View hostView;

    /**
     * left target id
     */
    private int leftId = -1;
    /**
     * up target id
     */
    private int upId = -1;
    /**
     * right target id
     */
    private int rightId = -1;
    /**
     * down target id
     */
    private int downId = -1;

    /**
     * root view
     */
    private View decorView;

    /**
     * The time of the last handled key press
     */
    private long lastKeyTime;

    /**
     * key operation interval
     */
    private int keyInterval;

    /**
     * focus enlarge ratio
     */
    private float focusRatio = 1;

    /**
     * Overall focus background
     */
    private ViewState focusBgRes;

    /**
     * Fallback targets, one per direction, consulted only when the id route for that direction is
     * not taken. They are set only through the setXxxView methods and are never read from XML.
     */
    private View leftView;
    private View upView;
    private View rightView;
    private View downView;

    /**
     * The host must be non-null: it is dereferenced at once to install the listeners. So once
     * construction completes, the hostView checks in the other methods always pass.
     */
    public ViewFocusDelegate(View view) {
        hostView = view;
        //设置按键监听
        hostView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                boolean isHandled = false;
                // Only ACTION_DOWN is processed. ACTION_UP and other actions fall through with
                // false, so normal dispatch still sees them.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    long eventTime = System.currentTimeMillis();
                    // Throttle check, with keyInterval in milliseconds. Example with keyInterval
                    // 200: a press at 1000 is handled, a press at 1150 is swallowed, and a press
                    // at 1250 is handled. With the default of 0, the difference is never below the
                    // interval, so nothing is throttled.
                    if ((eventTime - lastKeyTime) < keyInterval) {
                        // Returning true consumes the too-fast press, so the framework does not
                        // move focus either. lastKeyTime is not updated here, so the window is
                        // always measured from the last press that was actually handled.
                        return true;
                    }
                    lastKeyTime = eventTime;

                    // For each arrow, the key listener runs first. The move method runs only if
                    // the listener is absent or returns false, so a listener can fully override
                    // navigation in any direction.
                    switch (event.getKeyCode()) {
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            isHandled = keyListener != null && keyListener.onKey(view, KeyEvent.KEYCODE_DPAD_LEFT, event);
                            if (!isHandled) {
                                isHandled = moveLeft();
                            }
                            break;
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            isHandled = keyListener != null && keyListener.onKey(view, KeyEvent.KEYCODE_DPAD_RIGHT, event);
                            if (!isHandled) {
                                isHandled = moveRight();
                            }
                            break;
                        case KeyEvent.KEYCODE_DPAD_UP:
                            isHandled = keyListener != null && keyListener.onKey(view, KeyEvent.KEYCODE_DPAD_UP, event);
                            if (!isHandled) {
                                isHandled = moveUp();
                            }
                            break;
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            isHandled = keyListener != null && keyListener.onKey(view, KeyEvent.KEYCODE_DPAD_DOWN, event);
                            if (!isHandled) {
                                isHandled = moveDown();
                            }
                            break;
                        // Keys other than the four arrows only reach the key listener. Without
                        // one, they return false and go on to normal dispatch.
                        default:
                            if (keyListener != null) {
                                isHandled = keyListener.onKey(view, event.getKeyCode(), event);
                            }
                            break;
                    }
                }
                return isHandled;
            }
        });
        //设置获焦失焦监听
        hostView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean focus) {
                // The listener is read at event time, so one set after construction takes effect,
                // and a null listener simply drops the callback.
                if (focusListener != null) {
                    focusListener.onFocusChange(view, focus);
                }
            }
        });

        // If no Activity wraps the view's context, decorView stays null. Every id-based target is
        // then ignored, and only the View fallbacks can move focus.
        Activity activity = findActivity(view);
        if (activity instanceof Activity) {
            decorView = activity.getWindow().getDecorView();
        }
    }

    /**
     * Unwraps the ContextWrapper chain through getBaseContext until it meets an Activity, so a
     * themed wrapper around an Activity still resolves. The loop ends with null once it reaches a
     * context that is not a ContextWrapper.
     */
    private Activity findActivity(View view) {
        Context context = view.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Walks from the view itself up to the top of the view tree, switching any
     * FOCUS_BLOCK_DESCENDANTS group to FOCUS_AFTER_DESCENDANTS. Without this, a sealed block-focus
     * layout above the target would make its requestFocus fail. Groups with other settings are
     * left untouched.
     */
    private void relaxParentFocusability(View view) {
        while (view != null) {
            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                if (viewGroup.getDescendantFocusability() == ViewGroup.FOCUS_BLOCK_DESCENDANTS) {
                    viewGroup.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                }
            }
            // The topmost View's parent is the view root, which is not a View, so the walk stops
            // there instead of failing on the cast.
            if (view.getParent() == null || !(view.getParent() instanceof View)) {
                break;
            }
            view = (View) view.getParent();
        }
    }

    /**
     * 全局左移控制 优先本布局内left_id 焦点没有。去搜索返回
     * 如果left_id没有View 直接View控件
     *
     * @return
     */
    public boolean moveLeft() {
        // The id route is taken only when an id is set and decorView can find it. The lookup spans
        // the whole window, so the target may lie outside the host's own subtree.
        if (hostView != null && decorView != null && leftId != -1 && decorView.findViewById(leftId) != null) {
            View nextFocusView = decorView.findViewById(leftId);
            // A found but hidden target returns false without trying leftView. The key then goes
            // on to the framework's own focus search.
            if (nextFocusView.getVisibility() != View.VISIBLE) {
                return false;
            }

            // The target is made focusable and its ancestors are opened before the request, since
            // an unfocusable view or a blocking ancestor would reject it.
            nextFocusView.setFocusable(true);
            relaxParentFocusability(nextFocusView);
            nextFocusView.requestFocus(View.FOCUS_LEFT);
            nextFocusView.playSoundEffect(SoundEffectConstants.NAVIGATION_LEFT);
            // Reports true as soon as focus was requested, whether or not requestFocus itself
            // succeeded, so the key is consumed either way.
            return true;
        } else if (hostView != null && leftView != null && leftView.getVisibility() == View.VISIBLE) {
            leftView.setFocusable(true);
            relaxParentFocusability(leftView);
            leftView.requestFocus(View.FOCUS_LEFT);
            leftView.playSoundEffect(SoundEffectConstants.NAVIGATION_LEFT);
            return true;
        }

        return false;
    }

    /**
     * Same order as moveLeft, using upId and upView, FOCUS_UP and the up navigation sound.
     */
    public boolean moveUp() {
        if (hostView != null && decorView != null && upId != -1 && decorView.findViewById(upId) != null) {
            View nextFocusView = decorView.findViewById(upId);
            if (nextFocusView.getVisibility() != View.VISIBLE) {
                return false;
            }

            nextFocusView.setFocusable(true);
            relaxParentFocusability(nextFocusView);
            nextFocusView.requestFocus(View.FOCUS_UP);
            nextFocusView.playSoundEffect(SoundEffectConstants.NAVIGATION_UP);
            return true;
        } else if (hostView != null && upView != null && upView.getVisibility() == View.VISIBLE) {
            upView.setFocusable(true);
            relaxParentFocusability(upView);
            upView.requestFocus(View.FOCUS_UP);
            upView.playSoundEffect(SoundEffectConstants.NAVIGATION_UP);
            return true;
        }

        return false;
    }

    /**
     * Same order as moveLeft, using rightId and rightView, FOCUS_RIGHT and the right navigation
     * sound.
     */
    public boolean moveRight() {
        if (hostView != null && decorView != null && rightId != -1 && decorView.findViewById(rightId) != null) {
            View nextFocusView = decorView.findViewById(rightId);
            if (nextFocusView.getVisibility() != View.VISIBLE) {
                return false;
            }

            nextFocusView.setFocusable(true);
            relaxParentFocusability(nextFocusView);
            nextFocusView.requestFocus(View.FOCUS_RIGHT);
            nextFocusView.playSoundEffect(SoundEffectConstants.NAVIGATION_RIGHT);
            return true;
        } else if (hostView != null && rightView != null && rightView.getVisibility() == View.VISIBLE) {
            rightView.setFocusable(true);
            relaxParentFocusability(rightView);
            rightView.requestFocus(View.FOCUS_RIGHT);
            rightView.playSoundEffect(SoundEffectConstants.NAVIGATION_RIGHT);
            return true;
        }

        return false;
    }

    /**
     * Same shape as moveLeft, using downId and downView, FOCUS_DOWN and the down navigation sound.
     */
    public boolean moveDown() {
        if (hostView != null && decorView != null && downId != 0 && decorView.findViewById(downId) != null) {
            View nextFocusView = decorView.findViewById(downId);
            if (nextFocusView.getVisibility() != View.VISIBLE) {
                return false;
            }

            nextFocusView.setFocusable(true);
            relaxParentFocusability(nextFocusView);
            nextFocusView.requestFocus(View.FOCUS_DOWN);
            nextFocusView.playSoundEffect(SoundEffectConstants.NAVIGATION_DOWN);
            return true;
        } else if (hostView != null && downView != null && downView.getVisibility() == View.VISIBLE) {
            downView.setFocusable(true);
            relaxParentFocusability(downView);
            downView.requestFocus(View.FOCUS_DOWN);
            downView.playSoundEffect(SoundEffectConstants.NAVIGATION_DOWN);
            return true;
        }

        return false;
    }

    /**
     * Gives focus to the host itself. Blocking ancestors are opened first, so this works even
     * inside a sealed block-focus layout.
     */
    public void focusHost() {
        if (hostView != null) {
            relaxParentFocusability(hostView);
            hostView.setFocusable(true);
            hostView.requestFocus();
        }
    }

    public void setFocusRatio(float ratio) {
        this.focusRatio = ratio;
    }

    /**
     * FocusStyleProvider answers come straight from the fields, so a focus-style consumer sees
     * whatever setters or XML last stored.
     */
    @Override
    public ViewState getOnFocusBgRes() {
        return focusBgRes;
    }

    public void setFocusBgRes(ViewState resState) {

    }

    @Override
    public float getOnFocusRatio() {
        return focusRatio;
    }

    /**
     * 设置View项左焦点
     *
     * @param leftId
     */
    public void setLeftId(int leftId) {
        // Stores the id used by moveLeft's window-wide lookup. The value -1 turns the id route
        // off, so leftView is used.
        if (hostView != null) {
            this.leftId = leftId;
        }
    }

    public void setLeftView(View leftView) {
        if (hostView != null) {
            this.leftView = leftView;
        }
    }

    /**
     * 设置View项上焦点
     *
     * @param upId
     */
    public void setUpId(int upId) {
        if (hostView != null) {
            this.upId = upId;
        }
    }

    public void setUpView(View upView) {
        if (hostView != null) {
            this.upView = upView;
        }
    }

    /**
     * 设置右焦点
     *
     * @param rightId
     */
    public void setRightId(int rightId) {
        if (hostView != null) {
            this.rightId = rightId;
        }
    }

    public void setRightView(View rightView) {
        if (hostView != null) {
            this.rightView = rightView;
        }
    }

    /**
     * 设置下焦点
     *
     * @param downId
     */
    public void setDownId(int downId) {
        if (hostView != null) {
            this.downId = downId;
        }
    }

    public void setDownView(View downView) {
        if (hostView != null) {
            this.downView = downView;
        }
    }

    /**
     * 设置按键连按间隔
     *
     * @param keyInterval
     */
    public void setKeyInterval(int keyInterval) {
        // The interval is compared against differences of System.currentTimeMillis, so it is in
        // milliseconds. A value of 0 or less turns throttling off.
        this.keyInterval = keyInterval;
    }

    /**
     * Defaults passed to the TypedArray are the current field values, so attributes absent from
     * XML keep what was set before, such as -1 ids or a ratio of 1.
     */
    public void loadAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PalaemonView);
        try {
            leftId = typedArray.getResourceId(R.styleable.PalaemonView_pal_focus_left_id,leftId);
            rightId = typedArray.getResourceId(R.styleable.PalaemonView_pal_focus_right_id,rightId);
            upId = typedArray.getResourceId(R.styleable.PalaemonView_pal_focus_up_id,upId);
            downId = typedArray.getResourceId(R.styleable.PalaemonView_pal_focus_down_id,downId);
            focusRatio = typedArray.getFloat(R.styleable.PalaemonView_pal_focus_ratio,focusRatio);
            // Both ratio attributes write focusRatio. This one is read second, so it wins when a
            // layout sets both.
            focusRatio = typedArray.getFloat(R.styleable.PalaemonView_pal_focus_dimen_ratio,focusRatio);
        } finally {
            // The recycle call sits in finally, so the TypedArray is returned even if reading an
            // attribute throws.
            typedArray.recycle();
        }
    }

    /**
     * set palaemon focus listenner
     *
     * @param focusListener
     */
    public void setFocusListener(PalaemonFocusListener focusListener) {
        // Read on each focus change, so it can be replaced or cleared with null at any time.
        this.focusListener = focusListener;
    }

    /**
     * set key listenner
     *
     * @param keyListener
     */
    public void setKeyListener(PalaemonKeyListener keyListener) {
        // Read on each key-down, so it can be replaced or cleared with null at any time. A null
        // listener leaves only the arrow-key moves active.
        this.keyListener = keyListener;
    }
}
