/*
 * getMac asks DBIdUtils for the wired MAC and falls back to its Wi-Fi MAC when that is null or
 * empty.
 */
package com.dalsaria.edeviceid;

import android.content.Context;
import android.text.TextUtils;

import com.dalsaria.standard.live.util.DBIdUtils;

/**
 * 设备标识：MAC 取有线网卡(eth0)的，没有时取无线网卡的
 */
public class DevicesUtil {

    public static String getMac(Context context) {
        String mac = DBIdUtils.getMac(context);
        return TextUtils.isEmpty(mac) ? DBIdUtils.getWifiMac(context) : mac;
    }
}
