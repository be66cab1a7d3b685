/*
 * Serializable bean pairing a channel id with its list of OfflineTime windows; both fields start
 * null, and the getter returns the stored list itself rather than a copy.
 */
package com.ralredor.livesdk.model;

import java.io.Serializable;
import java.util.List;

/**
 * A channel's copyright-shield windows.
 */
public class OfflineProgram implements Serializable {
    private String channelId;
    private List<OfflineTime> programActiveTime;

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public List<OfflineTime> getProgramActiveTime() {
        return programActiveTime;
    }

    public void setProgramActiveTime(List<OfflineTime> programActiveTime) {
        this.programActiveTime = programActiveTime;
    }
}
