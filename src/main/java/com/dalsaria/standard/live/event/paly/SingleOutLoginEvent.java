/*
 * Immutable: msg is fixed at construction and is not checked for null.
 */
package com.dalsaria.standard.live.event.paly;

/**
 * 账号在别处登录(接口返回403)时发送此事件
 */
public class SingleOutLoginEvent {

    private final String msg;

    public SingleOutLoginEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
