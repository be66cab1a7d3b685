/*
 * Sends every downloader message to the Android debug log under the tag downloader; a null message
 * prints as "null".
 */
package com.bridelor.downloader.util;

import android.util.Log;

public final class Logger {

    public static void log(String msg) {
        Log.d("downloader", String.valueOf(msg));
    }
}
