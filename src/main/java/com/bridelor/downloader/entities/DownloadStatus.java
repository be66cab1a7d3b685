/*
 * States held in DownloadEntry.status; DownloadTask sets downloading, completed and paused.
 */
package com.bridelor.downloader.entities;

public enum DownloadStatus {
    idle, waiting, paused, downloading, completed, cancelled
}
