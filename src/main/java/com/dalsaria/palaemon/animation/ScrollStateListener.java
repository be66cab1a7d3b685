/*
 * Debounces RecyclerView scroll-state changes. Each change cancels the pending check and posts a
 * new one 50 ms later, and onScrollIdle fires only if the view still reports the same state at
 * that point. The posted check holds the listener and the view through weak references, so a
 * queued check does nothing once either is gone.
 */
package com.dalsaria.palaemon.animation;

import android.support.v7.widget.RecyclerView;

import java.lang.ref.WeakReference;

/**
 * 监听滚动状态的Listener
 */
public class ScrollStateListener extends RecyclerView.OnScrollListener {
    private ScrollCheck pendingCheck;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // When pendingCheck is still null on the first change, nothing is removed.
        recyclerView.removeCallbacks(pendingCheck);
        pendingCheck = new ScrollCheck(this, recyclerView);
        pendingCheck.setScrollState(newState);
        recyclerView.postDelayed(pendingCheck, 50);
    }


    /**
     * 滚动状态在延迟后仍未改变时回调，子类可重写此方法
     *
     * @param recyclerView recyclerView
     * @param scrollState  状态
     */
    public void onScrollIdle(RecyclerView recyclerView, int scrollState) {

    }

    private static class ScrollCheck implements Runnable {
        private final WeakReference<ScrollStateListener> listenerRef;
        private final WeakReference<RecyclerView> viewRef;
        private int scrollState;

        ScrollCheck(ScrollStateListener listener, RecyclerView recyclerView) {
            this.listenerRef = new WeakReference<>(listener);
            this.viewRef = new WeakReference<>(recyclerView);
        }

        public void setScrollState(int scrollState) {
            this.scrollState = scrollState;
        }


        @Override
        public void run() {
            ScrollStateListener listener = listenerRef.get();
            if (listener == null) return;

            RecyclerView recyclerView = viewRef.get();
            if (recyclerView == null) return;

            // This fires for any state that lasts, not only idle: a drag held for 50 ms also calls
            // onScrollIdle with the dragging state.
            if (recyclerView.getScrollState() == this.scrollState) {
                listener.onScrollIdle(recyclerView, this.scrollState);
            }
        }
    }
}
