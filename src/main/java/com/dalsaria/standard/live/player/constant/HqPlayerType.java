/*
 * Three kinds with no fields or behaviour of their own; their ordinals follow declaration order,
 * starting from 0.
 */
package com.dalsaria.standard.live.player.constant;

/**
 * 播放器内核类型。没有 IJK 库，HqPlayer 把每种类型都交给 android.media.MediaPlayer。
 */
public enum HqPlayerType {
    IJK_PLAYER_HARD,
    IJK_PLAYER_SOFT,
    SYSTEM_PLAYER
}
