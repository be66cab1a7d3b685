/*
 * Helps RecyclerView menus with focus and selection. One method checks whether any child holds
 * focus; the others set or clear each visible child's selected flag by adapter position.
 */
package com.dalsaria.standard.live.util;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Focus and selection marks of the menu lists: the selected item keeps its selected state while
 * focus is elsewhere.
 */
public final class FocusUtil {

    private FocusUtil() {
    }

    public static boolean getChildHaveFocus(RecyclerView recyclerView) {
        // getFocusedChild returns the direct child that contains focus, so focus deep inside an
        // item also counts. A null list gives false.
        return recyclerView != null && recyclerView.getFocusedChild() != null;
    }

    public static void setSelectRecyclerChildView(RecyclerView recyclerView, int selectIndex) {
        setSelectRecyclerChildView(recyclerView, selectIndex, false);
    }

    /**
     * Marks the child at adapter position selectIndex selected and the others not. isLeft: the
     * list is entered from the left, where the focused item itself shows the choice, so no child
     * is marked.
     */
    public static void setSelectRecyclerChildView(RecyclerView recyclerView, int selectIndex, boolean isLeft) {
        if (recyclerView == null) {
            return;
        }
        // Only the children currently laid out are visited; views off screen are not changed.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            child.setSelected(!isLeft && recyclerView.getChildAdapterPosition(child) == selectIndex);
        }
    }

    public static void clearSelectRecyclerView(RecyclerView recyclerView) {
        // Passing isLeft true with NO_POSITION deselects every visible child.
        setSelectRecyclerChildView(recyclerView, RecyclerView.NO_POSITION, true);
    }
}
