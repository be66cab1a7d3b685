/*
 * Single-method callback, so it can be supplied as a lambda.
 */
package com.dalsaria.standard.live.view.functionclick;

import android.view.View;

/**
 * Told when a press on the view is released, before its click fires.
 */
public interface OnUpClickListener {
    void onUpClickListener(View view);
}
