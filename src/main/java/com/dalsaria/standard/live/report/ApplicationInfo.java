/*
 * Gives one shared instance for host-app and device facts. Package name and version come from the
 * PackageManager through the context stored in CommonSpUtil. Device identifiers are delegated to
 * DBIdUtils and DeviceInfoUtils, and getCharAndNum draws random strings from a SecureRandom.
 */
package com.dalsaria.standard.live.report;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.dalsaria.standard.live.util.CommonSpUtil;
import com.dalsaria.standard.live.util.DBIdUtils;
import com.dalsaria.standard.live.util.DeviceInfoUtils;

import java.security.SecureRandom;

/**
 * 宿主应用与设备的信息(公共参数与数据上报用)
 */
public class ApplicationInfo {

    private static final String CHAR_AND_NUM = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final ApplicationInfo INSTANCE = new ApplicationInfo();
    private final SecureRandom random = new SecureRandom();

    private ApplicationInfo() {
    }

    public static ApplicationInfo getInstance() {
        return INSTANCE;
    }

    /**
     * sdk 初始化时传入的 context(与 DalsaRiaLive.getContext 相同)
     */
    private Context getContext() {
        // If CommonSpUtil.context is still null, every method here that calls getContext throws
        // NullPointerException.
        return CommonSpUtil.context;
    }

    public String getPackageName() {
        return getContext().getPackageName();
    }

    public String getVersionName() {
        PackageInfo info = getPackageInfo();
        // A failed package lookup gives an empty name instead of throwing.
        return info != null ? info.versionName : "";
    }

    /**
     * 作为查询参数使用，故为 String
     */
    public String getVersionCode() {
        PackageInfo info = getPackageInfo();
        // Falls back to "0" when the package lookup fails.
        return info != null ? String.valueOf(info.versionCode) : "0";
    }

    private PackageInfo getPackageInfo() {
        try {
            return getContext().getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public String getMacAddress() {
        return DBIdUtils.getMac(getContext());
    }

    public String getWifiMac() {
        return DBIdUtils.getWifiMac(getContext());
    }

    /**
     * Unlike the other getters, this one uses the caller's context instead of the stored one.
     */
    public String getDeviceIP(Context context) {
        return DeviceInfoUtils.getDeviceIP(context);
    }

    public String getCpuSerial() {
        return DeviceInfoUtils.getCPUSerialSync();
    }

    /**
     * n 位随机字母与数字
     */
    public String getCharAndNum(int n) {
        StringBuilder builder = new StringBuilder(n);
        // Each character is drawn independently and uniformly from the 62 letters and digits. An n
        // of 0 gives an empty string, and a negative n makes the StringBuilder constructor throw
        // NegativeArraySizeException.
        for (int i = 0; i < n; i++) {
            builder.append(CHAR_AND_NUM.charAt(random.nextInt(CHAR_AND_NUM.length())));
        }
        return builder.toString();
    }
}
