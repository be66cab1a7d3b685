/*
 * Reports a user's answer to a reminder dialog: the epgId the dialog concerns, and whether the
 * user confirmed the subscription or declined it.
 */
package com.dalsaria.standard.live.event.paly;

/**
 * 提醒弹窗点击事件
 */

public class UserSubscribeEvent {

    /**
     * Passed through as given; nothing here checks it for null or empty.
     */
    private String epgId;

    private boolean isSureSubscribe;//用户确定是否订阅

    public UserSubscribeEvent(String epgId, boolean isSureSubscribe) {
        this.epgId = epgId;
        this.isSureSubscribe = isSureSubscribe;
    }

    public String getEpgId() {
        return epgId;
    }

    public boolean isSureSubscribe() {
        return isSureSubscribe;
    }

    public void setEpgId(String epgId) {
        this.epgId = epgId;
    }

    public void setSureSubscribe(boolean sureSubscribe) {
        isSureSubscribe = sureSubscribe;
    }
}
