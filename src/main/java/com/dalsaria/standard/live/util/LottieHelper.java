package com.dalsaria.standard.live.util;

/**
 * Where the SDK's Lottie animations live in the assets: the JSON files under "lottie/", the
 * images they reference under "lottie/images/".
 */
public final class LottieHelper {
    private static final String LOTTIE_FOLDER = "lottie/";

    private LottieHelper() {
    }

    public static String getLottieImageFolder() {
        return LOTTIE_FOLDER + "images/";
    }

    /**
     * Asset path of the named animation, as LottieAnimationView.setAnimation(String) takes it.
     */
    public static String loadLottieFile(String name) {
        return LOTTIE_FOLDER + name;
    }
}
