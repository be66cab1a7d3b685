package com.dalsaria.standard.live.activity.fullplay;

/**
 * What the play menu asks of the playing screen.
 */
public interface PlayVideoCallback {
    /**
     * 点击头像
     */
    void onAvatarClickListener();
}
