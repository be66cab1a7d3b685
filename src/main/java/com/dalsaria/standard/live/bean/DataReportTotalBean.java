/*
 * Wraps one DataReportMessageBean with the topic it is reported under; both stay null until set.
 */
package com.dalsaria.standard.live.bean;

/**
 * 上报数据：message 与 topic
 */
public class DataReportTotalBean {

    private DataReportMessageBean message;
    private String topic;

    public DataReportMessageBean getMessage() { return message; }

    public void setMessage(DataReportMessageBean message) { this.message = message; }

    public String getTopic() { return topic; }

    public void setTopic(String topic) { this.topic = topic; }
}
