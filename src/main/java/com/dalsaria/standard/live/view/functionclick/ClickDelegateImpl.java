/*
 * Turns Enter or D-pad-center key presses and touch presses on a view into a shrink-and-restore
 * scale animation, then a click callback. Both dispatch methods share the actionDown flag, the
 * scale saved at press time and the two animators, so a release only counts after an accepted
 * press. A press is refused while either animator runs. On release, a click is delivered only when
 * a click listener is set and no long-click listener is. Every path returns false, so events are
 * never consumed here.
 */
package com.dalsaria.standard.live.view.functionclick;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

public class ClickDelegateImpl implements ClickDelegate, Animator.AnimatorListener {
    /**
     * Pressed size as a fraction of the resting scale: a resting scaleX of 1.0 shrinks to 0.95,
     * and 1.2 shrinks to 1.14.
     */
    public static final float CLICK_SCALE = 0.95f;
    /**
     * Set by an accepted DOWN and cleared by its UP, or by a touch CANCEL; a second DOWN while it
     * is set is ignored.
     */
    private boolean actionDown;
    private OnUpClickListener onUpClickListener;
    private final View view;
    /**
     * Scale read from scaleView at press time; the release animates from scaleX * CLICK_SCALE back
     * to this value, so a view that was not at 1.0 returns to its own size.
     */
    private float scaleX;
    private ObjectAnimator objectAnimatorDown;
    private ObjectAnimator objectAnimatorUp;
    private View.OnClickListener onClickListener;
    private View.OnLongClickListener onLongClickListener;
    private boolean scaleDisable;
    /**
     * Target of the animation; it defaults to the delegated view, but clicks are always reported
     * with view even when this is another view.
     */
    private View scaleView;
    /**
     * Milliseconds, used both as the animation length and as the delay before the click fires when
     * scaling is on.
     */
    private int duration = 80;

    public ClickDelegateImpl(@NonNull View view) {
        this.view = view;
        scaleView = view;
    }

    /**
     * Keeps the animator in objectAnimatorDown so the dispatch methods can refuse a new press
     * while it is still shrinking.
     */
    private void clickEffectDown(View view, float oldScale, float scale, int duration) {
        objectAnimatorDown = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("scaleX", oldScale, scale),
                PropertyValuesHolder.ofFloat("scaleY", oldScale, scale));
        objectAnimatorDown.setDuration(duration).start();
    }

    /**
     * Keeps the animator in objectAnimatorUp, which the dispatch methods check to refuse a press
     * or release while it runs.
     */
    private void clickEffectUp(View view, float oldScale, float scale, int duration) {
        objectAnimatorUp = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("scaleX", oldScale, scale),
                PropertyValuesHolder.ofFloat("scaleY", oldScale, scale));
        objectAnimatorUp.setDuration(duration).start();
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        int keyCode = event.getKeyCode();
        if ((onLongClickListener != null) || (onClickListener != null)) {
            if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {

                // Auto-repeat events from a held key are dropped, so holding the key yields one
                // press.
                if (event.getRepeatCount() != 0) {
                    return false;
                }

                if (event.getAction() == KeyEvent.ACTION_DOWN && !actionDown) {
                    // A refused press leaves actionDown false, so the matching UP is ignored too
                    // and no click fires.
                    if (objectAnimatorUp != null && objectAnimatorUp.isRunning()) {
                        return false;
                    }

                    if (objectAnimatorDown != null && objectAnimatorDown.isRunning()) {
                        return false;
                    }

                    actionDown = true;

                    if (!scaleDisable) {
                        scaleX = scaleView.getScaleX();
                        clickEffectDown(scaleView, scaleX, scaleX * CLICK_SCALE, duration);
                    }

                } else if (actionDown && event.getAction() == KeyEvent.ACTION_UP) {
                    if (objectAnimatorUp != null && objectAnimatorUp.isRunning()) {
                        return false;
                    }

                    if (!scaleDisable) {
                        clickEffectUp(scaleView, scaleX * CLICK_SCALE, scaleX, duration);
                    }

                    actionDown = false;
                    // With a long-click listener set, the key press still animates but no click is
                    // delivered.
                    if (onLongClickListener == null && onClickListener != null) {
                        if (onUpClickListener != null) {
                            onUpClickListener.onUpClickListener(view);
                        }
                        if (scaleDisable) {
                            onClickListener.onClick(view);
                        } else {
                            // The click is posted after the animation length, so it runs once the
                            // view is restored; the listener is read again at run time, so
                            // clearing it in the meantime drops the click.
                            view.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (onClickListener != null) {
                                        onClickListener.onClick(view);
                                    }
                                }
                            }, duration);
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Touches get neither animation nor click when a long-click listener is set or no click
        // listener is set.
        if (onLongClickListener != null) {
            return false;
        }
        if (onClickListener == null) {
            return false;
        }

        if (event.getAction() == MotionEvent.ACTION_DOWN && !actionDown) {
            if (objectAnimatorUp != null && objectAnimatorUp.isRunning()) {
                return false;
            }

            if (objectAnimatorDown != null && objectAnimatorDown.isRunning()) {
                return false;
            }

            actionDown = true;

            if (!scaleDisable) {
                scaleX = scaleView.getScaleX();
                clickEffectDown(scaleView, scaleX, scaleX * CLICK_SCALE, duration);
            }

        } else if (actionDown && event.getAction() == MotionEvent.ACTION_UP) {
            if (objectAnimatorUp != null && objectAnimatorUp.isRunning()) {
                return false;
            }

            if (!scaleDisable) {
                clickEffectUp(scaleView, scaleX * CLICK_SCALE, scaleX, duration);
            }

            actionDown = false;
            if (onLongClickListener == null && onClickListener != null) {
                if (onUpClickListener != null) {
                    onUpClickListener.onUpClickListener(view);
                }
                if (scaleDisable) {
                    onClickListener.onClick(view);
                } else {
                    view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (onClickListener != null) {
                                onClickListener.onClick(view);
                            }
                        }
                    }, duration);
                }
            }
        } else if (actionDown && event.getAction() == MotionEvent.ACTION_CANCEL) {
            // A cancelled press restores the scale and ends the press without a click.
            if (!scaleDisable) {
                clickEffectUp(scaleView, scaleX * CLICK_SCALE, scaleX, duration);
            }
            actionDown = false;
        }
        return false;
    }

    @Override
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public void setOnLongClickListener(View.OnLongClickListener onLongClickListener) {
        this.onLongClickListener = onLongClickListener;
    }

    public void onDetach() {

    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {

    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void setOnUpClickListener(OnUpClickListener onUpClickListener) {
        this.onUpClickListener = onUpClickListener;
    }

    /**
     * When true, no scale animation runs and the click fires at once on release.
     */
    public void setScaleDisable(boolean scaleDisable) {
        this.scaleDisable = scaleDisable;
    }

    /**
     * Changing this mid-press makes the release animate the new view using the scale captured from
     * the old one.
     */
    public void setScaleView(View scaleView) {
        this.scaleView = scaleView;
    }
}
