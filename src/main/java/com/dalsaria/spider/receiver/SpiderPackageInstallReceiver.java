/*
 * Reports installs of recommended apps: addRecommendApps fills a static list shared by every
 * receiver instance, and each package-added broadcast is matched against it by package name. On a
 * match, that app's id is sent through the InstallReporter as "install_success"; installs of
 * packages not in the list are ignored.
 */
package com.dalsaria.spider.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dalsaria.spider.provider.net.entity.RecommendAppEntity;

import app.json.InstallReporter;

import java.util.ArrayList;
import java.util.List;

public class SpiderPackageInstallReceiver extends BroadcastReceiver{
    private static List<RecommendAppEntity> recommendApps = new ArrayList<>();
    private InstallReporter installReporter = new InstallReporter();

    public static void addRecommendApps(List<RecommendAppEntity> apps) {
        if (recommendApps != null) {
            for (RecommendAppEntity app : apps) {
                // Duplicates are detected with the entity's equals, so an app added twice stays
                // once in the list.
                if (!recommendApps.contains(app)) {
                    recommendApps.add(app);
                }
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("android.intent.action.PACKAGE_ADDED")) {
            String packageName = intent.getDataString();
            // The data string has the form "package:com.example.app", and keeping what follows the
            // first colon gives "com.example.app".
            packageName = packageName.substring(packageName.indexOf(":") + 1);
            String appId = "";
            for (RecommendAppEntity app : recommendApps) {
                if (app == null) continue;
                if (app.getPackname().equals(packageName)) {
                    appId = app.getAppid();
                    break;
                }
            }
            // appId stays empty when no entry matches, so nothing is reported.
            if (installReporter != null && !TextUtils.isEmpty(appId)) {
                installReporter.report(appId, "install_success");
            }
        }
    }
}
