/*
 * Video view on top of HqVideoView that checks the network before playing, keeps optional loading
 * and paused overlays in step with the player, forwards player states to one listener, and sizes
 * itself to fit the window while keeping the video's aspect ratio. Playback runs playVideo, then
 * playVideoNow (stop, store the URL), then attachPlayerAndPlay, which shows the loading overlay
 * before handing off to the superclass. The stored URL is what resumeVideo later replays. The
 * superclass's changeUiTo hooks fold into three overlay states: loading, playing and paused.
 */
package com.dalsaria.standard.live.view.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dalsaria.standard.live.player.constant.HqPlayerState;
import com.dalsaria.standard.live.player.controller.HqVideoView;
import com.dalsaria.standard.live.util.NetUtil;
import com.dalsaria.standard.live.util.ResUtil;

public class CVideoView extends HqVideoView implements CommonVideoView {
    public static final String TAG = CVideoView.class.getSimpleName();
    /**
     * Sentinel that isNetAvailable compares against.
     */
    public static final String NET_UNAVAILABLE = NetUtil.NET_UNAVAILABLE;
    private long currentLength;
    private long totalLength;
    /**
     * True while a seek key is held; it stops updateControllerUi from refreshing the cached
     * position.
     */
    private boolean actionDown;
    private boolean isPauseVideoWhenVisible = false;
    /**
     * When true, detaching from the window leaves playback running.
     */
    private boolean manualStop = false;
    private View pausedView;
    private View loadingView;
    private OnXVideoViewListener listener;
    /**
     * Set by playVideoNow and setPlayingUrl; resumeVideo does nothing while it is null.
     */
    private String playingUrl;

    public CVideoView(@NonNull Context context) {
        super(context);
        initView();
    }

    /**
     * Returns "wifi", "mobile", "ethernet" or NET_UNAVAILABLE (see NetUtil.getNetworkState).
     */
    public static String getNetworkState(Context ctx) {
        return NetUtil.getNetworkState(ctx);
    }

    /**
     * Any state other than the unavailable sentinel counts as available.
     */
    public static boolean isNetAvailable(Context context) {
        return !NET_UNAVAILABLE.equals(getNetworkState(context));
    }

    public CVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private boolean isProgressInValid() {
        return isVideoInValide(getCurrentPosition(), getDuration());
    }

    /**
     * Invalid when the position is negative, the duration is zero or less, or the position lies
     * past the end; for example position 0 with duration 0 is invalid, while 5000 of 60000 is
     * valid.
     */
    private boolean isVideoInValide(long position, long duration) {
        if (position < 0 || duration <= 0 || position > duration) {
            return true;
        }
        return false;
    }

    /**
     * Pressing passes an offset of -15000 (frontwardVideo passes +15000); releasing asks for a
     * seek to the resulting position, and the flag set here pauses UI refreshes in between.
     */
    @Override
    public void backwardVideo(boolean down) {
        actionDown = down;
        if (down) {
            setProgressOffset(-15000);
        } else {
            seekVideoToProgressPosition();
        }
    }

    @Override
    public void frontwardVideo(boolean down) {
        actionDown = down;
        if (down) {
            setProgressOffset(15000);
        } else {
            seekVideoToProgressPosition();
        }
    }

    private void setProgressOffset(int offset) {
        if (isProgressInValid()) {
            return;
        }
    }

    private void seekVideoToProgressPosition() {
        if (isProgressInValid()) {
            return;
        }
    }

    /**
     * Without a network the call returns silently with no listener callback;
     * playVideoIgnoreNetwork skips this check.
     */
    @Override
    public void playVideo(String url) {
        if (!CVideoView.isNetAvailable(getContext())) {
            return;
        }
        playVideoNow(url);
    }

    public void playVideoIgnoreNetwork(String playingUrl) {
        playVideoNow(playingUrl);
    }

    private void playVideoNow(String playingUrl) {
        // The current playback is stopped before the URL is replaced, so only one stream is
        // attached at a time.
        stopVideo();
        this.playingUrl = playingUrl;
        attachPlayerAndPlay(playingUrl);
    }

