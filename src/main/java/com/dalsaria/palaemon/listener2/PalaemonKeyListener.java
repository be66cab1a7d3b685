package com.dalsaria.palaemon.listener2;

import android.view.KeyEvent;
import android.view.View;

/**
 * Palaemon key listenner
 * <br><br>
 */
public interface PalaemonKeyListener {
    /**
     * key event listenner
     *
     * @param v
     * @param keyCode
     * @param event
     * @return
     */
    boolean onKey(View v, int keyCode, KeyEvent event);
}
