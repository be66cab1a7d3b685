/*
 * The signed-in user's profile and membership state as returned by user/info.
 */
package com.dalsaria.standard.live.bean;

/**
 * 用户信息：isVip 1 为会员，vetime 会员到期时间(秒)
 */
public class UserInfoBean {

    private String userId;
    private String logo;
    private String nickname;
    /**
     * An int, not a boolean: only 1 means member, so the default 0 reads as not a member.
     */
    private int isVip;
    /**
     * Seconds, unlike the millisecond times elsewhere; multiply by 1000 before comparing with a
     * millisecond clock.
     */
    private long vetime;

    public String getUserId() { return userId; }

    public void setUserId(String userId) { this.userId = userId; }

    public String getLogo() { return logo; }

    public void setLogo(String logo) { this.logo = logo; }

    public String getNickname() { return nickname; }

    public void setNickname(String nickname) { this.nickname = nickname; }

    public int getIsVip() { return isVip; }

    public void setIsVip(int isVip) { this.isVip = isVip; }

    public long getVetime() { return vetime; }

    public void setVetime(long vetime) { this.vetime = vetime; }
}
