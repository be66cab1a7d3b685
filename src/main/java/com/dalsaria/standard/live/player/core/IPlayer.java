/*
 * Defines core playback operations that follow the android.media.MediaPlayer lifecycle and use its
 * listener types directly. PlayVideoView drives an implementation through prepareAsync, start,
 * pause, seekTo, stop and release.
 */
package com.dalsaria.standard.live.player.core;

import android.media.MediaPlayer;
import android.view.SurfaceHolder;

/**
 * 播放器基本操作（android.media.MediaPlayer 的状态与回调）。
 */
public interface IPlayer {

    void setDisplay(SurfaceHolder holder);

    void prepareAsync();

    void start();

    void pause();

    void stop();

    void reset();

    void release();

    boolean isPlaying();

    void seekTo(long mSec);

    long getCurrentPosition();

    /**
     * PlayVideoView clamps a negative result to 0.
     */
    long getDuration();

    int getVideoWidth();

    int getVideoHeight();

    void setOnPreparedListener(MediaPlayer.OnPreparedListener listener);

    void setOnCompletionListener(MediaPlayer.OnCompletionListener listener);

    void setOnErrorListener(MediaPlayer.OnErrorListener listener);

    void setOnSeekCompleteListener(MediaPlayer.OnSeekCompleteListener listener);
}
