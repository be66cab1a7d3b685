package com.dalsaria.standard.live.player;

import android.graphics.Bitmap;

/**
 * Playback contract every BasePlayVideoView implements, so callers can drive any player view the
 * same way.
 */
public interface BasePlayerDelegate {
    /**
     * 当前播放进度
     *
     * @return 当前进度
     */
    long getCurrentTime();

    /**
     * 播放总进度
     *
     * @return 播放总进度
     */
    long getTotalTime();

    /**
     * 是否在播放
     *
     * @return 是否在播放
     */
    boolean isPlaying();


    /**
     * 开始播放
     */
    void start();

    /**
     * 正常暂停
     */
    void pause();

    /**
     * SeekTo
     *
     * @param mSec 毫秒数
     */
    void seekTo(long mSec);

    /**
     * 播放地址
     */
    String getPlayUrl();

    /**
     * open
     *
     * @param playUrl
     */
    void open(String playUrl, int playType);

    /**
     * View截屏
     */
    Bitmap getCurrentPlayBitmap();

    /**
     * 播放器停止
     */
    void stop();

    /**
     * 播放器释放
     */
    void release();

    /**
     * 视频宽
     *
     * @return width
     */
    int getVideoWidth();

    /**
     * 视频高
     *
     * @return height
     */
    int getVideoHeight();

    /**
     * 设置播放视频容器宽高
     *
     * @param width
     * @param height
     */
    void changeViewSize(int width, int height);


}
