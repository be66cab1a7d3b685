/*
 * Classifies the running app by comparing the app key from DalsaRiaLive with three fixed key
 * constants. It also builds an identifier that joins that key with the area name stored in
 * CommonSpUtil.
 */
package com.dalsaria.standard.live.util;

import com.dalsaria.standard.live.DalsaRiaLive;

/**
 * Description: 获取 分公司和地区名称 获取是否是 BSL/OS直播/家庭影院
 */
public class BranchAreaManager {

    private static final String OS_APP_KEY = "YOUR_OS_APP_KEY";//OS相通直播
    private static final String BSL_APP_KEY = "YOUR_BSL_APP_KEY";
    private static final String TV_HOME_APP_KEY = "YOUR_TV_HOME_APP_KEY";

    /**
     * 运营商和地区名称
     */
    public static String getOperatorAndAreaName(){
        // Produces "<appKey>_<areaName>", for example "abc_north" for key "abc" and area "north".
        // If no area is stored, the result ends in a bare "_", as in "abc_".
        return new StringBuffer().append(DalsaRiaLive.getInstance().getAppKey())
                .append("_")
                .append(CommonSpUtil.getString(CommonSpUtil.SpKey.AREA_NAME, ""))
                .toString();
    }

    /**
     * 是否是 BSL
     */
    public static boolean isBSL(){
        // The constant is the receiver of equals, so a null app key gives false instead of
        // throwing. The same holds for isOSLive and isTVHome.
        return BSL_APP_KEY.equals(DalsaRiaLive.getInstance().getAppKey());
    }
    /**
     * 是否是 OS+直播
     */
    public static boolean isOSLive(){
        return OS_APP_KEY.equals(DalsaRiaLive.getInstance().getAppKey());
    }

    /**
     * 是否是 家庭影院
     */
    public static boolean isTVHome(){
        return TV_HOME_APP_KEY.equals(DalsaRiaLive.getInstance().getAppKey());
    }
}
