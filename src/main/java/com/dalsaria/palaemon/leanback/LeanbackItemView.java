/*
 * An abstract LeanbackRecyclerView that adds nothing but the two-argument constructor for XML
 * inflation.
 */
package com.dalsaria.palaemon.leanback;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A list whose items line up vertically (DBVerticalRecyclerView).
 */
public abstract class LeanbackItemView extends LeanbackRecyclerView {

    public LeanbackItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
