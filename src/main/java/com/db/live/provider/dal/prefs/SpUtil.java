package com.db.live.provider.dal.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import base.app.provider.inject.core.application.ApplicationInjector;

public class SpUtil {

    public static boolean getBoolean(SpKey spKey, boolean defaultValue) {
        return getBooleanIn(SpName.CONFIG, spKey, defaultValue);
    }

    public static boolean getBooleanIn(SpName name, SpKey spKey, boolean defaultValue) {
        return getPreferences(name).getBoolean(spKey.key, defaultValue);
    }

    public static int getInt(SpKey spKey, int defaultValue) {
        return getIntIn(SpName.CONFIG, spKey, defaultValue);
    }

    public static int getIntIn(SpName name, SpKey spKey, int defaultValue) {
        return getPreferences(name).getInt(spKey.key, defaultValue);
    }

    public static SharedPreferences getPreferences(SpName name) {
        return ApplicationInjector.getInstance().getApplication().getSharedPreferences(name.name, Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor getEditor(SpName name) {
        return getPreferences(name).edit();
    }

    public static String getString(SpKey spKey, String defaultValue) {
        return getStringIn(SpName.CONFIG, spKey, defaultValue);
    }

    public static String getStringIn(SpName name, SpKey spKey, String defaultValue) {
        return getPreferences(name).getString(spKey.key, defaultValue);
    }

    /********************************************KEY-VALUE*****************************************************************/

    public static void putBoolean(SpKey spKey, boolean value) {
        putBooleanIn(SpName.CONFIG, spKey, value);
    }

    public static void putBooleanIn(SpName name, SpKey spKey, boolean value) {
        SharedPreferences.Editor edit = getEditor(name);
        edit.putBoolean(spKey.key, value);
        edit.commit();
    }

    public static void putInt(SpKey spKey, int value) {
        putIntIn(SpName.CONFIG, spKey, value);
    }

    public static void putIntIn(SpName name, SpKey spKey, int value) {
        SharedPreferences.Editor edit = getEditor(name);
        edit.putInt(spKey.key, value);
        edit.commit();
    }

    public static void putString(SpKey spKey, String value) {
        putStringIn(SpName.CONFIG, spKey, value);
    }

    public static void putStringIn(SpName name, SpKey spKey, String value) {
        SharedPreferences.Editor edit = getEditor(name);
        edit.putString(spKey.key, value);
        edit.commit();
    }

    public static void remove(SpKey spKey) {
        removeIn(SpName.CONFIG, spKey);
    }

    public static void removeIn(SpName name, SpKey spKey) {
        SharedPreferences.Editor edit = getEditor(name);
        edit.remove(spKey.key);
        edit.commit();
    }

    @SuppressWarnings("all")
    private enum SpName {

        CONFIG("config");

        public String name;

        SpName(String name) {
            this.name = name;
        }

    }

    public enum SpKey {

        BaiDU_MAP_LOCATION_CITY("location_city"),
        BaiDU_MAP_LOCATION_PROVINCE("location_province"),
        BaiDU_MAP_LOCATION_AREA("location_area"),

        LOCATION_CONVERT_CODE("location_convert_code"),

        //用户数据
        USER_INFO_ISLOGIN("user_info_islogin"),
        USER_INFO_NICKNAME("user_info_nickname"),
        USER_INFO_HEADIMG("user_info_headimg"),
        USER_INFO_ID("user_info_id"),

        IS_FIRST_BOOT("is_first_boot"),
        MINE_APP_IGNORE_UPDATE("mine_app_ignore_update"),
        MENU_DECODE_CHANGE("menu_decode_change"),

        LAST_CHANNEL_INFO("last_channel_info_new"),

        HAS_OVERSION_INSTALL_PERMISSION("has_install_permission"),

        IS_FRIST_BOOT_UP("is_frist_boot_up"),

        IS_AREA_SHIELD("is_area_shield"),
        AREA_SHIELD_LIST("area_shield_list");


        public String key;

        SpKey(String key) {
            this.key = key;
        }

    }

}
