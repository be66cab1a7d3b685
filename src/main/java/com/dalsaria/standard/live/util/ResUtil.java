/*
 * Static helpers that read resources through the context held by the DalsaRiaLive singleton,
 * convert between dp, sp and pixels, route sizes through GonScaler, and set view backgrounds. Most
 * getters wrap the lookup in a try block and return a neutral fallback instead of throwing: 0,
 * null, an empty string or array, or a transparent drawable. Callers must therefore treat those
 * values as "not found". getArrayInteger, getWindowHeight and getWindowWidth have no such guard
 * and let exceptions through.
 */
package com.dalsaria.standard.live.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.dalsaria.gonzalez.GonScaler;
import com.dalsaria.standard.live.DalsaRiaLive;

public final class ResUtil {

    private static final String TAG = "ResUtil";

    private ResUtil() {

    }

    /**
     * The 0.5 added before the int cast makes truncation round to the nearest pixel. For example,
     * 10 dp at density 1.5 gives 15 + 0.5, truncated to 15, and 3 dp gives 4.5 + 0.5 = 5.
     */
    public static int dip2px(float dpValue) {
        try {
            float scale = getResources().getDisplayMetrics().density;
            return (int) (dpValue * scale + 0.5f);
        } catch (Throwable e) {
            return 0;
        }
    }

    /**
     * Reads an array resource whose items are references. The int array only fixes the length;
     * each slot is then overwritten with the referenced resource id, or with defaultValue where an
     * item is not a reference. The TypedArray is recycled before returning, so it must not be
     * touched afterwards.
     */
    public static int[] getArrayInteger(int arrayResId, int defaultValue) {
        TypedArray typedArray = getResources().obtainTypedArray(arrayResId);
        int[] arr = getResources().getIntArray(arrayResId);
        for (int i = 0; i < arr.length; i++) {
            arr[i] = typedArray.getResourceId(i, defaultValue);
        }
        typedArray.recycle();
        return arr;
    }

    public static String[] getArrayString(int arrayResId) {
        try {
            return getResources().getStringArray(arrayResId);
        } catch (Throwable e) {
            return new String[0];
        }
    }

    /**
     * Decodes at full size (sample size 1) in RGB_565, which stores two bytes per pixel and has no
     * alpha, so transparent areas do not survive. Returns null on any thrown failure, and
     * BitmapFactory can itself return null.
     */
    public static Bitmap getBitmap(int resId) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            return BitmapFactory.decodeResource(getResources(), resId, options);
        } catch (Throwable e) {
            return null;
        }
    }

    public static int getColor(int colorResId) {
        try {
            return getResources().getColor(colorResId);
        } catch (Throwable e) {
            return 0;
        }
    }

    public static ColorStateList getColorStateList(int colorResId) {
        try {
            return getResources().getColorStateList(colorResId);
        } catch (Throwable e) {
            return null;
        }
    }

    public static float getDimension(int dimensionResId) {
        try {
            return getResources().getDimension(dimensionResId);
        } catch (Throwable e) {
            return 0;
        }
    }

    /**
     * The int pixel size from the resource is widened to float, and a thrown lookup yields 0.
     */
    public static float getDimensionPixelSize(int dimensionResId) {
        try {
            return getResources().getDimensionPixelSize(dimensionResId);
        } catch (Throwable e) {
            return 0;
        }
    }

    /**
     * Unlike the other getters, a failed lookup returns a transparent ColorDrawable rather than
     * null, so the result can always be set as a background.
     */
    public static Drawable getDrawable(int drawableResId) {
        try {
            return ContextCompat.getDrawable(DalsaRiaLive.getInstance().getContext(), drawableResId);
        } catch (Throwable e) {
            return new ColorDrawable(Color.TRANSPARENT);
        }
    }

    //根据图片的名字获得图片的id
    public static int getDrawableResourceID(Context context, String resourceName) {
        // getIdentifier reports a missing name as 0, and the check also maps any negative id to 0,
        // so 0 is the only not-found value.
        final int resourceID = context.getResources().getIdentifier(resourceName, "drawable",
                context.getPackageName());
        return resourceID > 0 ? resourceID : 0;
    }

    /**
     * Throws if the DalsaRiaLive context is null. Callers without a try block propagate that.
     */
    private static Resources getResources() {
        return DalsaRiaLive.getInstance().getContext().getResources();
    }

    public static String getString(int stringResId) {
        try {
            return DalsaRiaLive.getInstance().getContext().getString(stringResId);
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * There is no try block here, so a missing context surfaces as an exception rather than as 0.
     * The same holds for getWindowWidth.
     */
    public static int getWindowHeight() {
        return getResources().getDisplayMetrics().heightPixels;
    }

    public static int getWindowWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Takes the smaller of the width-scaled and height-scaled values so one number can serve both
     * axes.
     */
    public static int px2Gon(int px) {
        return Math.min(GonScaler.getInstance().scaleWidth(px), GonScaler.getInstance().scaleHeight(px));
    }

    public static int px2GonX(int px) {
        return GonScaler.getInstance().scaleWidth(px);
    }

    public static int px2GonY(int px) {
        return GonScaler.getInstance().scaleHeight(px);
    }

    /**
     * Uses the same rounding as dip2px, in reverse: 100 px at density 3 is 33.33 + 0.5, truncated
     * to 33.
     */
    public static int px2dip(float pxValue) {
        try {
            final float scale = getResources().getDisplayMetrics().density;
            return (int) (pxValue / scale + 0.5f);
        } catch (Throwable e) {
            return 0;
        }
    }

    /**
     * Skips null entries and bitmaps that are already recycled, so passing the same bitmap twice
     * is harmless.
     */
    public static void recycleBitmap(Bitmap... bitmap) {
        for (Bitmap bm : bitmap) {
            if (bm != null && !bm.isRecycled()) {
                bm.recycle();
            }
        }
    }

    @SuppressWarnings("deprecation")
    public static void setBitmap(Context context, View view, Bitmap bitmap) {
        try {
            // setBackground exists from API 16, and older devices fall back to the deprecated
            // setBackgroundDrawable. Any failure, such as a null view, is swallowed without
            // notice.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                view.setBackground(new BitmapDrawable(context.getResources(), bitmap));
            } else {
                view.setBackgroundDrawable(new BitmapDrawable(context.getResources(), bitmap));
            }
        } catch (Throwable ignored) {
        }
    }

    @SuppressWarnings("deprecation")
    public static void setDrawable(View view, Drawable drawable) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                view.setBackground(drawable);
            } else {
                view.setBackgroundDrawable(drawable);
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Uses scaledDensity, which includes the user's font-size setting, so text sizes follow that
     * setting. Rounding matches dip2px.
     */
    public static int sp2px(float spValue) {
        try {
            final float fontScale = getResources().getDisplayMetrics().scaledDensity;
            return (int) (spValue * fontScale + 0.5f);
        } catch (Throwable e) {
            return 0;
        }
    }

    /**
     * Uses the caller's context rather than the singleton's. The 0 fallback cannot be told apart
     * from a fully transparent color.
     */
    public static int getColor(Context context, int colorResId) {
        try {
            return ContextCompat.getColor(context, colorResId);
        } catch (Throwable e) {
            return 0;
        }
    }

    /**
     * Formats with the given arguments through Context.getString. A missing resource or a format
     * mismatch yields an empty string.
     */
    public static String getString(int resId, Object... formatArgs) {
        try {
            return DalsaRiaLive.getInstance().getContext().getString(resId, formatArgs);
        } catch (Throwable e) {
            return "";
        }
    }
}
