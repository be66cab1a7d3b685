/*
 * Identifies one reserved programme by channelId and epgId. Its start time is a long that stays 0
 * until set.
 */
package com.dalsaria.standard.live.bean;

/**
 * 频道下已预约的节目
 */
public class LocalChannelSubScribeBean {

    private String channelId;
    private String epgId;
    private long startTime;

    public String getChannelId() { return channelId; }

    public void setChannelId(String channelId) { this.channelId = channelId; }

    public String getEpgId() { return epgId; }

    public void setEpgId(String epgId) { this.epgId = epgId; }

    public long getStartTime() { return startTime; }

    public void setStartTime(long startTime) { this.startTime = startTime; }
}
