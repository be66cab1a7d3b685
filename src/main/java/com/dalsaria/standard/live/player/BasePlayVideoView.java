/*
 * Abstract base for player views: a constraint layout that must implement the BasePlayerDelegate
 * playback calls. It holds one OnPlayerStateListener for subclasses to notify, and setting a
 * listener replaces the previous one.
 */
package com.dalsaria.standard.live.player;

import android.content.Context;
import android.util.AttributeSet;

import com.dalsaria.gonzalez.layout.GonConstraintLayout;

/**
 * 播放器视图基类：实现播放器统一协议接口
 */
public abstract class BasePlayVideoView extends GonConstraintLayout implements BasePlayerDelegate {
    protected OnPlayerStateListener onPlayStateListener;

    public BasePlayVideoView(Context context) {
        super(context);
    }

    public void setOnPlayStateListener(OnPlayerStateListener listener) {
        this.onPlayStateListener = listener;
    }

    public BasePlayVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
