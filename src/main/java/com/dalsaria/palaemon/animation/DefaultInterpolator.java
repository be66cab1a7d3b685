package com.dalsaria.palaemon.animation;

import android.view.animation.AccelerateDecelerateInterpolator;

/**
 * The focus scale animations' default easing.
 */
public class DefaultInterpolator extends AccelerateDecelerateInterpolator {
}
