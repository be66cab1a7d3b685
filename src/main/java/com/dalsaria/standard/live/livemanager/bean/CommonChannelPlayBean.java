/*
 * Serializable holder for the play-address details of one channel: URL, play type, channel and
 * category ids, a begin and end time-shift pair, and a try count. LiveDataInstance keeps the
 * current one.
 */
package com.dalsaria.standard.live.livemanager.bean;

import java.io.Serializable;

/**
 * @desciption:机顶盒获取播放地址的部分数据放在这里
 */
public class CommonChannelPlayBean implements Serializable {

    private String playUrl;
    private String playType;
    private String channelId;
    private String cateId;
    private long bTimeShift;
    /**
     * The end value's accessors are spelled geteTimeShift and seteTimeShift, unlike getBTimeShift,
     * so calls must use those exact spellings.
     */
    private long eTimeShift;
    /**
     * Primitive int, so it starts at 0.
     */
    private int tryTimes;

    public long getBTimeShift() { return bTimeShift; }

    public String getCateId() { return cateId; }

    public String getChannelId() { return channelId; }

    public String getPlayType() { return playType; }

    public String getPlayUrl() { return playUrl; }

    public int getTryTimes() { return tryTimes; }

    public long geteTimeShift() { return eTimeShift; }

    public void setBTimeShift(long bTimeShift) { this.bTimeShift = bTimeShift; }

    public void setCateId(String cateId) { this.cateId = cateId; }

    public void setChannelId(String channelId) { this.channelId = channelId; }

    public void setPlayType(String playType) { this.playType = playType; }

    public void setPlayUrl(String playUrl) { this.playUrl = playUrl; }

    public void setTryTimes(int tryTimes) { this.tryTimes = tryTimes; }

    public void seteTimeShift(long eTimeShift) { this.eTimeShift = eTimeShift; }
}
