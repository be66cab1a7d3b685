/*
 * Converts design-time sizes to screen pixels through the GonScaler singleton, either per axis or
 * by the ratio of the shorter sides.
 */
package com.dalsaria.palaemon.util;

import android.support.annotation.RestrictTo;

import com.dalsaria.gonzalez.GonScaler;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class ScreenUtils {

    /**
     * 按屏幕与设计尺寸较小边的比例缩放 size
     *
     * @param size 设计尺寸下的size
     * @return 缩放后的size
     */
    public static int scaleByRatio(int size) {
        int screenMin = Math.min(GonScaler.getInstance().getScreenWidth(), GonScaler.getInstance().getScreenHeight());
        int designMin = Math.min(GonScaler.getInstance().getDesignWidth(), GonScaler.getInstance().getDesignHeight());
        // Multiplies before dividing and truncates: size 30, screen min 1080 and design min 720
        // give 45.
        return size * screenMin / designMin;
    }

    public static int adaptWidth(int designWidth) {
        return GonScaler.getInstance().scaleWidth(designWidth);
    }

    public static int adaptHeight(int designHeight) {
        return GonScaler.getInstance().scaleHeight(designHeight);
    }

}
