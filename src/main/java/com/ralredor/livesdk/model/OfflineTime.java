/*
 * Serializable bean holding one window's start and end as longs; the setters take any values and
 * never check that start comes before end.
 */
package com.ralredor.livesdk.model;

import java.io.Serializable;

/**
 * A copyright-shield window, start and end in milliseconds.
 */
public class OfflineTime implements Serializable {
    private long startTime;
    private long endTime;

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
