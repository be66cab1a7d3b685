/*
 * Enum constants naming the single first-level menu and each settings page, used to type menu
 * events.
 */
package com.dalsaria.standard.live.view.player.type;

/**
 * 菜单事件的类型
 */
public class MenuEventType {

    /**
     * 一级菜单
     */
    public enum FirstMenu {
        SETTING
    }

    /**
     * 设置菜单的各页
     */
    public enum SettingMenu {
        SETTING, RATE_SETTING, DEFINITION_SETTING, PLAYER_SETTING, REPORT_PROBLEM, ABOUT_US, PERSON_CENTER, CLEAR_CACHE
    }
}
