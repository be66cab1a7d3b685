/*
 * Stand-in for the outside library com.wangjie.seizerecyclerview (SeizeRecyclerView), which no
 * registry serves: own code written from this project's callers, with only the members they use.
 */
package com.wangjie.seizerecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * View holder of a SeizeAdapter: binds itself for the position it is given.
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    private SeizePosition seizePosition;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void onBindViewHolder(BaseViewHolder holder, SeizePosition seizePosition);

    /**
     * The position of the last bind.
     */
    public SeizePosition getSeizePosition() {
        return seizePosition;
    }

    void setSeizePosition(SeizePosition seizePosition) {
        this.seizePosition = seizePosition;
    }
}
