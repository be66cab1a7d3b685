/*
 * Lays a SurfaceView over the whole view, takes a decoder from HqMediaPlayerManager on each open,
 * and forwards the decoder's callbacks to the inherited onPlayStateListener. The flow is open,
 * then asynchronous prepare, then onPrepared, which sets isPrepared and starts playback by itself.
 * That flag gates every control, so start, pause and seekTo do nothing before onPrepared or after
 * stop, release or an error. The surface and the player have separate lifetimes, and whichever of
 * open and surfaceCreated comes second attaches the display.
 */
package com.dalsaria.standard.live.player.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.dalsaria.standard.live.player.BasePlayVideoView;
import com.dalsaria.standard.live.player.HqMediaPlayerManager;
import com.dalsaria.standard.live.player.core.IHqPlayer;

import java.io.IOException;

/**
 * 播放视图：通过 HqMediaPlayerManager 的播放器播放，画面显示在居中的 SurfaceView 上，
 * 状态回调交给 OnPlayerStateListener。Until a stream is prepared (and after stop, release or an
 * error) isPlaying is false and the times are 0.
 */
public class PlayVideoView extends BasePlayVideoView implements SurfaceHolder.Callback,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnSeekCompleteListener {
    private final SurfaceView surfaceView;
    /**
     * Set by surfaceCreated and cleared by surfaceDestroyed. While it is null, open skips
     * setDisplay and leaves it to surfaceCreated.
     */
    private SurfaceHolder surfaceHolder;
    private IHqPlayer player;
    /**
     * True only between onPrepared and the next open, stop, release or onError. Every control and
     * query checks it before touching the player.
     */
    private boolean isPrepared;
    private String playUrl;

    public PlayVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_PARENT);
        // Constraining all four sides to the parent keeps the surface centred once changeViewSize
        // replaces MATCH_PARENT with a smaller width or height.
        params.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        params.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
        params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        addView(surfaceView, params);
        surfaceView.getHolder().addCallback(this);
    }

    /**
     * The decoder comes from HqMediaPlayerManager (its sequence index is set from the decode
     * setting), so playType is not read here. A source the decoder refuses ends in
     * onVideoPlayError(-1, message).
     */
    @Override
    public void open(String playUrl, int playType) {
        // Cleared first, so controls issued while the new source prepares are ignored instead of
        // reaching a player that is mid-prepare.
        this.playUrl = playUrl;
        isPrepared = false;
        try {
            // The listeners are attached on every open to whatever player the manager returns, so
            // nothing set during an earlier open is relied on.
            player = HqMediaPlayerManager.getInstance().switchPlayer(playUrl, getContext());
            player.setOnPreparedListener(this);
            player.setOnCompletionListener(this);
            player.setOnErrorListener(this);
            player.setOnSeekCompleteListener(this);
            if (surfaceHolder != null) {
                player.setDisplay(surfaceHolder);
            }
            player.prepareAsync();
        } catch (IOException | IllegalArgumentException | IllegalStateException | SecurityException e) {
            if (onPlayStateListener != null) {
                onPlayStateListener.onVideoPlayError(-1, e.getMessage());
            }
            return;
        }
        // openSuccess only means preparation has begun. Afterwards onPrepared leads to
        // onVideoPrepared and onVideoPlaying, or onError leads to onVideoPlayError.
        if (onPlayStateListener != null) {
            onPlayStateListener.openSuccess();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        isPrepared = true;
        if (onPlayStateListener != null) {
            onPlayStateListener.onVideoPrepared();
        }
        // Playback starts automatically. start also reports onVideoPlaying, so the listener sees
        // prepared and then playing.
        start();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (onPlayStateListener != null) {
            onPlayStateListener.onVideoCompleted();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Clearing the flag turns later control calls on the failed player into no-ops. The code
        // goes out as what, and extra goes out as a decimal string.
        isPrepared = false;
        if (onPlayStateListener != null) {
            onPlayStateListener.onVideoPlayError(what, String.valueOf(extra));
        }
        // Returning true tells MediaPlayer that the error was handled, so it does not also call
        // onCompletion.
        return true;
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        if (onPlayStateListener != null) {
            onPlayStateListener.onVideoSeekTo(true);
        }
    }

    @Override
    public void start() {
        if (player != null && isPrepared) {
            player.start();
            if (onPlayStateListener != null) {
                onPlayStateListener.onVideoPlaying();
            }
        }
    }

    @Override
    public void pause() {
        if (player != null && isPrepared) {
            player.pause();
        }
    }

    @Override
    public void seekTo(long mSec) {
        if (player != null && isPrepared) {
            player.seekTo(mSec);
        }
    }

    /**
     * A stream still preparing is reset, so it does not start later.
     */
    @Override
    public void stop() {
        if (player != null) {
            if (isPrepared) {
                player.stop();
            } else {
                player.reset();
            }
        }
        isPrepared = false;
    }

    @Override
    public void release() {
        if (player != null) {
            // Nulling the field makes every later call a no-op until the next open takes a player.
            player.release();
            player = null;
        }
        isPrepared = false;
    }

    @Override
    public boolean isPlaying() {
        return player != null && isPrepared && player.isPlaying();
    }

    @Override
    public long getCurrentTime() {
        return player != null && isPrepared ? player.getCurrentPosition() : 0;
    }

    /**
     * A live stream has no length (the decoder gives -1): 0.
     */
    @Override
    public long getTotalTime() {
        return player != null && isPrepared ? Math.max(0, player.getDuration()) : 0;
    }

    @Override
    public String getPlayUrl() {
        return playUrl;
    }

    @Override
    public Bitmap getCurrentPlayBitmap() {
        return null;
    }

    @Override
    public int getVideoWidth() {
        return player != null && isPrepared ? player.getVideoWidth() : 0;
    }

    @Override
    public int getVideoHeight() {
        return player != null && isPrepared ? player.getVideoHeight() : 0;
    }

    /**
     * Fits a picture of the given width:height in the window, keeping its ratio, and centres it.
     * Non-positive sizes leave the picture as it is.
     */
    @Override
    public void changeViewSize(int width, int height) {
        // The sizes come from the display metrics, not from this view's bounds, so the fit assumes
        // the view fills the screen.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int windowWidth = metrics.widthPixels;
        int windowHeight = metrics.heightPixels;
        if (width > 0 && height > 0) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) surfaceView.getLayoutParams();
            float videoRatio = width * 1.0f / height;
            // If the window is no wider than the video, the width fills and the height shrinks;
            // otherwise the height fills. On a 1920x1080 window (ratio 1.778), a 4:3 video (1.333)
            // goes to the else branch and becomes 1440x1080. A 235:100 video (2.35) fills the
            // width at 1920x817.
            if (windowWidth * 1.0f / windowHeight <= videoRatio) {
                layoutParams.width = windowWidth;
                layoutParams.height = (int) (windowWidth / videoRatio);
            } else {
                layoutParams.width = (int) (windowHeight * videoRatio);
                layoutParams.height = windowHeight;
            }
            surfaceView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        if (player != null) {
            player.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceHolder = null;
        if (player != null) {
            // Detaching the display stops the player from rendering into a surface that is going
            // away; the next surfaceCreated attaches it again.
            player.setDisplay(null);
        }
    }
}
