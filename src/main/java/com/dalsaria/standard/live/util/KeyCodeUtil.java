/*
 * Stateless checks that compare a key code or key event with the D-pad directions, Menu and the
 * down action.
 */
package com.dalsaria.standard.live.util;

import android.view.KeyEvent;

/**
 * Remote-control key tests.
 */
public final class KeyCodeUtil {

    private KeyCodeUtil() {
    }

    public static boolean isUp(int keyCode) {
        return keyCode == KeyEvent.KEYCODE_DPAD_UP;
    }

    public static boolean isDown(int keyCode) {
        return keyCode == KeyEvent.KEYCODE_DPAD_DOWN;
    }

    public static boolean isLeft(int keyCode) {
        return keyCode == KeyEvent.KEYCODE_DPAD_LEFT;
    }

    public static boolean isRight(int keyCode) {
        return keyCode == KeyEvent.KEYCODE_DPAD_RIGHT;
    }

    public static boolean isMenu(int keyCode) {
        return keyCode == KeyEvent.KEYCODE_MENU;
    }

    public static boolean isActionDown(KeyEvent event) {
        // Handlers receive both down and up events, and checking ACTION_DOWN lets a caller act
        // once per press. A null event throws NullPointerException.
        return event.getAction() == KeyEvent.ACTION_DOWN;
    }
}
