/*
 * Adds one no-argument method to the BaseCallBack marker interface.
 */
package com.dalsaria.standard.live.report.callback;

/**
 * 启动上报回调
 */
public interface BootCallBack extends BaseCallBack {

    void isBootSdkStatus();
}
