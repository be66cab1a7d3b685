/*
 * Named getters over CommonUtil.getSystemParameters, each reading one fixed build property and
 * returning "" when it cannot be read.
 */
package com.dalsaria.standard.live.util;

/**
 * 系统 rom 信息(系统属性)
 */
public class SystemPropertiesUtil {

    /**
     * rom 版本号，不是数字时为 0
     */
    public static int getRomCode() {
        try {
            // Values such as "eng.1234", or numbers outside the int range, fail parseInt and end
            // as 0.
            return Integer.parseInt(CommonUtil.getSystemParameters("ro.build.version.incremental"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String getRomVersion() {
        return CommonUtil.getSystemParameters("ro.build.display.id");
    }

    public static String getProductModeNumber() {
        return CommonUtil.getSystemParameters("ro.product.model");
    }

    public static String getSystemVersion() {
        return CommonUtil.getSystemParameters("ro.build.version.release");
    }

    public static String getRomOutModel() {
        return CommonUtil.getSystemParameters("ro.product.device");
    }
}
