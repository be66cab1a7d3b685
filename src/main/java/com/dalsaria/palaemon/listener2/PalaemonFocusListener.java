/*
 * A callback that receives a view and whether it gained or lost focus.
 */
package com.dalsaria.palaemon.listener2;

import android.view.View;

public interface PalaemonFocusListener {
    void onFocusChange(View v, boolean hasFocus);
}
