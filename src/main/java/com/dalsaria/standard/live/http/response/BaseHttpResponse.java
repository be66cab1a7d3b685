/*
 * The common wrapper that every HttpService call is parsed into; T is the type of data, and the
 * raw type is used where a call returns no typed data.
 */
package com.dalsaria.standard.live.http.response;

/**
 * 接口返回的统一结构：{code, msg, data, timeStamp(秒)}
 */
public class BaseHttpResponse<T> {

    private int code;
    private String msg;
    private T data;
    private long timeStamp;

    public int getCode() { return code; }

    public void setCode(int code) { this.code = code; }

    public String getMsg() { return msg; }

    public void setMsg(String msg) { this.msg = msg; }

    public T getData() { return data; }

    public void setData(T data) { this.data = data; }

    public long getTimeStamp() { return timeStamp; }

    public void setTimeStamp(long timeStamp) { this.timeStamp = timeStamp; }
}
