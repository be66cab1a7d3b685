/*
 * Deletes everything inside the cache folders while keeping the folders. deleteContents works
 * depth-first, emptying each subfolder before deleting it.
 */
package com.dalsaria.standard.live.util;

import android.content.Context;

import java.io.File;

public final class CleanDataUtils {

    private CleanDataUtils() {
    }

    /**
     * Deletes everything in the app's internal and external cache folders.
     */
    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static void deleteContents(File dir) {
        // A missing external cache folder, a plain file or an unreadable folder gives null here
        // and is skipped.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Children go first because File.delete does not remove a non-empty directory.
            deleteContents(file);
            file.delete();
        }
    }
}
