/*
 * Announces a change to the user's information, carrying a UserInfoBean and optionally a login
 * state code. A receiver compares getLoginState with USER_OUT_LOGIN or USER_INT_LOGIN to tell a
 * logout from a login.
 */
package com.dalsaria.standard.live.event.user;

import com.dalsaria.standard.live.bean.UserInfoBean;

/**
 * 用户信息变化之后发送此事件
 */

public class UserInfoChangeEvent {

    public static final int USER_OUT_LOGIN =7; //用户退出登录

    public static final int USER_INT_LOGIN =8; //用户登录

    private int loginState;//登录状态

    private UserInfoBean userInfoBean;//用户信息

    /**
     * Leaves loginState at 0, which matches neither 7 (USER_OUT_LOGIN) nor 8 (USER_INT_LOGIN), so
     * a receiver testing for those sees neither a login nor a logout.
     */
    public UserInfoChangeEvent(UserInfoBean userInfoBean) {
        this.userInfoBean = userInfoBean;
    }

    public UserInfoChangeEvent(int loginState, UserInfoBean userInfoBean) {
        this.loginState = loginState;
        this.userInfoBean = userInfoBean;
    }

    public int getLoginState() {
        return loginState;
    }

    public UserInfoBean getUserInfoBean() {
        return userInfoBean;
    }

    public void setLoginState(int loginState) {
        this.loginState = loginState;
    }

    public void setUserInfoBean(UserInfoBean userInfoBean) {
        this.userInfoBean = userInfoBean;
    }
}
