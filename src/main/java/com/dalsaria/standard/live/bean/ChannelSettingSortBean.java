/*
 * Describes the settings dialog. Each instance is one row with a title and its buttons, and each
 * nested ChannelSettingBean is one button whose enum says which kind of setting it changes.
 * MenuSettingAdapter reads the enum to group the buttons into aspect, decoder and definition, and
 * reads the id to match the chosen definition.
 */
package com.dalsaria.standard.live.bean;

import com.dalsaria.standard.live.util.ChannelSettingEnum;

import java.util.List;

/**
 * 设置菜单的一行：标题与该行的设置按钮
 */
public class ChannelSettingSortBean {

    private String title;
    private List<ChannelSettingBean> settingBeans;

    public ChannelSettingSortBean(String title, List<ChannelSettingBean> settingBeans) {
        this.title = title;
        this.settingBeans = settingBeans;
    }

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public List<ChannelSettingBean> getSettingBeans() { return settingBeans; }

    public void setSettingBeans(List<ChannelSettingBean> settingBeans) { this.settingBeans = settingBeans; }

    /**
     * 设置按钮：id 非空时(如清晰度 id)作为设置内容，否则用标题
     */
    public static class ChannelSettingBean {

        /**
         * This decides which stored setting the button is checked against, and it must not be null
         * for MenuSettingAdapter.
         */
        private ChannelSettingEnum settingEnum;
        private String title;
        /**
         * The id is null for buttons that are matched by enum type alone.
         */
        private String id;

        public ChannelSettingBean(ChannelSettingEnum settingEnum, String title, String id) {
            this.settingEnum = settingEnum;
            this.title = title;
            this.id = id;
        }

        public ChannelSettingEnum getSettingEnum() { return settingEnum; }

        public void setSettingEnum(ChannelSettingEnum settingEnum) { this.settingEnum = settingEnum; }

        public String getTitle() { return title; }

        public void setTitle(String title) { this.title = title; }

        public String getId() { return id; }

        public void setId(String id) { this.id = id; }
    }
}
