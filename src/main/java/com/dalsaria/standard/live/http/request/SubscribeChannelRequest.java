/*
 * The body posted to user/subscribe: the programme fields identify the reservation, and cancel and
 * confirm steer what the server does with it.
 */
package com.dalsaria.standard.live.http.request;

/**
 * 预约节目的请求：cancel 1 取消预约，confirm 1 确认替换已有的预约
 */
public class SubscribeChannelRequest {

    private String channelId;
    private String cateId;
    private String channelName;
    private String epgId;
    private String epgName;
    private long startTime;
    /**
     * Both default to 0, which means a plain new reservation. Example: a first send with confirm 0
     * gets code 106 and the clashing reservation; sending the same request again with confirm set
     * to 1 replaces it.
     */
    private int cancel;
    private int confirm;

    public String getChannelId() { return channelId; }

    public void setChannelId(String channelId) { this.channelId = channelId; }

    public String getCateId() { return cateId; }

    public void setCateId(String cateId) { this.cateId = cateId; }

    public String getChannelName() { return channelName; }

    public void setChannelName(String channelName) { this.channelName = channelName; }

    public String getEpgId() { return epgId; }

    public void setEpgId(String epgId) { this.epgId = epgId; }

    public String getEpgName() { return epgName; }

    public void setEpgName(String epgName) { this.epgName = epgName; }

    public long getStartTime() { return startTime; }

    public void setStartTime(long startTime) { this.startTime = startTime; }

    public int getCancel() { return cancel; }

    public void setCancel(int cancel) { this.cancel = cancel; }

    public int getConfirm() { return confirm; }

    public void setConfirm(int confirm) { this.confirm = confirm; }
}
