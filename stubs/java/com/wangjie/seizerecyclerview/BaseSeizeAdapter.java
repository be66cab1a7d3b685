/*
 * Stand-in for the outside library com.wangjie.seizerecyclerview (SeizeRecyclerView), which no
 * registry serves: own code written from this project's callers, with only the members they use.
 */
package com.wangjie.seizerecyclerview;

import android.view.ViewGroup;

/**
 * A sub adapter shown inside a SeizeAdapter. Its notify calls use its own positions and reach
 * the RecyclerView through the SeizeAdapter.
 */
public abstract class BaseSeizeAdapter {
    private SeizeAdapter parentAdapter;

    void setParentAdapter(SeizeAdapter parentAdapter) {
        this.parentAdapter = parentAdapter;
    }

    public abstract int getItemCount();

    public abstract BaseViewHolder onCreateTypeViewHolder(ViewGroup parent, int viewType);

    public void notifyDataSetChanged() {
        if (parentAdapter != null) {
            parentAdapter.notifyDataSetChanged();
        }
    }

    public void notifyItemRangeInserted(int subSourceStart, int itemCount) {
        if (parentAdapter != null) {
            parentAdapter.notifyItemRangeInserted(parentAdapter.startPositionOf(this) + subSourceStart, itemCount);
        }
    }

    /**
     * Rebinds every item of this sub adapter.
     */
    public void notifyDataSetRangeChanged() {
        if (parentAdapter != null) {
            parentAdapter.notifyItemRangeChanged(parentAdapter.startPositionOf(this), getItemCount());
        }
    }
}
