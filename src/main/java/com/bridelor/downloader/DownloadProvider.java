/*
 * Lazily created, synchronized singleton. The context argument is ignored, and every caller gets
 * the same OkHttpClient, so all downloads share its connection pool.
 */
package com.bridelor.downloader;

import android.content.Context;

import okhttp3.OkHttpClient;

/**
 * Holds the HTTP client the download tasks share.
 */
public class DownloadProvider {
    private static DownloadProvider instance;
    private final OkHttpClient httpClient = new OkHttpClient();

    public static synchronized DownloadProvider get(Context context) {
        if (instance == null) instance = new DownloadProvider();
        return instance;
    }

    public OkHttpClient getHttpClient() {
        return httpClient;
    }
}
