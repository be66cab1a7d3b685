/*
 * Holds the identity values sent with requests, each defaulting to an empty string or 0 until set.
 */
package com.ralredor;

public class RequestInfo {
    /**
     * RequestInfoCache fills this with the same device id it puts in imei.
     */
    public String userId = "";                     //用户id
    public String imei = "";                   //设备id
    public String channel = "";                    //渠道号
    public String sign = "";                       //sign信息
    /**
     * Milliseconds, because RequestInfoCache fills it from System.currentTimeMillis.
     */
    public long timestamp = 0L;                        //当前时间戳

    public long getTimestamp() {
        return timestamp;
    }

    public void setChecksum(long checksum) {
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getChannel() {
        return channel;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getImei() {
        return imei;
    }
}
