package com.dalsaria.standard.live.report.callback;

/**
 * 数据上报回调(由宿主实现)
 */
public interface BaseCallBack {
}
