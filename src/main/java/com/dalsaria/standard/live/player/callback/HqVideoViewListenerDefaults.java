/*
 * Holds an empty static body for each HqVideoViewListener event, each taking the listener as its
 * first argument, plus the error for onVideoError. Calling any of them does nothing, so each acts
 * as a no-op default for that event.
 */
package com.dalsaria.standard.live.player.callback;

public final class HqVideoViewListenerDefaults {

    public static void onVideoPreparing(HqVideoViewListener listener) {
    }

    public static void onVideoPrepared(HqVideoViewListener listener) {
    }

    public static void onVideoPlaying(HqVideoViewListener listener) {
    }

    public static void onVideoPaused(HqVideoViewListener listener) {
    }

    public static void onVideoSeeking(HqVideoViewListener listener) {
    }

    public static void onVideoStopped(HqVideoViewListener listener) {
    }

    public static void onVideoCompleted(HqVideoViewListener listener) {
    }

    public static void onVideoError(HqVideoViewListener listener, Throwable error) {
    }
}
