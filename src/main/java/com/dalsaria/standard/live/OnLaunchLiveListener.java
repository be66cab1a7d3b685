/*
 * A callback reporting whether the live module opened or failed, with a code.
 */
package com.dalsaria.standard.live;

/**
 * 启动直播模块的结果回调
 */
public interface OnLaunchLiveListener {

    void onOpenLiveSuccess();

    /**
     * @param code 4001 不在指定区域，4002 appkey未配置，4003 直播sdk尚未开放，4004 请求失败，其他为服务器返回
     */
    void onOpenLiveFail(int code, String msg);
}
