/*
 * A RecyclerView for a horizontal row of items. The view is built with a GridLayoutManager in
 * horizontal orientation, and it reports no extra space at either end. Other code reads that space
 * through getLeftSpace and getRightSpace.
 */
package com.dalsaria.palaemon.layout;

import android.content.Context;
import android.util.AttributeSet;

import com.dalsaria.palaemon.leanback.FocusContainer;
import com.dalsaria.palaemon.leanback.GridLayoutManager;

/**
 * Horizontal list for the remote.
 */
public class HorizontalRecyclerView extends FocusContainer {

    public HorizontalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout manager is set in the constructor, so a list inflated from XML is laid out
        // horizontally before any adapter is attached. HORIZONTAL is the orientation constant
        // inherited from RecyclerView.
        setLayoutManager(new GridLayoutManager(context, HORIZONTAL));
    }

    /**
     * Extra space kept left of the first item when focus is aligned; none here.
     */
    public int getLeftSpace() {
        return 0;
    }

    /**
     * Extra space kept right of the last item when focus is aligned; none here.
     */
    public int getRightSpace() {
        return 0;
    }
}
