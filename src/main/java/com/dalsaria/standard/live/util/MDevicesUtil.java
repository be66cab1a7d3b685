/*
 * Adds a CPU ABI lookup: Build.CPU_ABI before Lollipop, otherwise the first entry of
 * Build.SUPPORTED_ABIS.
 */
package com.dalsaria.standard.live.util;

import android.os.Build;

import com.dalsaria.edeviceid.DevicesUtil;

public class MDevicesUtil extends DevicesUtil {
    public static String getCPU() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP ? Build.CPU_ABI : Build.SUPPORTED_ABIS[0];
    }
}
