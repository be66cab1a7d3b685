/*
 * A LinearLayoutManager that puts focus back on its row after each layout pass. It reports the
 * adapter positions of its first and last attached children, and it keeps a list of
 * RecyclerListener objects. The focus restore works by reading the focused child's position before
 * the base layout runs and looking that position up again after it.
 */
package com.dalsaria.palaemon.leanback;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalsaria.palaemon.listener.RecyclerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Layout manager of the Palaemon lists: a linear layout that tells the adapter positions of its
 * first and last attached children.
 */
public class GridLayoutManager extends LinearLayoutManager {
    /**
     * Filled only through addRecyclerListener, which keeps each listener here at most once.
     */
    private final List<RecyclerListener> recyclerListeners = new ArrayList<>();

    public GridLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    /**
     * A refresh of the data rebuilds the rows: the row that had the focus takes it back, so the
     * focus stays in the list at the same position.
     */
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // The position must be read before super.onLayoutChildren, because the base layout may
        // detach or rebind the current children.
        View focused = getFocusedChild();
        int focusPosition = focused == null ? RecyclerView.NO_POSITION : getPosition(focused);
        super.onLayoutChildren(recycler, state);
        // If the old position is no longer laid out, for example after items were removed,
        // findViewByPosition returns null and focus is left alone.
        View row = focusPosition == RecyclerView.NO_POSITION ? null : findViewByPosition(focusPosition);
        // The hasFocus check skips a redundant requestFocus when the same view kept its focus
        // through the layout.
        if (row != null && !row.hasFocus()) {
            row.requestFocus();
        }
    }

    /**
     * Adapter position of the first attached child (child index 0), or NO_POSITION.
     */
    public int findFirstAttachedPosition() {
        // With no children attached this returns NO_POSITION, which is -1.
        return getChildCount() > 0 ? getPosition(getChildAt(0)) : RecyclerView.NO_POSITION;
    }

    /**
     * Adapter position of the last attached child, or NO_POSITION.
     */
    public int findLastAttachedPosition() {
        return getChildCount() > 0 ? getPosition(getChildAt(getChildCount() - 1)) : RecyclerView.NO_POSITION;
    }

    /**
     * The position at the start edge; 0 once the list shows its first item.
     */
    public int getTouchEdgeLastIndex() {
        // Delegates straight to findFirstAttachedPosition, so it is also -1 when nothing is
        // attached.
        return findFirstAttachedPosition();
    }

    /**
     * The position at the end edge; the last index once the list shows its last item.
     */
    public int getTouchEdgeFirstIndex() {
        // Delegates to findLastAttachedPosition and gives -1 when the list is empty.
        return findLastAttachedPosition();
    }

    /**
     * Position a pending focus move is headed for; this manager has none (-1).
     */
    public int getFocusTargetIndex() {
        return -1;
    }

    public void addRecyclerListener(RecyclerListener recyclerListener) {
        // contains compares with equals, so adding the same listener twice leaves a single entry.
        if (!recyclerListeners.contains(recyclerListener)) {
            recyclerListeners.add(recyclerListener);
        }
    }
}
