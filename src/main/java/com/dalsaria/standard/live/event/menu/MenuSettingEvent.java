/*
 * An immutable event naming which settings-menu page to open; the type is fixed at construction
 * and is not checked for null.
 */
package com.dalsaria.standard.live.event.menu;

import com.dalsaria.standard.live.view.player.type.MenuEventType;

/**
 * 打开设置菜单某一页的事件
 */
public class MenuSettingEvent {

    private final MenuEventType.SettingMenu type;

    public MenuSettingEvent(MenuEventType.SettingMenu type) {
        this.type = type;
    }

    public MenuEventType.SettingMenu getType() {
        return type;
    }
}
