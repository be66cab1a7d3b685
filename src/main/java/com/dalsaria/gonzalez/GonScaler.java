/*
 * Singleton that maps lengths from a design canvas to the device screen. init() runs computeSizes
 * only once, and each size is filled only while it is still zero, so later calls keep sizes
 * already set. The design canvas is 1920x1080 for landscape and 1080x1920 otherwise. scaleWidth
 * and scaleHeight multiply by the screen-to-design ratio.
 */
package com.dalsaria.gonzalez;

import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

public class GonScaler {

    public static GonScaler getInstance() {
        return Holder.instance;
    }

    private static class Holder {
        private static GonScaler instance = new GonScaler();
    }

    private GonScaler() {
    }

    private int screenWidth;    // screen width in pixels
    private int screenHeight;   // screen height in pixels
    private int designWidth;    // design width in pixels
    private int designHeight;   // design height in pixels
    private boolean initialized = false;

    public int getDesignHeight() {
        return designHeight;
    }

    public int getDesignWidth() {
        return designWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public int getScreenWidth() {
        return screenWidth;
    }


    public void init(DisplayMetrics displayMetrics) {
        if (initialized) {
            return;
        }
        initialized = true;
        computeSizes(displayMetrics);
    }

    public void computeSizes(DisplayMetrics displayMetrics) {
        if (screenWidth == 0) {
            screenWidth = displayMetrics.widthPixels;
        }
        if (screenHeight == 0) {
            final int heightPixels = displayMetrics.heightPixels;

            // map these reported heights to standard screen heights
            if (heightPixels == 672) {
                screenHeight = 720;
            } else if (heightPixels == 1008) {
                screenHeight = 1080;
            } else {
                screenHeight = heightPixels;
            }
        }
        if (designWidth == 0) {
            // Orientation comes from the screen sizes just set: a 1280x720 screen gives a
            // 1920x1080 design, and a square screen counts as portrait.
            designWidth = screenWidth > screenHeight ? 1920 : 1080;
        }
        if (designHeight == 0) {
            designHeight = screenWidth > screenHeight ? 1080 : 1920;
        }
    }

    public void setAdaptiveTextSize(View view, float textSize) {
        // Views that are not TextViews are ignored. Text scales by height only and is truncated to
        // whole pixels: 36 on design height 1080 with screen height 720 gives 24 px.
        if (view instanceof TextView) {
            ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (textSize / designHeight * screenHeight));
        }
    }

    public int scaleWidth(int dimen) {
        // For example, 100 on a 1280-wide screen with design width 1920 gives 66.67, which rounds
        // to 67. A nonzero input that rounds to 0 is forced to 1 or -1, so it keeps its sign and
        // does not vanish.
        int scaledDimen = Math.round((float) (screenWidth * dimen) / designWidth);
        if (scaledDimen == 0 && dimen != 0) {
            scaledDimen = dimen < 0 ? -1 : 1;
        }
        return scaledDimen;
    }

    public int scaleHeight(int dimen) {
        int scaledDimen = Math.round((float) (screenHeight * dimen) / designHeight);
        if (scaledDimen == 0 && dimen != 0) {
            scaledDimen = dimen < 0 ? -1 : 1;
        }
        return scaledDimen;
    }
}
