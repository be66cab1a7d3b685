/*
 * Carries a first-level menu event: a menu type plus either a visibility flag or an untyped extra
 * payload, depending on which constructor is used. Every field has a setter, so a receiver can
 * read or change the event after it is created.
 */
package com.dalsaria.standard.live.event.menu;

import com.dalsaria.standard.live.view.player.type.MenuEventType;

/**
 * 控制一级菜单的事件
 */
public class MenuFirstEvent {
    //菜单的类型
    private MenuEventType.FirstMenu type;
    //是否可见
    private boolean isShow;
    //额外的数据
    private Object extraData;

    /**
     * Leaves isShow false and extraData null, so a receiver reading either gets these defaults.
     */
    public MenuFirstEvent(MenuEventType.FirstMenu type) {
        this.type = type;
    }

    public MenuFirstEvent(MenuEventType.FirstMenu type, boolean isShow) {
        this.type = type;
        this.isShow = isShow;
    }

    /**
     * Leaves isShow false, so this form always reports the menu as not shown.
     */
    public MenuFirstEvent(MenuEventType.FirstMenu type, Object extraData) {
        this.type = type;
        this.extraData = extraData;
    }

    public Object getExtraData() {
        return extraData;
    }

    public MenuEventType.FirstMenu getType() {
        return type;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setExtraData(Object extraData) {
        this.extraData = extraData;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public void setType(MenuEventType.FirstMenu type) {
        this.type = type;
    }
}
