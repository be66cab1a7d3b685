/*
 * Delegates to ProcessUtils.getCurrentProcessName with the given context and returns its result
 * unchanged.
 */
package com.dalsaria.standard.live.util;

import android.content.Context;

import com.dalsaria.spider.util.ProcessUtils;

/**
 * 应用包信息
 */
public class PackageUtils {

    /**
     * 当前进程名
     */
    public static String getAppProcessName(Context context) {
        return ProcessUtils.getCurrentProcessName(context);
    }
}
