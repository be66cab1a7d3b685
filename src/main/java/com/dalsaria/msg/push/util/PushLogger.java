/*
 * Writes push-module messages to the Android log at info level.
 */
package com.dalsaria.msg.push.util;

import android.util.Log;

/**
 * Log lines of the push module.
 */
public final class PushLogger {

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }
}
