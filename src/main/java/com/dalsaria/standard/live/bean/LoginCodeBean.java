/*
 * Holds the login QR code content and the values needed to poll for the login result. The two
 * polling values are seconds, so multiply them by 1000 for millisecond timers. Example:
 * pollingTime 3 and pollingAllTime 180 allow at most 60 polls.
 */
package com.dalsaria.standard.live.bean;

/**
 * 登录二维码：url 二维码内容，key/ticket 轮询凭证，pollingTime/pollingAllTime 轮询间隔与总时长(秒)
 */
public class LoginCodeBean {

    private String url;
    private String ticket;
    private String key;
    private long pollingTime;
    private long pollingAllTime;

    public String getUrl() { return url; }

    public void setUrl(String url) { this.url = url; }

    public String getTicket() { return ticket; }

    public void setTicket(String ticket) { this.ticket = ticket; }

    public String getKey() { return key; }

    public void setKey(String key) { this.key = key; }

    public long getPollingTime() { return pollingTime; }

    public void setPollingTime(long pollingTime) { this.pollingTime = pollingTime; }

    public long getPollingAllTime() { return pollingAllTime; }

    public void setPollingAllTime(long pollingAllTime) { this.pollingAllTime = pollingAllTime; }
}
