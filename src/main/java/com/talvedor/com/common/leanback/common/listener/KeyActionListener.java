/*
 * Listener with one method per remote key; enter also reports whether the press was long.
 */
package com.talvedor.com.common.leanback.common.listener;

/**
 * Key actions a leanback layout answers.
 */
public interface KeyActionListener {
    void onBackPressed();

    void onMenuPressed();

    void onDpadLeft();

    void onDpadRight();

    void onDpadUp();

    void onDpadDown();

    void onEnterPressed(boolean longPress);
}
