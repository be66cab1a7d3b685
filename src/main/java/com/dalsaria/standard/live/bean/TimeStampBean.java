/*
 * Server time in seconds: multiply by 1000 before comparing with millisecond times, so 5 becomes
 * 5000.
 */
package com.dalsaria.standard.live.bean;

/**
 * 服务器时间(秒)
 */
public class TimeStampBean {

    private long timeStamp;

    public long getTimeStamp() { return timeStamp; }

    public void setTimeStamp(long timeStamp) { this.timeStamp = timeStamp; }
}
