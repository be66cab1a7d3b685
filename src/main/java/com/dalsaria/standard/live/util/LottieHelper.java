/*
 * Returns fixed asset paths. loadLottieFile returns its argument unchanged, so the name must
 * already include any extension or subfolder.
 */
package com.dalsaria.standard.live.util;

/**
 * Where the SDK's Lottie animations live in the assets: the JSON files at the top of the assets,
 * the images they reference under "images/".
 */
public final class LottieHelper {

    private LottieHelper() {
    }

    public static String getLottieImageFolder() {
        return "images/";
    }

    /**
     * Asset path of the named animation, as LottieAnimationView.setAnimation(String) takes it.
     */
    public static String loadLottieFile(String name) {
        return name;
    }
}
