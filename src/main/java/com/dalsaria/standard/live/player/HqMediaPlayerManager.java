/*
 * Process-wide manager owning a single IHqPlayer and the current player option. switchPlayer
 * creates the player on first use and reuses it afterwards. Until then, startPlay does nothing and
 * isPlaying reports false.
 */
package com.dalsaria.standard.live.player;

import android.content.Context;

import com.dalsaria.standard.live.player.core.HqPlayer;
import com.dalsaria.standard.live.player.core.IHqPlayer;
import com.dalsaria.standard.live.player.core.IPlayer;
import com.dalsaria.standard.live.player.options.HqPlayerOption;

import java.io.IOException;

/**
 * 文件描述：视频播放器管理者
 */
public class HqMediaPlayerManager {
    private IHqPlayer mHqPlayer;
    private HqPlayerOption hqPlayerOption;
    private int currentPlayerSequenceIndex;

    private HqMediaPlayerManager() {
        // Starts with the builder's default option until setHqPlayerOption replaces it.
        hqPlayerOption = new HqPlayerOption.HqPlayerConfigBuilder().build();

    }

    public int getCurrentPlayerSequenceIndex() {
        return currentPlayerSequenceIndex;
    }

    public void setCurrentPlayerSequenceIndex(int currentPlayerSequenceIndex) {
        this.currentPlayerSequenceIndex = currentPlayerSequenceIndex;
    }

    public HqPlayerOption getHqPlayerOption() {
        return hqPlayerOption;
    }

    public void setHqPlayerOption(HqPlayerOption hqPlayerOption) {
        this.hqPlayerOption = hqPlayerOption;
    }

    /**
     * 静态内部类
     */
    private static class Holder {
        /**
         * Created when Holder is first loaded, on the first getInstance call; class initialization
         * gives one instance even under concurrent first calls.
         */
        private static final HqMediaPlayerManager instance = new HqMediaPlayerManager();
    }

    /**
     * 获取单例
     *
     * @return HqMediaPlayerManager
     */
    public static HqMediaPlayerManager getInstance() {
        return HqMediaPlayerManager.Holder.instance;
    }


    /**
     * 获取播放器信息统一多媒体播放
     *
     * @return Player
     */
    public IHqPlayer switchPlayer(String sourcePath, Context context) throws IOException {
        if (null == mHqPlayer) {
            mHqPlayer = new HqPlayer(context);
            mHqPlayer.setDataSource(sourcePath);
        } else {
            // Later calls keep the same player object and call switchPlayer with the new context
            // before setting the new source.
            mHqPlayer.switchPlayer(context);
            mHqPlayer.setDataSource(sourcePath);

        }
        return mHqPlayer;
    }

    public void startPlay() {
        // Copies the field to a local, so the null check and the call use one reference.
        IPlayer player = mHqPlayer;
        if (null != player) {
            player.start();
        }
    }
    public boolean isPlaying() {
        IPlayer player = mHqPlayer;
        return player != null && player.isPlaying();
    }


}
