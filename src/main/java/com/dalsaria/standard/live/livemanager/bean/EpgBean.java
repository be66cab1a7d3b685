/*
 * The programme a channel is showing now, carried as an id, a name, and start and end times; it is
 * Serializable, so it can travel in an Intent or Bundle.
 */
package com.dalsaria.standard.live.livemanager.bean;

import java.io.Serializable;

/**
 * 频道当前节目
 */
public class EpgBean implements Serializable {

    private String epgId;
    private String epgName;
    /**
     * Both times are primitive longs, so each reads 0 when the server omits it.
     */
    private long startTimeStamp;
    private long endTimeStamp;

    public String getEpgId() { return epgId; }

    public void setEpgId(String epgId) { this.epgId = epgId; }

    public String getEpgName() { return epgName; }

    public void setEpgName(String epgName) { this.epgName = epgName; }

    public long getStartTimeStamp() { return startTimeStamp; }

    public void setStartTimeStamp(long startTimeStamp) { this.startTimeStamp = startTimeStamp; }

    public long getEndTimeStamp() { return endTimeStamp; }

    public void setEndTimeStamp(long endTimeStamp) { this.endTimeStamp = endTimeStamp; }
}
