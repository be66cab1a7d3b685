/*
 * Five no-argument hooks, one per viewing event, none carrying data or returning a result.
 */
package com.dalsaria.standard.live.report.callback;

/**
 * 观看上报回调
 */
public interface WatchInfoCallBack extends BaseCallBack {

    void isPlaying();

    void isComplete();

    void isPlayError();

    void isGetProgramInfoError();

    void isActivityOnDestroy();
}
