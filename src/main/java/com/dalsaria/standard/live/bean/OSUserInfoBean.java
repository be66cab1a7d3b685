/*
 * Holds an account's id, nickname and headimgUrl as strings, each null until set.
 */
package com.dalsaria.standard.live.bean;

/**
 * 系统账号信息
 */
public class OSUserInfoBean {

    private String id;
    private String nickname;
    private String headimgUrl;

    public String getId() { return id; }

    public void setId(String id) { this.id = id; }

    public String getNickname() { return nickname; }

    public void setNickname(String nickname) { this.nickname = nickname; }

    public String getHeadimgUrl() { return headimgUrl; }

    public void setHeadimgUrl(String headimgUrl) { this.headimgUrl = headimgUrl; }
}
