/*
 * Stand-in for the outside library com.wangjie.seizerecyclerview (SeizeRecyclerView), which no
 * registry serves: own code written from this project's callers, with only the members they use.
 * The callers name its view holder c_2.
 */
package com.wangjie.seizerecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * View holder of a SeizeAdapter: binds itself for the position it is given.
 */
public abstract class c_2 extends RecyclerView.ViewHolder {
    private SeizePosition seizePosition;

    public c_2(View itemView) {
        super(itemView);
    }

    public abstract void onBindViewHolder(c_2 holder, SeizePosition seizePosition);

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
