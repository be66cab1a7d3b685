/*
 * Shows or hides views by visibility, for callers that may hold a null reference.
 */
package com.dalsaria.standard.live.util;

import android.view.View;

public final class ViewUtil {

    private ViewUtil() {
    }

    public static void showView(View view) {
        // A null view is ignored, so callers need no check before toggling.
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides with GONE, so the view takes no room.
     */
    public static void hideView(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }
}
