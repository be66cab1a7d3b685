/*
 * Eager singleton with a private constructor; append sends each line at debug level and keeps no
 * buffer, so nothing can be read back.
 */
package com.dalsaria.euthenia.debug.trace;

import android.util.Log;

/**
 * Trace lines of the log printers, written to the Android log under the tag "Tracer".
 */
public final class Tracer {
    private static final Tracer INSTANCE = new Tracer();

    private Tracer() {
    }

    public static Tracer getInstance() {
        return INSTANCE;
    }

    public void append(String line) {
        Log.d("Tracer", line);
    }
}
