/*
 * Turns the server configuration held by CommonSpUtil into playback and timing settings, each with
 * a built-in fallback used when no configuration is stored or a value is out of range. Every
 * method calls CommonSpUtil.getConfigBean, which re-reads and re-parses the stored JSON, so
 * methods that call it several times parse it several times. Some settings, the definition and the
 * player type, let a value the user saved in preferences override the configured default.
 */
package com.dalsaria.standard.live.util;

import android.text.TextUtils;

import com.dalsaria.standard.live.constant.CommonConstant;
import com.dalsaria.standard.live.http.response.CommonConfigBean;

public class ConfigUtil {

    public static String getFirstDefinition() {
        // Falls back to SUPER_HIGH_DEFINITION when there is no config or its clarity list is
        // empty; otherwise the first entry's id is the default.
        if (isMoreDefinition()) {
            return CommonSpUtil.getConfigBean().getClarity().get(0).getId();
        } else {
            return CommonConstant.DefinitionType.SUPER_HIGH_DEFINITION;
        }
    }

    public static boolean isMoreDefinition() {
        // Both the null check and the emptiness check must pass before getFirstDefinition reads
        // element 0.
        return CommonSpUtil.getConfigBean() != null && !CollectionUtil.isEmpty(CommonSpUtil.getConfigBean().getClarity());
    }

    public static String getVideoDefinitionType() {
        String firstDefinition = ConfigUtil.getFirstDefinition();
        // A definition the user has saved wins; the first configured definition applies only when
        // none is stored.
        return CommonSpUtil.getString(CommonSpUtil.SpKey.VIDEO_DEFINITION_SETTING, firstDefinition);
    }

    public static long getRetryPlayTime() {
        CommonConfigBean configBean = CommonSpUtil.getConfigBean();
        // Configured values below 60 are raised to 60: a configured 30 gives 60, a configured 90
        // gives 90.
        if (configBean != null && configBean.getRetryPlayUrlTime() >= 60) {
            return configBean.getRetryPlayUrlTime();
        } else {
            return 60;
        }
    }

    /**
     * 异地登录：IP 过期时间
     */
    public static long getIpShiftOutOfDate() {
        CommonConfigBean configBean = CommonSpUtil.getConfigBean();
        if (configBean != null) {
            // Once any config exists, the value is returned as configured, with no lower bound;
            // the three-day value applies only when none is stored.
            return configBean.getPositionRefreshInterval();
        } else {
            return 3 * 24 * 3600;//三天
        }
    }

    /**
     * 异地登录：失联时间
     */
    public static int getIpShiftLostTimeSecond() {
        int defaultTime = 3 * 3600;//三小时

        // A configured 0 counts as unset and yields the three-hour default.
        if (CommonSpUtil.getConfigBean() != null && CommonSpUtil.getConfigBean().getIpShiftLostTime() != 0) {
            return CommonSpUtil.getConfigBean().getIpShiftLostTime();
        } else {
            return defaultTime;
        }
    }

    /**
     * 购物频道缓存时间
     */
    public static long getShoppingChannelCacheDuration() {
        CommonConfigBean configBean = CommonSpUtil.getConfigBean();
        if (configBean != null) {
            // As with the IP expiry, any configured value is used as it is, even 0.
            return configBean.getAdExpire();
        } else {
            return 30 * 60;//三十分钟
        }
    }

    public static long getReportingInterval() {
        CommonConfigBean configBean = CommonSpUtil.getConfigBean();
        if (configBean != null && !TextUtils.isEmpty(configBean.getReportingInterval())) {
            // Stored as a string and parsed here; a non-numeric value throws NumberFormatException
            // to the caller.
            return Long.parseLong(configBean.getReportingInterval());
        } else {
            return 60;
        }
    }

    /**
     * 缓存时间
     */
    public static long getCacheDuration() {
        CommonConfigBean configBean = CommonSpUtil.getConfigBean();
        // Lower bound of 300, clamped the same way as the retry time: a configured 120 gives 300.
        if (configBean != null && configBean.getCacheDuration() >= 300) {
            return configBean.getCacheDuration();
        } else {
            return 300;
        }
    }

    public static boolean isShowEducation(String id) {
        if (CommonSpUtil.getConfigBean() != null && CommonSpUtil.getConfigBean().getCategoryId() != null) {
            // Returns false only when the configured category id equals the given id; a missing
            // config or category id, or a null id, gives true.
            return !CommonSpUtil.getConfigBean().getCategoryId().equals(id);
        } else {
            return true;
        }
    }

    /**
     * 官方账号登录
     */
    public static boolean isUserOfficialAccountLogin() {
        // With no config stored, official account login is assumed; otherwise only login type 0
        // means it.
        return CommonSpUtil.getConfigBean() == null || CommonSpUtil.getConfigBean().getLoginType() == 0;
    }

    /**
     * 播放器软硬解码参数
     * 1是硬解码
     * 2是软解码
     * 3是系统解码
     */
    public static int getPlayerEncodeType() {
        CommonConfigBean configBean = CommonSpUtil.getConfigBean();
        // Hard decoding is the default when config is missing or defaultPlayer is anything other
        // than 1, 2 or 3.
        int type = ChannelSettingEnum.PLAYER_HARD_DECODE.getType();
        if (configBean != null) {
            if (configBean.getDefaultPlayer() == 1) {
                type = ChannelSettingEnum.PLAYER_HARD_DECODE.getType();
            } else if (configBean.getDefaultPlayer() == 2) {
                type = ChannelSettingEnum.PLAYER_SOFT_DECODE.getType();
            } else if (configBean.getDefaultPlayer() == 3) {
                type = ChannelSettingEnum.PLAYER_SYSTEM_DECODE.getType();
            }
        }
        // A player type the user saved in preferences overrides the configured default.
        return CommonSpUtil.getInt(CommonSpUtil.SpKey.CHANNEL_PLAYER_TYPE, type);
    }
}
