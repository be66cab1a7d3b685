/*
 * A request holder with only userId, which is null until set.
 */
package com.dalsaria.standard.live.livemanager.request;

/**
 * 请求的公共字段
 */
public class BaseRequest {

    private String userId;

    public String getUserId() { return userId; }

    public void setUserId(String userId) { this.userId = userId; }
}
