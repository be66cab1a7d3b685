/*
 * Finds the name of the calling process by matching its pid against the ActivityManager's list of
 * running app processes.
 */
package com.dalsaria.spider.util;

import android.app.ActivityManager;
import android.content.Context;

/**
 * 获取正在运行的app的信息
 */

public final class ProcessUtils {
    /**
     * 获取当前进程的名字
     *
     * @param context context
     * @return 当前进程的名字
     */
    public static String getCurrentProcessName(Context context) {
        String currentProcessName = "";
        try {
            int pid = android.os.Process.myPid();
            ActivityManager manager = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
            // If the list is null or any call throws, the catch below leaves the initial value in
            // currentProcessName.
            for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
                if (processInfo.pid == pid) {
                    currentProcessName = processInfo.processName;
                }
            }
        } catch (Throwable ignore) {
            ignore.printStackTrace();
        }
        return currentProcessName;
    }
}
