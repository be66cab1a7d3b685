/*
 * Turns Animator.AnimatorListener into two abstract hooks, animationStart and animationEnd, called
 * from the start and end callbacks. Cancel and repeat are ignored.
 */
package com.dalsaria.standard.live.animation;

import android.animation.Animator;

public abstract class LiveAnimationListener implements Animator.AnimatorListener {

    @Override
    public void onAnimationStart(Animator animation) {
        animationStart();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        animationEnd();
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }


    protected abstract void animationStart();
    protected abstract void animationEnd();
}
