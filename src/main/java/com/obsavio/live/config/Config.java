/*
 * Holds app-wide identifiers and session values that request parameters are built from. The static
 * finals are computed once, when the class is first loaded: IP, MAC, Android ID and app version
 * name. VERSION picks the test or formal string from AppUtils.isTest(). DID and PARENT_VERSION
 * call AppContextHolder.getContext() at that moment, so a context must already be available. The
 * mutable fields start as empty strings, and parameter objects copy them only when they are
 * constructed. setEpgIndexEntity stores a server index response in the URL and parameter managers
 * that the network layer reads.
 */
package com.obsavio.live.config;

import android.annotation.SuppressLint;
import android.provider.Settings;

import com.obsavio.lib_common.utils.NetworkUtils;
import com.obsavio.live.mvp.model.entity.EPGIndexEntity;
import com.obsavio.live.utils.AppUtils;

import e.c.a.a.AppContextHolder;

/**
 * 全局配置
 */
public class Config {
    /**
     * 渠道编码
     */
    public static final String APP_ID = "DALSARIA";

    /**
     * 正式版本
     */
    public static final String FORMAL_VERSION
            = "YYS.1.0.0.226.0.HNYXDBTV.0.0_Release";

    /**
     * 测试版本
     */
    public static final String TEST_VERSION
            = "YYS.1.0.0.226.0.HNYXDBTV.0.0_Pre_Release";

    /**
     * IP地址
     */
    public static final String IP = NetworkUtils.c(true);

    /**
     * MAC地址
     */
    public static final String MAC = AppUtils.getMac();

    /**
     * DID
     */
    @SuppressLint("HardwareIds")
    public static final String DID = Settings.Secure.getString(AppContextHolder.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);

    /**
     * 应用版本名
     */
    public static final String PARENT_VERSION = AppUtils.getVersionName(AppContextHolder.getContext());

    /**
     * 版本号
     */
    public static final String VERSION = AppUtils.isTest() ? TEST_VERSION : FORMAL_VERSION;

    /**
     * 子项目ID
     */
    public static String SUB_PROJECT_ID = "";

    /**
     * 用户Token
     */
    public static String USER_TOKEN = "";

    /**
     * 用户ID
     */
    public static String USER_ID = "";

    /**
     * 鉴权码
     */
    public static String LICENSE = "";

    public static EpgParamsConfigManage getEpgParamsConfigManage() {
        return EpgParamsConfigManage.getInstance();
    }

    public static EpgUriConfigManage getEpgUriConfigManage() {
        return EpgUriConfigManage.getInstance();
    }

    /**
     * Splits the index response into its EPG URL block and its parameter list and hands each to
     * its singleton; a null epgIndexEntity throws NullPointerException before either manager
     * changes.
     */
    public static void setEpgIndexEntity(EPGIndexEntity epgIndexEntity) {
        EpgUriConfigManage.getInstance().setEpgUrlBean(epgIndexEntity.getEpgUrl());
        EpgParamsConfigManage.getInstance().setParameterListBean(epgIndexEntity.getParameterList());
    }

}
