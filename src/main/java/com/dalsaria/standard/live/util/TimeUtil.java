/*
 * Returns the current time in milliseconds from the server clock once it has been synced, and from
 * the device clock while serverTimeMill is 0.
 */
package com.dalsaria.standard.live.util;

/**
 * 服务器时间：同步后为 服务器时间 + 同步以来本地流逝的时间，未同步时为本地时间
 */
public class TimeUtil {

    /**
     * 收到服务器时间时的本地时间(毫秒)
     */
    public static long initFirstSystemTimeMill;

    /**
     * 服务器时间(毫秒)，0 表示尚未同步
     */
    public static long serverTimeMill;

    public static long getCurrentTimeMill() {
        if (serverTimeMill == 0) {
            return System.currentTimeMillis();
        }
        // Example: server time 1000, anchor 500 and device now 800 give 1000 + (800 - 500) = 1300.
        return serverTimeMill + (System.currentTimeMillis() - initFirstSystemTimeMill);
    }
}
