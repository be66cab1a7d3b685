/*
 * Holds one channel's trial state, keyed by channelId: two millisecond times and a finished flag.
 */
package com.dalsaria.standard.live.livemanager.bean;

/**
 * 频道试看记录：tryTime/havePlayTime 毫秒
 */
public class TryChannelBean {

    private String channelId;
    private long tryTime;
    private long havePlayTime;
    /**
     * tryFinish is stored separately rather than worked out from tryTime and havePlayTime, so code
     * that updates the times must set it too.
     */
    private boolean tryFinish;

    public String getChannelId() { return channelId; }

    public void setChannelId(String channelId) { this.channelId = channelId; }

    public long getTryTime() { return tryTime; }

    public void setTryTime(long tryTime) { this.tryTime = tryTime; }

    public long getHavePlayTime() { return havePlayTime; }

    public void setHavePlayTime(long havePlayTime) { this.havePlayTime = havePlayTime; }

    public boolean isTryFinish() { return tryFinish; }

    public void setTryFinish(boolean tryFinish) { this.tryFinish = tryFinish; }
}
