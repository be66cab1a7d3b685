/*
 * Stand-in for the outside library com.wangjie.seizerecyclerview (SeizeRecyclerView), which no
 * registry serves: own code written from this project's callers, with only the members they use.
 */
package com.wangjie.seizerecyclerview;

/**
 * Where an item sits: its position in the whole SeizeAdapter and in its sub adapter's data.
 * This stand-in has no headers or footers, so the source position equals the adapter position.
 */
public class SeizePosition {
    private final int seizeAdapterIndex;
    private final int position;
    private final int subSourcePosition;

    SeizePosition(int seizeAdapterIndex, int position, int subSourcePosition) {
        this.seizeAdapterIndex = seizeAdapterIndex;
        this.position = position;
        this.subSourcePosition = subSourcePosition;
    }

    public int getSeizeAdapterIndex() {
        return seizeAdapterIndex;
    }

    public int getPosition() {
        return position;
    }

    public int getSourcePosition() {
        return position;
    }

    public int getSubSourcePosition() {
        return subSourcePosition;
    }
}
