/*
 * Passes the ViewGroup straight to the ViewFocusDelegate constructor and overrides nothing, so all
 * behaviour comes from that class.
 */
package com.dalsaria.palaemon.delegate;

import android.view.ViewGroup;

/**
 * The focus delegate of the DB* layouts: the same targets, keys and listeners as
 * ViewFocusDelegate, hosted by a ViewGroup.
 */
public class ViewGroupFocusDelegate extends ViewFocusDelegate {

    public ViewGroupFocusDelegate(ViewGroup viewGroup) {
        super(viewGroup);
    }
}
