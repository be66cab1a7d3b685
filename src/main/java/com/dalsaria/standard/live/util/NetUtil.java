/*
 * Classifies the connection with ConnectivityManager's per-type NetworkInfo. The results are
 * lowercase labels, and NET_UNAVAILABLE is the shared value callers compare against.
 */
package com.dalsaria.standard.live.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetUtil {

    public static final String NET_UNAVAILABLE = "unavailable";

    /**
     * Returns "wifi", "mobile", "ethernet" or NET_UNAVAILABLE. Wi-Fi is checked before mobile and
     * mobile before ethernet, so when several are up the earlier type wins. CONNECTING counts as
     * connected.
     */
    public static String getNetworkState(Context ctx) {
        ConnectivityManager connectivityManager = (ConnectivityManager) ctx
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service is treated the same as no network.
        if (connectivityManager == null) {
            return NET_UNAVAILABLE;
        }
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        // With no active network, or an unavailable one, the result is unavailable even if a typed
        // network reports connected.
        if (activeNetInfo == null || !activeNetInfo.isAvailable()) {
            return NET_UNAVAILABLE;
        }
        // getNetworkInfo returns null for a type the device does not have, such as a box without a
        // mobile radio, so each block checks for null before reading the state.
        NetworkInfo wifiInfo = connectivityManager
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiInfo != null) {
            NetworkInfo.State state = wifiInfo.getState();
            if (state != null) {
                if (state == NetworkInfo.State.CONNECTED
                        || state == NetworkInfo.State.CONNECTING) {
                    return "wifi";
                }
            }
        }

        // If Wi-Fi reports DISCONNECTED and mobile reports CONNECTED, the result is "mobile". If
        // Wi-Fi reports CONNECTING and Ethernet reports CONNECTED, the result is still "wifi".
        NetworkInfo networkInfo = connectivityManager
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (networkInfo != null) {
            NetworkInfo.State state = networkInfo.getState();
            if (state != null) {
                if (state == NetworkInfo.State.CONNECTED
                        || state == NetworkInfo.State.CONNECTING) {
                    return "mobile";
                }
            }
        }

        NetworkInfo ethernetInfo = connectivityManager
                .getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
        if (ethernetInfo != null) {
            NetworkInfo.State state = ethernetInfo.getState();
            if (state != null) {
                if (state == NetworkInfo.State.CONNECTED
                        || state == NetworkInfo.State.CONNECTING) {
                    return "ethernet";
                }
            }
        }
        // Reached when the active network is available but none of the three types reports
        // CONNECTED or CONNECTING, for example when the active network is of another type.
        return NET_UNAVAILABLE;
    }
}
