/*
 * One programme in a channel's schedule as returned by publics/program; it is Serializable, so it
 * can go in an Intent or Bundle.
 */
package com.dalsaria.standard.live.livemanager.bean;

import java.io.Serializable;

/**
 * 节目：startTimeStamp/endTimeStamp 毫秒，status 1 正在播 2 已播，isreplay "0" 不可回看
 */
public class CommonChannelProgramBean implements Serializable {

    private String epgId;
    private String name;
    private long startTimeStamp;
    /**
     * The length is endTimeStamp minus startTimeStamp; for example, 3600000 ms between them is one
     * hour.
     */
    private long endTimeStamp;
    /**
     * Any status other than 1 or 2, including the default 0, is neither playing nor played.
     */
    private int status;
    /**
     * A String, so test it with "0".equals(getIsreplay()) rather than with ==.
     */
    private String isreplay;

    public String getEpgId() { return epgId; }

    public void setEpgId(String epgId) { this.epgId = epgId; }

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public long getStartTimeStamp() { return startTimeStamp; }

    public void setStartTimeStamp(long startTimeStamp) { this.startTimeStamp = startTimeStamp; }

    public long getEndTimeStamp() { return endTimeStamp; }

    public void setEndTimeStamp(long endTimeStamp) { this.endTimeStamp = endTimeStamp; }

    public int getStatus() { return status; }

    public void setStatus(int status) { this.status = status; }

    public String getIsreplay() { return isreplay; }

    public void setIsreplay(String isreplay) { this.isreplay = isreplay; }
}
