/*
 * Caches screen width, height and scaled density in static fields, then scales sizes designed for
 * a 1920×1080 layout to the real screen. Only getInstance fills those fields, and only when
 * SdkConfig supplies a context. Until that happens, width and height stay 0 and the scale methods
 * cannot give meaningful sizes.
 */
package com.dalsaria.spider.util;

import android.content.Context;
import android.util.DisplayMetrics;

import app.installer.SdkConfig;

/**
 * 屏幕相关属性
 */

public final class ScreenUtils {
    public static int screenWidth;
    public static int screenHeight;
    private static float density;

    public static ScreenUtils getInstance() {
        Context context = SdkConfig.getInstance().getContext();
        if (context != null) {
            DisplayMetrics dm = context.getApplicationContext().getResources().getDisplayMetrics();
            ScreenUtils.screenWidth = dm.widthPixels;
            ScreenUtils.screenHeight = dm.heightPixels;
            density = dm.scaledDensity;

            // Heights of 672 and 1008 are stored as 720 and 1080; every other height is kept as
            // measured.
            if (ScreenUtils.screenHeight == 672) ScreenUtils.screenHeight = 720;
            else if (ScreenUtils.screenHeight == 1008) ScreenUtils.screenHeight = 1080;
        }
        return InstanceHolder.instance;
    }

    private static final class InstanceHolder {
        private static ScreenUtils instance = new ScreenUtils();
    }

    private ScreenUtils() {

    }


    public static int scaleWidth(int size) {
        // Integer math multiplies before dividing; on a 1280-wide screen, 300 becomes
        // 300×1280/1920 = 200.
        return size * screenWidth / 1920;
    }

    /**
     * 基于高度的缩放
     *
     * @param size 基于高度的尺寸
     * @return 实际
     */
    public static int scaleHeight(int size) {
        // On a 720-high screen, 90 becomes 90×720/1080 = 60.
        return size * screenHeight / 1080;
    }

    /**
     * 适配字体
     *
     * @param size 像素
     * @return px
     */
    public static int scaleSize(int size) {
        // The integer division runs before dividing by density; on 1280×720 with density 1.5, size
        // 30 gives 30×720/1080 = 20, then 20/1.5 = 13.33, truncated to 13.
        return (int) (size * Math.min(screenWidth, screenHeight) / Math.min(1920, 1080) / density);
    }
}