    @Override
    public void attachPlayerAndPlay(String url) {
        // The loading overlay is shown before the superclass starts preparing, so it is visible
        // for the whole wait.
        setVideoLoading();
        super.attachPlayerAndPlay(url);
    }

    /**
     * Returns null, so no loading overlay is added; a subclass can override it, but it is called
     * from the constructor before that subclass's own fields are initialised.
     */
    @Override
    public View getLoadingView() {
        return null;
    }

    @Override
    public View getPausedView() {
        return null;
    }

    /**
     * Runs from every constructor. A supplied overlay without layout params is centred at its
     * content size, and each overlay is added hidden.
     */
    protected void initView() {
        pausedView = getPausedView();
        if (pausedView != null) {
            ViewGroup.LayoutParams layoutParams = pausedView.getLayoutParams();
            if (layoutParams == null) {
                FrameLayout.LayoutParams centerParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                centerParams.gravity = Gravity.CENTER;
                layoutParams = centerParams;
            }
            addView(pausedView, layoutParams);
            pausedView.setVisibility(View.GONE);
        }

        loadingView = getLoadingView();
        if (loadingView != null) {
            ViewGroup.LayoutParams layoutParams = loadingView.getLayoutParams();
            if (layoutParams == null) {
                FrameLayout.LayoutParams centerParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                centerParams.gravity = Gravity.CENTER;
                layoutParams = centerParams;
            }
            addView(loadingView, layoutParams);
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Because isShowPausedView returns true here, the paused overlay is left as it is while
     * loading; it is hidden only when an override returns false.
     */
    private void setVideoLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
        if (pausedView != null && !isShowPausedView()) {
            pausedView.setVisibility(View.GONE);
        }
    }

    /**
     * Gate for the paused overlay in the playing, paused and player-state paths; override it to
     * return false to keep the paused overlay out of those paths.
     */
    public boolean isShowPausedView() {
        return true;
    }

    private void setVideoPlaying() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        if (pausedView != null && isShowPausedView()) {
            pausedView.setVisibility(View.GONE);
        }
    }

