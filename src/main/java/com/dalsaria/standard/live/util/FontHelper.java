/*
 * Holds five asset fonts, each in a Lazy holder whose supplier calls TypefaceUtils.load. The
 * supplier passes the app context's AssetManager and a path under fonts/. getNumMedium and
 * getNumRegular return the values of NUM_MEDIUM and NUM_REGULAR; the class exposes no getter for
 * the other three holders.
 */
package com.dalsaria.standard.live.util;

import android.graphics.Typeface;

import com.dalsaria.standard.live.DalsaRiaLive;
import com.dalsaria.xfunc.cache.Lazy;
import com.dalsaria.xfunc.function.Supplier;

/**
 * 获取字体的帮助类
 */
public final class FontHelper {
    /**
     * Each supplier reads its font from DalsaRiaLive's context assets when it runs. That context
     * must therefore be available before the first getter call.
     */
    private static Lazy<Typeface> NUM_REGULAR = new Lazy<>(new Supplier<Typeface>() {
        @Override
        public Typeface call() {
            return TypefaceUtils.load(DalsaRiaLive.getInstance().getContext().getAssets(), "fonts/DINPro_Regular.otf");
        }
    });
    private static Lazy<Typeface> NUM_MEDIUM = new Lazy<>(new Supplier<Typeface>() {
        @Override
        public Typeface call() {
            return TypefaceUtils.load(DalsaRiaLive.getInstance().getContext().getAssets(), "fonts/DINPro_Medium.otf");
        }
    });
    private static Lazy<Typeface> TEXT_HURMEGE = new Lazy<>(new Supplier<Typeface>() {
        @Override
        public Typeface call() {
            return TypefaceUtils.load(DalsaRiaLive.getInstance().getContext().getAssets(), "fonts/HURMEGEOMETRICSANS4.TTF");
        }
    });
    private static Lazy<Typeface> TEXT_NORMAL = new Lazy<>(new Supplier<Typeface>() {
        @Override
        public Typeface call() {
            return TypefaceUtils.load(DalsaRiaLive.getInstance().getContext().getAssets(), "fonts/PingFang-Jian-ChangGuiTi.ttf");
        }
    });
    private static Lazy<Typeface> TEXT_MEDIUM = new Lazy<>(new Supplier<Typeface>() {
        @Override
        public Typeface call() {
            return TypefaceUtils.load(DalsaRiaLive.getInstance().getContext().getAssets(), "fonts/PingFang-SC-Medium.otf");
        }
    });

    /**
     * The class is used only through its static members.
     */
    private FontHelper() {
    }

    /**
     * The font file is read inside the holder's supplier rather than here, so a failure to load
     * surfaces from that supplier.
     */
    public static Typeface getNumMedium() {
        return NUM_MEDIUM.get();
    }

    public static Typeface getNumRegular() {
        return NUM_REGULAR.get();
    }



}
