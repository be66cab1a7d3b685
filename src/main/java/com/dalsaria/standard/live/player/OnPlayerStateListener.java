/*
 * Callbacks reporting player open, preparation, playback, seek completion and errors to one
 * listener.
 */
package com.dalsaria.standard.live.player;

public interface OnPlayerStateListener {

    void openSuccess();

    void onVideoPlaying();

    void onVideoCompleted();

    void onVideoPlayError(int what, String msg);

    void onVideoSeekTo(boolean isSeekComplete);

    void onVideoPrepared();
}
