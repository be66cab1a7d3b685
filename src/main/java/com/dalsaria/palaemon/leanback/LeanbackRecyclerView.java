/*
 * The common RecyclerView base of the list views. Besides the constructor, it adds a way to read
 * which adapter position currently holds focus.
 */
package com.dalsaria.palaemon.leanback;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * RecyclerView base of the Palaemon lists.
 */
public class LeanbackRecyclerView extends RecyclerView {

    public LeanbackRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Adapter position of the item that holds focus, or NO_POSITION.
     */
    public int getSelectedPosition() {
        // getFocusedChild returns the direct child that contains focus, so focus inside a row's
        // sub-view still counts for that row.
        View focused = getFocusedChild();
        // The result is NO_POSITION (-1) when nothing is focused or when the focused child has no
        // adapter position.
        return focused == null ? NO_POSITION : getChildAdapterPosition(focused);
    }
}
