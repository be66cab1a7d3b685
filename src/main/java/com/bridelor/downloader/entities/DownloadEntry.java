/*
 * OrmLite-mapped row of the download_entry table, keyed by id, that the downloader changes in
 * place as a download moves on. Equality and hash use only id.
 */
package com.bridelor.downloader.entities;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * One download: its id (also the file name), url, app package, status and progress in bytes.
 * Two entries with the same id are the same download.
 */
@DatabaseTable(tableName = "download_entry")
public class DownloadEntry implements Serializable {
    @DatabaseField(id = true)
    public String id;
    @DatabaseField
    public String url;
    @DatabaseField
    public String packName;
    @DatabaseField
    public DownloadStatus status = DownloadStatus.idle;
    @DatabaseField
    public long currentLength;
    /**
     * DownloadTask sets -1 here when the server sends no length.
     */
    @DatabaseField
    public long totalLength;

    @Override
    public boolean equals(Object obj) {
        // String.valueOf keeps a null id on this side from throwing.
        return obj instanceof DownloadEntry && String.valueOf(id).equals(((DownloadEntry) obj).id);
    }

    @Override
    public int hashCode() {
        // A null id hashes as the string "null".
        return String.valueOf(id).hashCode();
    }
}
