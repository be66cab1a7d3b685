/*
 * Picks a writable cache directory with more than 80 MB free by trying candidates in a fixed
 * order. External storage plus an Android/SpiderCache subfolder comes first, then the app's
 * external cache, then the download cache, and finally the app's internal cache. Each candidate is
 * vetted by isUsableDirectory, which calls StoragePermissionChecker to create the folder and probe
 * it with a test file, then uses StatFs to measure free space. During that probe,
 * grantFullPermission is run on each path.
 */
package com.dalsaria.spider.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

public final class CacheDirUtils {

    /**
     * Appended to the external storage root, so a root of /sdcard becomes
     * /sdcard/Android/SpiderCache.
     */
    private final static String cacheSubDir = File.separator + "Android" + File.separator + "SpiderCache";

    public static String getCacheDirectory(Context context) {
        // Stays empty until a candidate passes; if it is still empty after all branches, the
        // internal-cache fallback below takes over.
        String dir = "";
        if (context != null) {

            String status = Environment.getExternalStorageState();
            // SD卡是否已经挂载上
            boolean ishasSDCard = !TextUtils.isEmpty(status) && status.equals(Environment.MEDIA_MOUNTED);

            if (ishasSDCard) {// SD卡正常挂载上

                File externalDir = Environment.getExternalStorageDirectory();
                if (externalDir != null) {
                    dir = externalDir.getAbsolutePath() + cacheSubDir;
                    // 检查该路径是否可用
                    if (isUsableDirectory(dir)) {
                        dir = dir + File.separator;
                    } else {
                        // When the SpiderCache path fails, no other candidate in this branch is
                        // tried; only the final internal-cache fallback remains.
                        dir = "";
                    }
                } else {//如果SD卡已挂载上，但返回结果为null，那么尝试获取应用的外部cache路径
                    // Reached only when storage is mounted but the storage root came back null.
                    File cacheDir = context.getExternalCacheDir();
                    if (cacheDir != null) {
                        String path = cacheDir.getAbsolutePath();
                        if (isUsableDirectory(path)) {
                            dir = path + File.separator;
                        }
                    }
                }
            } else {//如果SD卡没有挂载，那么尝试获取DownloadCache路径
                // Reached only when external storage is not mounted.
                if (Environment.getDownloadCacheDirectory() != null) {
                    String path = Environment.getDownloadCacheDirectory().getAbsolutePath();
                    if (isUsableDirectory(path)) {
                        dir = path + File.separator;
                    }
                } else {//如果获取不到DownloadCache路径，那么使用CacheDir
                    // The app cache dir is tried here only when the download cache directory is
                    // null.
                    File cacheDir = context.getCacheDir();
                    if (cacheDir != null) {
                        String path = cacheDir.getAbsolutePath();
                        if (isUsableDirectory(path)) {
                            dir = path + File.separator;
                        }
                    }
                }
            }
            // This last choice gets neither the write probe nor the 80 MB check.
            if (TextUtils.isEmpty(dir)) {
                //以上路径都不可用时，使用应用内部的cache目录
                dir = context.getCacheDir().toString();
            }
        }
        // The File round trip drops the trailing separator added above, so "/data/x/cache/" is
        // returned as "/data/x/cache".
        return new File(dir).getPath();
    }

    public static void grantFullPermission(String path) {
        try {
            // Mode 700 gives the owner read, write and execute and removes all access for group
            // and others.
            String[] command = {"chmod", "700", path};
            Runtime runtime = Runtime.getRuntime();
            // The process is started but not waited for, and its exit status is never read.
            runtime.exec(command);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断是否可以使用该路径
     */
    private static boolean isUsableDirectory(String dir) {
        // Rejects empty paths, then requires the write probe to pass before free space is
        // measured.
        if (!TextUtils.isEmpty(dir)) {
            if (StoragePermissionChecker.canWriteDirectory(dir)) {
                long availableMb = getAvailableSpaceMb(dir);
                // Strictly greater than 80, so exactly 80 MB free is rejected.
                if (availableMb > 80) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 获取指定路径的可用磁盘空间
     */
    private static long getAvailableSpaceMb(String dir) {
        try {
            final StatFs stats = new StatFs(dir);
            final long availableBlocks = stats.getAvailableBlocks();
            final long blockSize = stats.getBlockSize();
            // Both values are longs before multiplying, so 25,000,000 blocks × 4096 bytes =
            // 102,400,000,000 bytes, divided by 1024 twice, gives 97,656 MB without overflow.
            return availableBlocks * blockSize / 1024 / 1024;// 单位M
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
        // Any StatFs failure gives 0, which isUsableDirectory treats as too little space.
        return 0;
    }
}
