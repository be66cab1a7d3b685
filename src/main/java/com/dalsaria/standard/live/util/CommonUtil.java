/*
 * Reads Android system properties through reflection on android.os.SystemProperties.
 */
package com.dalsaria.standard.live.util;

import java.lang.reflect.Method;

/**
 * 通用工具
 */
public class CommonUtil {

    /**
     * 读取系统属性(android.os.SystemProperties)，没有时返回 ""
     */
    public static String getSystemParameters(String key) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class, String.class);
            // The method is static, so the receiver is null. Any reflection or security failure
            // also yields the empty default.
            return (String) get.invoke(null, key, "");
        } catch (Exception e) {
            return "";
        }
    }
}
