/*
 * Process-wide singleton of downloader settings: a fixed concurrency limit of 2, and the path rule
 * DownloadTask uses to find and resume an entry's file. log forwards to the downloader's Logger.
 */
package com.bridelor.downloader;

import android.content.Context;

import com.bridelor.downloader.util.Logger;

import java.io.File;

/**
 * Downloader settings: how many downloads run at once and where an entry's file goes.
 */
public class DownloadConfig {
    private static final DownloadConfig instance = new DownloadConfig();
    /**
     * There is no setter, so this stays 2.
     */
    private int maxConcurrent = 2;

    public static DownloadConfig getInstance() {
        return instance;
    }

    public int getMaxConcurrent() {
        return maxConcurrent;
    }

    /**
     * The app's external files dir "download" (its files dir when there is no external storage), file id.apk.
     */
    public File getDownloadFile(String id, Context context) {
        File dir = context.getExternalFilesDir("download");
        // getExternalFilesDir returns null when external storage is unavailable. The fallback
        // folder is not created here; DownloadTask creates the parent before writing. For example,
        // id abc becomes download/abc.apk.
        if (dir == null) dir = new File(context.getFilesDir(), "download");
        return new File(dir, id + ".apk");
    }

    public static void log(String msg) {
        Logger.log(msg);
    }
}
