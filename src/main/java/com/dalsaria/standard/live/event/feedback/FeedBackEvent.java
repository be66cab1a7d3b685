/*
 * A mutable event: message picks the kind of feedback and content holds its body. Both stay null
 * until set, so subscribers should check the kind before using content.
 */
package com.dalsaria.standard.live.event.feedback;

/**
 * 问题反馈事件：message 为反馈类型("device" "problem" "crash_log" "reportLogSuccess")，content 为反馈内容
 */
public class FeedBackEvent {

    private String message;
    private String content;

    public String getMessage() { return message; }

    public void setMessage(String message) { this.message = message; }

    public String getContent() { return content; }

    public void setContent(String content) { this.content = content; }
}
