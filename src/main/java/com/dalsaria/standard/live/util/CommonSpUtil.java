/*
 * Wraps Android SharedPreferences behind a fixed set of typed keys, so values are read and written
 * by SpKey rather than by raw strings. A Context stored once by init opens the single "config"
 * preferences file on every call, and each public SpKey overload forwards to an SpName overload
 * pinned to CONFIG. Reads return the caller's default when a key is absent. Writes open a fresh
 * editor and commit synchronously. A few helpers parse stored JSON strings into beans and return
 * null or an empty list when nothing is stored.
 */
package com.dalsaria.standard.live.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dalsaria.standard.live.bean.ShoppingChannelBean;
import com.dalsaria.standard.live.bean.UserInfoBean;
import com.dalsaria.standard.live.http.response.CommonConfigBean;
import com.dalsaria.standard.live.http.response.ShoppingChannelAdListResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 常用的SharedPreferences工具类
 */
public class CommonSpUtil {

    /**
     * Every read and write uses this; it stays null until init runs, and getSp then throws
     * NullPointerException, so init must be called before any other method.
     */
    public static Context context;

    /**
     * Holds the given Context in a static field for the rest of the process; calling it again
     * replaces the earlier one.
     */
    public static void init(Context context) {
        CommonSpUtil.context = context;
    }

    /**
     * Private so the class is only used through its static methods.
     */
    private CommonSpUtil() {

    }

    /**
     * 以下是 get 方法
     */
    public static String getString(SpKey spKey, String defaultValue) {
        // All SpKey overloads target CONFIG; because SpName is private, code outside this class
        // reaches storage only through these overloads.
        return getString(SpName.CONFIG, spKey, defaultValue);
    }

    public static int getInt(SpKey spKey, int defaultValue) {
        return getInt(SpName.CONFIG, spKey, defaultValue);
    }

    public static boolean getBoolean(SpKey spKey, boolean defaultValue) {
        return getBoolean(SpName.CONFIG, spKey, defaultValue);
    }

    public static boolean contains(SpKey spKey) {
        return contains(SpName.CONFIG, spKey);
    }

    /**
     * 以下是 put 方法
     */
    public static void remove(SpKey spKey) {
        // After removal, reads return their default and contains returns false.
        remove(SpName.CONFIG, spKey);
    }

    public static void putString(SpKey spKey, String value) {
        putString(SpName.CONFIG, spKey, value);
    }

    public static void putInt(SpKey spKey, int value) {
        putInt(SpName.CONFIG, spKey, value);
    }

    public static void putBoolean(SpKey spKey, boolean value) {
        putBoolean(SpName.CONFIG, spKey, value);
    }

    public static void putLong(SpKey spKey, long value) {
        putLong(SpName.CONFIG, spKey, value);
    }

    public static long getLong(SpKey spKey, long defaultValue) {
        return getLong(SpName.CONFIG, spKey, defaultValue);
    }

    /**
     * getSp opens the file by the string held here, not by the constant's name; being private, it
     * limits outside callers to the CONFIG file.
     */
    private enum SpName {
        /**
         * 以下是有效的文件名
         */
        CONFIG("config");

        public String name;

        SpName(String name) {
            this.name = name;
        }
    }

    /**
     * 以下是有效的 key
     */
    public enum SpKey {
        /**
         * The strings, not the constant names, are what is persisted; changing one leaves earlier
         * values under the old string, where reads no longer find them.
         */
        USER_TOKEN("user_token"),
        USER_INFO("dalsaria_user_info"),
        SCREEN_SIZE_KEY("screen_size_key"),
        VIDEO_DEFINITION_SETTING("video_definition_new_setting"),
        CHANNEL_PLAYER_TYPE("channel_player_type"),
        START_DEFAULT_FAVORITE("start_default_favorite"),
        START_RUNNING("start_running"),
        REVERSE_TAB_CHANNEL("reverse_tab_channel"),
        LOOK_USER_AGREEN("look_user_agreen"),
        LAST_PLAY_CHANNEL_INFO("last_play_channel_info"),//上次退出播放的频道信息
        SHOPPING_CHANNEL_AD("shopping_channel_ad"),//购物频道推荐的频道数据
        BASE_CONFIG_DATA("base_config_data"),   //平台返回的统一配置信息
        IP_SHIFT_REQUEST_DATA("ip_shift_request_data"),   //ip 切换请求的数据
        CHANNEL_TRY_TIME_INFO("channel_try_time_info"),   //频道试用时间记录
        QUIT_TICKET("quit_ticket"),
        QUIT_CODE("quit_code"),
        QUIT_URL("quit_url"),
        QUIT_URL_NOT_NULL("quit_url_not_null"),
        AREA_NAME("area_name"),
        OS_LOGIN_USER_ID("os_login_user_id"),
        LAST_EXIT_FULL_ACTIVITY_TIME("last_exit_full_activity_time"),//上次退出Full的时间
        LAST_EXIT_AREA_CP("last_exit_area_cp)");


