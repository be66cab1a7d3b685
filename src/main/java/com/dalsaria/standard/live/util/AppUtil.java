/*
 * Static helpers that query Android system services about the device and the running process. One
 * helper rates the device as low-performance from its API level and total RAM, and one classifies
 * network exceptions. Others check whether a package is installed, check whether the current
 * process is the app's main process, and request audio focus. Most of the helpers catch failures
 * and return a fallback value (false or 0) instead of throwing.
 */
package com.dalsaria.standard.live.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;
import java.util.concurrent.TimeoutException;

public final class AppUtil {
    private static Boolean isLowPerformanceDevice = null;

    private AppUtil() { }

    /**
     * Reads total RAM in bytes from ActivityManager.MemoryInfo. Any failure, including a null
     * service, yields 0, which the caller treats as "unknown".
     */
    private static long getSystemTotalMemorySize(final Context context) {
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);
            return memoryInfo.totalMem;
        } catch (Exception e) {
            return 0;
        }
    }

    public static boolean isLowPerformanceDevice(final Context context) {
        try {
            if (null == isLowPerformanceDevice) {
                // API levels up to KITKAT_WATCH count as low-performance without checking memory.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH) {
                    return true;
                }
                else {
                    long memSize = getSystemTotalMemorySize(context);
                    // Less than 1 GiB (1024*1024*1024 = 1,073,741,824 bytes) means
                    // low-performance. For example, 768 MiB gives true and 2 GiB gives false. A
                    // size of 0 comes from a failed lookup and gives false.
                    return 0 != memSize && memSize < (1024 * 1024 * 1024);
                }
            }
            return isLowPerformanceDevice;
        } catch (Exception e) {
            // Any unexpected exception makes the device count as not low-performance.
            return false;
        }
    }

    /**
     * The check is true for these four types and their subclasses, for example ConnectException,
     * which is a SocketException. A null argument gives false. The cause chain is not examined, so
     * a wrapped network error gives false.
     */
    public static boolean isNetworkError(final Throwable e) {
        return e instanceof UnknownHostException || e instanceof TimeoutException ||
                e instanceof SocketException || e instanceof SocketTimeoutException;
    }

    /**
     * getApplicationInfo throws NameNotFoundException for a package that is not installed, and
     * that case is mapped to false.
     */
    public static boolean isPlatformInstalled(final Context context, final String pkgName) {
        try {
            return context.getPackageManager().getApplicationInfo(pkgName, 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Finds this process's name by matching its pid in the running-process list and compares the
     * name to the package name, which is the default name of an Android app's main process. A
     * secondary process such as "pkg:remote" therefore gives false.
     */
    public static boolean isUIProcess(final Context context) {
        try {
            int pid = android.os.Process.myPid();
            String processName = "";
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // When the service is null, processName stays "" and the comparison below gives false.
            if (null != am) {
                List<ActivityManager.RunningAppProcessInfo> processInfoList = am.getRunningAppProcesses();
                for (ActivityManager.RunningAppProcessInfo processInfo : processInfoList) {
                    if (processInfo.pid == pid) {
                        processName = processInfo.processName;
                        break;
                    }
                }
            }
            return processName.equals(context.getPackageName());
        } catch (Throwable e) {
        }
        // Reached only when something above threw, for example if the process list was null.
        return false;
    }

    /**
     * Requests permanent focus (AUDIOFOCUS_GAIN) on the music stream with a listener that ignores
     * focus changes. Any failure is swallowed and nothing is reported.
     */
    public static void obtainAudioFocus(final Context context) {
        try {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            audioManager.requestAudioFocus(i -> {
            }, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        } catch (Exception e) {
        }
    }
}
