/*
 * Hosts CommonSeizeAdapter sub adapters in one RecyclerView; single builds a host that shows
 * exactly one sub adapter.
 */
package com.dalsaria.standard.live.base.adapter;

import com.wangjie.seizerecyclerview.BaseSeizeAdapter;
import com.wangjie.seizerecyclerview.SeizeAdapter;

/**
 * The RecyclerView adapter that shows the project's CommonSeizeAdapters.
 */
public class CommonRecyclerAdapter extends SeizeAdapter {

    public static CommonRecyclerAdapter single(BaseSeizeAdapter seizeAdapter) {
        CommonRecyclerAdapter adapter = new CommonRecyclerAdapter();
        // The passed adapter becomes the only section.
        adapter.setSeizeAdapters(seizeAdapter);
        return adapter;
    }
}
