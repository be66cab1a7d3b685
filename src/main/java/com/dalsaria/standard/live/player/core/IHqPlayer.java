/*
 * Defines the player that HqMediaPlayerManager hands out: the IPlayer operations, plus setting a
 * source path and swapping the underlying decoder.
 */
package com.dalsaria.standard.live.player.core;

import android.content.Context;

import java.io.IOException;

/**
 * HqMediaPlayerManager 使用的播放器：切换内核并设置播放地址。
 */
public interface IHqPlayer extends IPlayer {

    void setDataSource(String path) throws IOException;

    /**
     * Drops the current decoder and gives a fresh one in the idle state, ready for setDataSource.
     */
    void switchPlayer(Context context);
}
