/*
 * Keeps the item list behind a sub adapter and answers count and item lookups from it, and it
 * tolerates a null list.
 */
package com.dalsaria.standard.live.base.adapter;

import com.wangjie.seizerecyclerview.BaseSeizeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A sub adapter over a list of items.
 */
public abstract class CommonSeizeAdapter<T> extends BaseSeizeAdapter {
    private List<T> list = new ArrayList<>();

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        // The given list itself is kept, so later changes by the caller show up here, and a null
        // list makes the count zero.
        this.list = list;
    }

    public void addList(List<T> more) {
        // A null list left by setList is replaced before appending.
        if (list == null) {
            list = new ArrayList<>();
        }
        list.addAll(more);
    }

    /**
     * null for a position outside the list.
     */
    public T getItem(int position) {
        return list != null && position >= 0 && position < list.size() ? list.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }
}
