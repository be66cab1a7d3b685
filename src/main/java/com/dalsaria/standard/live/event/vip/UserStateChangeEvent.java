/*
 * Signals a change in user state as an integer code with an optional untyped payload. No codes or
 * payload types are defined here, so sender and receiver must agree on them.
 */
package com.dalsaria.standard.live.event.vip;

/**
 * 用户状态变化事件
 */

public class UserStateChangeEvent {

    private int userState;
 
    private Object extraData;//额外的数据 

    /**
     * Leaves extraData null, so a receiver must check it before casting.
     */
    public UserStateChangeEvent(int userState) {
        this.userState = userState;
    }

    public UserStateChangeEvent(int userState, Object extraData) {
        this.userState = userState;
        this.extraData = extraData;
    }


    public Object getExtraData() {
        return extraData;
    }

    public int getUserState() {
        return userState;
    }

    public void setExtraData(Object extraData) {
        this.extraData = extraData;
    }

    public void setUserState(int userState) {
        this.userState = userState;
    }
}