        private final String key;

        SpKey(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }
    }

    /**
     * 以下是常用 方法
     */
    public static boolean isLogin() {
        // An empty or missing token counts as logged out; any non-empty string counts as logged
        // in, with no further check.
        return !TextUtils.isEmpty(getString(SpKey.USER_TOKEN, ""));
    }

    public static String getToken() {
        return getString(SpKey.USER_TOKEN, "");
    }

    public static UserInfoBean getUserInfo() {
        String userInfoJson = getString(SpKey.USER_INFO, "");
        if (!TextUtils.isEmpty(userInfoJson)) {
            // The stored JSON is parsed again on every call; with nothing stored the result is
            // null, so callers must check for it.
            return FastJsonUtil.getInstance().fromJson(userInfoJson, UserInfoBean.class);
        }
        return null;
    }

    public static List<ShoppingChannelBean> getShoppingChannelAdBean() {
        // Starts as an empty list so that no stored data yields an empty list rather than null;
        // once JSON is stored, the result is whatever list the parsed response holds.
        List<ShoppingChannelBean> list = new ArrayList<>();
        String json = getString(SpKey.SHOPPING_CHANNEL_AD, "");

        if (!TextUtils.isEmpty(json)) {
            ShoppingChannelAdListResponse response = FastJsonUtil.getInstance().fromJson(json, ShoppingChannelAdListResponse.class);
            list = response.getList();
        }

        return list;
    }

    public static CommonConfigBean getConfigBean() {
        // ConfigUtil reads almost every setting through this; it returns null until some
        // configuration JSON has been stored under BASE_CONFIG_DATA.
        String configJson = getString(SpKey.BASE_CONFIG_DATA, "");
        if (!TextUtils.isEmpty(configJson)) {
            return FastJsonUtil.getInstance().fromJson(configJson, CommonConfigBean.class);
        }
        return null;
    }

    /**
     * 以下是get方法
     */
    public static SharedPreferences getSp(SpName spName) {
        // Asks the Context for the file on each call; MODE_PRIVATE restricts the file to the
        // calling app.
        return context.getSharedPreferences(spName.name, Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor getSpE(SpName spName) {
        // Returns a new editor on each call, so each put method takes one editor, stages the
        // change on it and commits that same editor; committing a different editor would lose the
        // staged change.
        return getSp(spName).edit();
    }

    public static String getString(SpName spName, SpKey spKey, String defaultValue) {
        return getSp(spName).getString(spKey.getKey(), defaultValue);
    }

    public static boolean getBoolean(SpName spName, SpKey spKey, boolean defaultValue) {
        return getSp(spName).getBoolean(spKey.getKey(), defaultValue);
    }

    public static int getInt(SpName spName, SpKey spKey, int defaultValue) {
        return getSp(spName).getInt(spKey.getKey(), defaultValue);
    }

    public static boolean contains(SpName spName, SpKey spKey) {
        return getSp(spName).contains(spKey.getKey());
    }

    public static long getLong(SpName spName, SpKey spKey, long defaultValue) {
        return getSp(spName).getLong(spKey.getKey(), defaultValue);
    }


    /**
     * 以下是put方法
     */
    public static void putString(SpName spName, SpKey spKey, String value) {
        SharedPreferences.Editor spE = getSpE(spName);
        spE.putString(spKey.getKey(), value);
        // commit writes synchronously on the calling thread, and its boolean result is not
        // checked.
        spE.commit();
    }

    public static void putInt(SpName spName, SpKey spKey, int value) {
        SharedPreferences.Editor spE = getSpE(spName);
        spE.putInt(spKey.getKey(), value);
        spE.commit();
    }


    public static void putLong(SpName spName, SpKey spKey, long value) {
        SharedPreferences.Editor spE = getSpE(spName);
        spE.putLong(spKey.getKey(), value);
        spE.commit();
    }

    public static void putBoolean(SpName spName, SpKey spKey, boolean value) {
        SharedPreferences.Editor spE = getSpE(spName);
        spE.putBoolean(spKey.getKey(), value);
        spE.commit();
    }

    public static void remove(SpName spName, SpKey spKey) {
        SharedPreferences.Editor spE = getSpE(spName);
        spE.remove(spKey.getKey());
        spE.commit();
    }
}
