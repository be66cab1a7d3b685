/*
 * Stand-in for the outside library com.wangjie.seizerecyclerview (SeizeRecyclerView), which no
 * registry serves: own code written from this project's callers, with only the members they use.
 */
package com.wangjie.seizerecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * One RecyclerView adapter that shows several sub adapters one after another. Each sub adapter
 * has one view type; the view type is the sub adapter's index.
 */
public class SeizeAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private final List<BaseSeizeAdapter> seizeAdapters = new ArrayList<>();

    public void setSeizeAdapters(BaseSeizeAdapter... adapters) {
        for (BaseSeizeAdapter adapter : seizeAdapters) {
            adapter.setParentAdapter(null);
        }
        seizeAdapters.clear();
        for (BaseSeizeAdapter adapter : adapters) {
            adapter.setParentAdapter(this);
            seizeAdapters.add(adapter);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (BaseSeizeAdapter adapter : seizeAdapters) {
            count += adapter.getItemCount();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return toSeizePosition(position).getSeizeAdapterIndex();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return seizeAdapters.get(viewType).onCreateTypeViewHolder(parent, 0);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        SeizePosition seizePosition = toSeizePosition(position);
        holder.setSeizePosition(seizePosition);
        holder.onBindViewHolder(holder, seizePosition);
    }

    /**
     * Adapter position of the first item of the given sub adapter.
     */
    int startPositionOf(BaseSeizeAdapter adapter) {
        int start = 0;
        for (BaseSeizeAdapter seizeAdapter : seizeAdapters) {
            if (seizeAdapter == adapter) {
                break;
            }
            start += seizeAdapter.getItemCount();
        }
        return start;
    }

    private SeizePosition toSeizePosition(int position) {
        int subPosition = position;
        for (int i = 0; i < seizeAdapters.size(); i++) {
            int count = seizeAdapters.get(i).getItemCount();
            if (subPosition < count) {
                return new SeizePosition(i, position, subPosition);
            }
            subPosition -= count;
        }
        throw new IndexOutOfBoundsException("position " + position + " of " + getItemCount());
    }
}
