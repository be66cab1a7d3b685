/*
 * Holds the token returned by the login and system-login calls.
 */
package com.dalsaria.standard.live.bean;

/**
 * 登录凭证
 */
public class UserToken {

    private String token;

    public String getToken() { return token; }

    public void setToken(String token) { this.token = token; }
}
