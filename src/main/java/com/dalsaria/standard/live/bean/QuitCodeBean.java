/*
 * Carries the quit QR code's ticket, code and url as three strings, each null until set.
 */
package com.dalsaria.standard.live.bean;

/**
 * 退出二维码：ticket, code, url
 */
public class QuitCodeBean {

    private String ticket;
    private String code;
    private String url;

    public String getTicket() { return ticket; }

    public void setTicket(String ticket) { this.ticket = ticket; }

    public String getCode() { return code; }

    public void setCode(String code) { this.code = code; }

    public String getUrl() { return url; }

    public void setUrl(String url) { this.url = url; }
}
