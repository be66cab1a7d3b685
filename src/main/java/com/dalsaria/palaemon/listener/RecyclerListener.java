/*
 * Callback contract for RecyclerView observers: attach, detach, child attachment, scrolling by dx
 * and dy, item focus in a LeanbackRecyclerView with offsets, and release.
 */
package com.dalsaria.palaemon.listener;

import android.support.v7.widget.RecyclerView;

import com.dalsaria.palaemon.leanback.LeanbackRecyclerView;

public interface RecyclerListener {

    void onAttach(RecyclerView recyclerView);

    void onItemFocused(LeanbackRecyclerView parent, int parentOffset, int scrollOffset);

    void onScrolled(RecyclerView recyclerView, int dx, int dy);

    void onDetach(RecyclerView recyclerView);

    void onChildAttached(RecyclerView parent, int view, int position);

    void onRelease();

}
