/*
 * Debounces clicks globally through one shared timestamp, guarded by the class lock.
 */
package com.dalsaria.standard.live.util;

public final class ClickUtil {
    private static final long MIN_INTERVAL_MS = 1000;
    private static long lastClickTime;

    private ClickUtil() {
    }

    /**
     * true when the previous call was less than a second ago. Every call counts as a click.
     */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        // Calls at t, t+600 and t+1700 return false, true and false, since each call measures from
        // the previous one.
        boolean fast = now - lastClickTime < MIN_INTERVAL_MS;
        lastClickTime = now;
        return fast;
    }
}
