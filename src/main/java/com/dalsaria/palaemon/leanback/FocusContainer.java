/*
 * An abstract LeanbackRecyclerView that adds only the two-argument constructor.
 * HorizontalRecyclerView extends it.
 */
package com.dalsaria.palaemon.leanback;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A list whose items line up horizontally (HorizontalRecyclerView).
 */
public abstract class FocusContainer extends LeanbackRecyclerView {

    public FocusContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
