/*
 * Closes any number of Closeables, skipping null entries and swallowing every failure.
 */
package com.dalsaria.spider.util;

import java.io.Closeable;

public final class IoUtils {

    /**
     * Closes each closeable, ignoring any exceptions. Null entries
     * are skipped.
     *
     * @param closeable closeable
     */
    public static void closeQuietly(Closeable... closeable) {
        // Each close has its own try, so one failing close never stops the rest; a null array
        // itself would throw on length.
        for (int i = 0; i <= closeable.length - 1; i++) {
            if (closeable[i] != null) {
                try {
                    closeable[i].close();
                } catch (Throwable t) {
                    // do nothing
                }
            }
        }
    }
}
