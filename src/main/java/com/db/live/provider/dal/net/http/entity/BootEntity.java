/*
 * Serializable bean with a contact-group label plus two title and URL pairs: qqtitle with qqurl,
 * and wxtitle with wxurl. Every field is a plain string with a direct getter and setter, and any
 * field not set stays null.
 */
package com.db.live.provider.dal.net.http.entity;

import java.io.Serializable;

/**
 * ================================================
 * <p>
 * 说    明：扫码进群实体
 * ================================================
 */
public class BootEntity implements Serializable {

    /**
     * contactgroup : 进群框
     * qqtitle : QQ群
     * wxtitle : 微信群
     */

    private String contactgroup;
    private String qqtitle;
    /**
     * The URL fields have no entry in the field comment above; each one sits beside the title
     * field of the same prefix.
     */
    private String qqurl;
    private String wxtitle;
    private String wxurl;

    public String getContactgroup() {
        return contactgroup;
    }

    public String getQqtitle() {
        return qqtitle;
    }

    public String getQqurl() {
        return qqurl;
    }

    public String getWxtitle() {
        return wxtitle;
    }

    public String getWxurl() {
        return wxurl;
    }

    public void setContactgroup(String contactgroup) {
        this.contactgroup = contactgroup;
    }

    public void setQqtitle(String qqtitle) {
        this.qqtitle = qqtitle;
    }

    public void setQqurl(String qqurl) {
        this.qqurl = qqurl;
    }

    public void setWxtitle(String wxtitle) {
        this.wxtitle = wxtitle;
    }

    public void setWxurl(String wxurl) {
        this.wxurl = wxurl;
    }
}
