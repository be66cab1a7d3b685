/*
 * Records one reported action as three strings: the action, its content and insertTime. Because
 * insertTime is a string rather than a number, the caller formats the time before setting it.
 */
package com.dalsaria.standard.live.bean;

/**
 * 上报的行为
 */
public class ReportDataActionBean {

    private String content;
    private String insertTime;
    private String action;

    public String getContent() { return content; }

    public void setContent(String content) { this.content = content; }

    public String getInsertTime() { return insertTime; }

    public void setInsertTime(String insertTime) { this.insertTime = insertTime; }

    public String getAction() { return action; }

    public void setAction(String action) { this.action = action; }
}
