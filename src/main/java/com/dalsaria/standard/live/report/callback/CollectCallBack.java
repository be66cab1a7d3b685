/*
 * Marker subtype with one no-argument hook that carries no result data.
 */
package com.dalsaria.standard.live.report.callback;

/**
 * 收藏上报回调
 */
public interface CollectCallBack extends BaseCallBack {

    void isCollectProgram();
}
