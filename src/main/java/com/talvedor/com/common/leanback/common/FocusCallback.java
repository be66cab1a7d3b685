/*
 * Callback for a child view's focus change inside its parent, with an offset.
 */
package com.talvedor.com.common.leanback.common;

import android.view.View;

public interface FocusCallback {
    void onChildFocusChanged(View parent, View child, boolean focused, boolean delayed, float positionOffset);
}
