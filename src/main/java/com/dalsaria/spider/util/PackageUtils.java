/*
 * A static helper that checks whether a package is installed. It asks the PackageManager of the
 * context held by SdkConfig for the package's info and reports whether any came back.
 */
package com.dalsaria.spider.util;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.installer.SdkConfig;

public final class PackageUtils {


    /**
     * 判断包是否安装
     */
    public static boolean isPackageInstalled(String packageName) {
        // A null name returns false before the PackageManager is asked anything.
        if (packageName == null) return false;
        PackageInfo packageInfo = null;
        try {
            // Flag 0 asks for no extra info; an uninstalled package throws NameNotFoundException
            // instead of returning null.
            packageInfo = SdkConfig.getInstance().getContext().getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {

        }
        // The empty catch leaves packageInfo null, so a missing package gives false.
        return packageInfo != null;
    }
}
