package com.dalsaria.palaemon.leanback;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * RecyclerView base of the Palaemon lists. As leanback's grid view, the list keeps the focus at
 * its position when the data changes (see removeViewAt).
 */
public class LeanbackRecyclerView extends RecyclerView {

    private int focusPositionInLayout = NO_POSITION;

    public LeanbackRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPreserveFocusAfterLayout(false);
    }

    /**
     * Adapter position of the item that holds focus, or NO_POSITION.
     */
    public int getSelectedPosition() {
        View focused = getFocusedChild();
        return focused == null ? NO_POSITION : getChildAdapterPosition(focused);
    }

    /**
     * A focused item removed while the list is laid out again (after notifyDataSetChanged) leaves
     * the focus on the list rather than on the window's first focusable view; onLayout then gives
     * it to the item laid out at the same position.
     */
    @Override
    public void removeViewAt(int index) {
        View child = getChildAt(index);
        if (child != null && child.hasFocus() && isComputingLayout()) {
            focusPositionInLayout = getChildLayoutPosition(child);
            requestFocus();
        }
        super.removeViewAt(index);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (focusPositionInLayout != NO_POSITION && isFocused() && getAdapter() != null && getLayoutManager() != null) {
            View item = getLayoutManager().findViewByPosition(Math.min(focusPositionInLayout, getAdapter().getItemCount() - 1));
            if (item != null) {
                item.requestFocus();
            }
        }
        focusPositionInLayout = NO_POSITION;
    }
}
