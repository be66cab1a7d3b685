/*
 * Lazily created singleton holding shared animation settings read by the animation helpers. No
 * setters exist, so every value keeps its initializer: the default interpolator, duration 200,
 * delay 0, and both flags false.
 */
package com.dalsaria.palaemon.animation;

import android.animation.TimeInterpolator;

/**
 * 动画配置
 */
public final class AnimationConfig {

    private boolean ready = false;

    private static AnimationConfig instance = null;

    private TimeInterpolator interpolator = new DefaultInterpolator();
    private int duration = 200;
    /**
     * Never set true here, so ScaleAnimations.animateScale takes its ScaleAnimation branch.
     */
    private boolean objectAnimatorEnabled;

    private int delay;

    private AnimationConfig() {

    }

    public static AnimationConfig getInstance() {
        if (instance == null) {
            instance = new AnimationConfig();
        }
        return instance;
    }

    public int getDuration() {
        return duration;
    }

    public int getDelay() {
        return delay;
    }

    public TimeInterpolator getInterpolator() {
        return interpolator;
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isObjectAnimatorEnabled() {
        return objectAnimatorEnabled;
    }

}
