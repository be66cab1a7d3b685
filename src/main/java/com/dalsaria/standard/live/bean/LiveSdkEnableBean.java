/*
 * Holds the enable flag as a string, so callers compare it with "0" as text.
 */
package com.dalsaria.standard.live.bean;

/**
 * 直播sdk是否开放：enable 为 "0" 时未开放
 */
public class LiveSdkEnableBean {

    private String enable;

    public String getEnable() { return enable; }

    public void setEnable(String enable) { this.enable = enable; }
}