    private void setVideoPaused() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        if (pausedView != null && isShowPausedView()) {
            pausedView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Preparing, prepared and seeking states in both full and half screen show loading; the
     * playing states show playing; the paused states show paused.
     */
    @Override
    protected void changeUiToFullscreenPreparing() {
        setVideoLoading();
    }

    @Override
    protected void changeUiToFullscreenPrepared() {
        setVideoLoading();
    }

    @Override
    protected void changeUiToFullscreenSeekingShow() {
        setVideoLoading();

    }

    @Override
    protected void changeUiToFullscreenSeekingClear() {
        setVideoLoading();
    }

    @Override
    protected void changeUiToFullscreenPlayingShow() {
        setVideoPlaying();
    }

    @Override
    protected void changeUiToFullscreenPlayingClear() {
        setVideoPlaying();
    }

    @Override
    protected void changeUiToFullscreenPaused() {
        setVideoPaused();
    }

    @Override
    protected void changeUiToHalfScreenPreparing() {
        setVideoLoading();
    }

    @Override
    protected void changeUiToHalfScreenPrepared() {
        setVideoLoading();
    }

    @Override
    protected void changeUiToHalfScreenSeekingShow() {
        setVideoLoading();
    }

    @Override
    protected void changeUiToHalfScreenSeekingClear() {
        setVideoLoading();
    }

    @Override
    protected void changeUiToHalfScreenPlayingShow() {
        setVideoPlaying();
    }

    @Override
    protected void changeUiToHalfScreenPlayingClear() {
        setVideoPlaying();
    }

    @Override
    protected void changeUiToHalfScreenPaused() {
        setVideoPaused();
    }

    @Override
    public void onPlayerError(Throwable error) {
        super.onPlayerError(error);
        if (listener != null) {
            listener.onVideoPlayError(error);
        }
    }

    @Override
    public void onPlayerStateChanged(HqPlayerState playerState) {
        // The superclass handles the state first, then the listener is told; reordering the
        // HqPlayerState constants would remap these cases.
        super.onPlayerStateChanged(playerState);
        // cases are HqPlayerState ordinals
        switch (playerState.ordinal()) {
            case 1:
                if (listener != null) {
                    listener.onVideoPreparing();
                }
                break;
            case 2:
                if (listener != null) {
                    listener.onVideoPrepared();
                }
                break;
            case 3:
                if (listener != null) {
                    listener.onVideoPlaying();
                }
                break;
            case 9:
                if (listener != null) {
                    listener.onVideoCompleted();
                }
                break;
            case 5:
                if (pausedView != null && isShowPausedView()) {
                    pausedView.setVisibility(View.VISIBLE);
                }
                break;
            case 7:
                if (listener != null) {
                    // Reports whether the user started the seek, then clears the inherited flag so
                    // a later seek is not credited to the user.
                    listener.onVideoSeekTo(isUserSeekTo);
                }
                isUserSeekTo = false;
                break;
            default:
                break;
        }
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A detached view stops playback unless setManualStop(true) was called.
        if (!manualStop) {
            stopVideo();
        }
    }

    @Override
    public void stopVideo() {
        super.stopVideo();
    }

    @Override
    public void pauseVideo() {
        super.pauseVideo();
    }

    @Override
    public void resumeVideo() {
        if (playingUrl == null) {
            return;
        }
        // The stored URL is passed so the superclass can start that stream again.
        super.resumeVideo(playingUrl);
    }

    public long getVideoLength() {
        return getDuration();
    }

    public long getCurrentLength() {
        return getCurrentPosition();
    }

    public void setOnXVideoViewListener(OnXVideoViewListener l) {
        this.listener = l;
    }

    /**
     * Skipped while a seek key is held, so the cached values are not overwritten mid-seek; the
     * currentPosition argument is unused, and the position is read from the player instead.
     */
    @Override
    protected void updateControllerUi(int currentPosition) {
        if (actionDown) {
            return;
        }
        currentLength = getCurrentPosition();
        totalLength = getDuration();
    }

    public boolean isPauseVideoWhenVisible() {
        return isPauseVideoWhenVisible;
    }

    public void setPauseVideoWhenVisible(boolean pauseVideoWhenVisible) {
        isPauseVideoWhenVisible = pauseVideoWhenVisible;
    }

    public void setManualStop(boolean manualStop) {
        this.manualStop = manualStop;
    }

    public void setPlayingUrl(String playingUrl) {
        this.playingUrl = playingUrl;
    }

    /**
     * Callbacks come from onPlayerStateChanged and onPlayerError; with no listener set, the states
     * are only reflected in the overlays.
     */
    public interface OnXVideoViewListener {
        void onVideoPreparing();

        void onVideoPrepared();

        void onVideoPlaying();

        void onVideoCompleted();

        void onVideoPlayError(Throwable throwable);

        void onVideoSeekTo(boolean userSeek);
    }

    public Bitmap getCurrentPlayBitmap() {
        return takeScreenshot();
    }

    public String getPlayingUrl(){
        return playingUrl;
    }

    /**
     * Fits the view inside the window at the video's aspect ratio. With a 1920x1080 window (ratio
     * 1.778), a 640x480 video (ratio 1.333) is narrower, so it takes the full height: width 1080 *
     * 1.333 = 1440, height 1080. A 1280x720 video matches the ratio, so it fills the window at
     * 1920x1080. If either video dimension is zero or less, the layout is left unchanged.
     */
    public void changeViewSize(int videoWidth, int videoHeight) {
        int windowWidth = ResUtil.getWindowWidth();
        int windowHeight = ResUtil.getWindowHeight();
        float windowRatio = windowWidth * 1.0f / windowHeight;
        float videoRatio = videoWidth * 1.0f / videoHeight;
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (videoWidth > 0 && videoHeight > 0) {
            if (windowRatio <= videoRatio) {
                layoutParams.width = windowWidth;
                layoutParams.height = (int) (windowWidth / videoRatio);
            } else {
                layoutParams.width = (int) (windowHeight * videoRatio);
                layoutParams.height = windowHeight;
            }

            // The fitted size goes to setOriginSize before it is applied to the layout.
            setOriginSize(layoutParams.width, layoutParams.height);

            setLayoutParams(layoutParams);
        }
    }
}
