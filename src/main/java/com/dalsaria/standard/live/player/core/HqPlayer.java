/*
 * Wraps one MediaPlayer behind IHqPlayer and forwards each call straight to it. A playback follows
 * the MediaPlayer order: set the listeners and display, set the data source, call prepareAsync,
 * then call start once the prepared listener fires.
 */
package com.dalsaria.standard.live.player.core;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * 统一播放器：每种 HqPlayerType 都由 android.media.MediaPlayer 播放（没有 IJK 库）。
 * MediaPlayer only takes a data source while idle, so switchPlayer releases the old one and makes
 * a new one; callbacks arrive on the looper of the thread that called switchPlayer.
 */
public class HqPlayer implements IHqPlayer {
    private MediaPlayer mediaPlayer;

    /**
     * The context is not used; the player is created at once, so calls may begin before
     * switchPlayer.
     */
    public HqPlayer(Context context) {
        mediaPlayer = new MediaPlayer();
    }

    @Override
    public void switchPlayer(Context context) {
        // The new player has no listeners, display or data source, so all of them must be set
        // again after a switch.
        release();
        mediaPlayer = new MediaPlayer();
    }

    @Override
    public void setDataSource(String path) throws IOException {
        mediaPlayer.setDataSource(path);
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
        mediaPlayer.setDisplay(holder);
    }

    @Override
    public void prepareAsync() {
        mediaPlayer.prepareAsync();
    }

    @Override
    public void start() {
        mediaPlayer.start();
    }

    @Override
    public void pause() {
        mediaPlayer.pause();
    }

    @Override
    public void stop() {
        mediaPlayer.stop();
    }

    @Override
    public void reset() {
        mediaPlayer.reset();
    }

    /**
     * A released player is dropped; the next switchPlayer makes a new one.
     */
    @Override
    public void release() {
        // The null check lets release run twice. After release, only isPlaying tolerates the
        // missing player; every other call needs switchPlayer first.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    @Override
    public void seekTo(long mSec) {
        // The position is cast to int, so it must stay within 2147483647 ms.
        mediaPlayer.seekTo((int) mSec);
    }

    @Override
    public long getCurrentPosition() {
        // Widened from MediaPlayer's int milliseconds to long for the interface.
        return mediaPlayer.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return mediaPlayer.getDuration();
    }

    @Override
    public int getVideoWidth() {
        return mediaPlayer.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return mediaPlayer.getVideoHeight();
    }

    @Override
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        // Listeners attach only to the current MediaPlayer, so they are lost at the next
        // switchPlayer.
        mediaPlayer.setOnPreparedListener(listener);
    }

    @Override
    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        mediaPlayer.setOnCompletionListener(listener);
    }

    @Override
    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        mediaPlayer.setOnErrorListener(listener);
    }

    @Override
    public void setOnSeekCompleteListener(MediaPlayer.OnSeekCompleteListener listener) {
        mediaPlayer.setOnSeekCompleteListener(listener);
    }
}
