/*
 * Answers whether a package is installed, optionally at an exact version code, using the package
 * manager of the application taken from ApplicationInjector. Lookups that throw or get an empty
 * name count as not found, so callers get false instead of an exception.
 */
package com.db.live.provider.dal.util;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import base.app.provider.inject.core.application.ApplicationInjector;

public class PackageUtils {

    private static int getVersionCode(Context context, String packName) {
        if (context != null && !TextUtils.isEmpty(packName)) {
            PackageInfo packageInfo = getPackageInfo(context, packName);
            return packageInfo == null ? -1 : packageInfo.versionCode;
        }
        // -1 also stands for a missing context, an empty name or an unknown package.
        return -1;
    }

    private static ApplicationInfo getApplicationInfo(Context context, String packName) {
        if (TextUtils.isEmpty(packName)) {
            return null;
        }
        try {
            return context.getPackageManager().getApplicationInfo(packName, 0);
        } catch (Exception e) {
            return null;
        }
    }

    private static PackageInfo getPackageInfo(Context context, String packName) {
        if (TextUtils.isEmpty(packName)) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(packName, PackageManager.GET_META_DATA);
        } catch (Exception e) {
            return null;
        }
    }

    private static boolean isInstalledVersion(Context cxt, String packageName, int verCode) {
        ApplicationInfo info = getApplicationInfo(cxt, packageName);
        if (info == null) {
            return false;
        } else if (verCode < 0) {
            return true;
        }
        int vc = getVersionCode(cxt, packageName);
        // Otherwise the version must match exactly: asking for 5 when 7 is installed gives false.
        return verCode == vc;
    }

    public static boolean isPackageInstalled(String packageName) {
        return checkInstalled(packageName, -1);
    }

    private static boolean checkInstalled(String packageName, int verCode) {
        Application context = ApplicationInjector.getInstance().getApplication();
        // A missing application makes every check false.
        return context != null && isInstalledVersion(context, packageName, verCode);
    }


}
