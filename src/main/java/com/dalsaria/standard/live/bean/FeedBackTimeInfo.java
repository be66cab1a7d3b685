/*
 * Holds a feedback text together with the long requestTimeZone value, which is 0 until set.
 */
package com.dalsaria.standard.live.bean;

/**
 * 问题反馈内容与请求时间
 */
public class FeedBackTimeInfo {

    private String content;
    private long requestTimeZone;

    public String getContent() { return content; }

    public void setContent(String content) { this.content = content; }

    public long getRequestTimeZone() { return requestTimeZone; }

    public void setRequestTimeZone(long requestTimeZone) { this.requestTimeZone = requestTimeZone; }
}
