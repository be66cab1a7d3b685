/*
 * A reservation as the server returns it, including the existing reservation that subscribeChannel
 * hands back with code 106. It holds the same programme fields as SubscribeChannelRequest, and
 * because it is Serializable it can travel in an Intent or Bundle.
 */
package com.dalsaria.standard.live.bean;

import java.io.Serializable;

/**
 * 预约的节目：startTime 节目开始时间(毫秒)
 */
public class SubscribeChannelBean implements Serializable {

    private String channelId;
    private String cateId;
    private String channelName;
    private String epgId;
    private String epgName;
    /**
     * Defaults to 0 when the server omits it; compare it with other millisecond times, not with
     * the server's second-based timeStamp.
     */
    private long startTime;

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
}
