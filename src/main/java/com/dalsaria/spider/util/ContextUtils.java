/*
 * Reports whether a Context is still usable. The application context always counts as alive, and
 * an Activity counts until it is finishing or destroyed. Any other kind of context is reported as
 * not alive.
 */
package com.dalsaria.spider.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

public final class ContextUtils {
    /**
     * @param context Context.
     * @return {@code true} if context is alive; {@code false} otherwise.
     */
    public static boolean isContextAlive(final Context context) {
        if (context == null) return false;
        if (context == context.getApplicationContext()) return true;
        if (context instanceof Activity) {
            Activity act = (Activity) context;
            if (act == null) return false;
            // isDestroyed exists only from API 17, so older devices check isFinishing alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                return !(act.isFinishing() || act.isDestroyed());
            } else {
                return !act.isFinishing();
            }
        }
        return false;
    }
}
