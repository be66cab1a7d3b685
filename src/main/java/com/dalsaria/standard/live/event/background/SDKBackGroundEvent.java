/*
 * Carries the SDK's foreground state as a String; test it with "1".equals(getSdkStatus()) so that
 * a null status counts as background.
 */
package com.dalsaria.standard.live.event.background;

/**
 * sdk 前后台状态：sdkStatus "1" 使用中，其他为后台
 */
public class SDKBackGroundEvent {

    private final String sdkStatus;

    public SDKBackGroundEvent(String sdkStatus) {
        this.sdkStatus = sdkStatus;
    }

    public String getSdkStatus() {
        return sdkStatus;
    }
}
