/*
 * Scales a view equally on both axes from startScaleXY to targetScaleXY. AnimationConfig chooses
 * between a property animator and a view animation and supplies the duration.
 */
package com.dalsaria.palaemon.animation;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.animation.ScaleAnimation;

/**
 * 缩放动画
 */

public class ScaleAnimations {

    /**
     * 对 view 执行缩放动画
     *
     * @param view          view
     * @param startScaleXY  起始
     * @param targetScaleXY 终止
     */
    public static void animateScale(View view, float startScaleXY, float targetScaleXY) {
        if (AnimationConfig.getInstance().isObjectAnimatorEnabled()) {
            PropertyValuesHolder scale_in_x = PropertyValuesHolder.ofFloat("scaleX", startScaleXY, targetScaleXY);
            PropertyValuesHolder scale_in_y = PropertyValuesHolder.ofFloat("scaleY", startScaleXY, targetScaleXY);
            ObjectAnimator scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(view, scale_in_x, scale_in_y);
            scaleAnimator.setInterpolator(AnimationConfig.getInstance().getInterpolator());
            scaleAnimator.setDuration(AnimationConfig.getInstance().getDuration()).start();
        } else {
            // The pivot is the current centre in pixels, found by integer division: width 101
            // gives 50. A view not yet laid out has size 0, so it pivots at its top-left corner.
            ScaleAnimation scaleAnimation = new ScaleAnimation(startScaleXY, targetScaleXY, startScaleXY, targetScaleXY, view.getWidth() / 2, view.getHeight() / 2);
            scaleAnimation.setDuration(AnimationConfig.getInstance().getDuration());
            // A view animation changes only drawing, so fillAfter keeps the target scale shown
            // after it ends.
            scaleAnimation.setFillAfter(true);
            view.startAnimation(scaleAnimation);
        }
    }

}
