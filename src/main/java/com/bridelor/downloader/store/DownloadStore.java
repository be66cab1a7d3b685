/*
 * Lazily created, synchronized singleton that mirrors the DownloadDao table in a LinkedHashMap.
 * The constructor loads every row once. update and delete change the map and the database
 * together, and reads come from the map only. Every method locks on the store, so each map change
 * and its DAO call happen as one step.
 */
package com.bridelor.downloader.store;

import android.content.Context;

import com.bridelor.downloader.database.DownloadDao;
import com.bridelor.downloader.entities.DownloadEntry;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * The entries by id, loaded from the database once and written through to it.
 */
public class DownloadStore {
    private static DownloadStore instance;
    /**
     * Keeps rows in load order, then insertion order; putting an existing id replaces the value
     * without moving it.
     */
    private final LinkedHashMap<String, DownloadEntry> entries = new LinkedHashMap<String, DownloadEntry>();
    private final DownloadDao dao;

    private DownloadStore(Context context) {
        dao = DownloadDao.getInstance(context);
        for (DownloadEntry entry : dao.queryAll()) {
            entries.put(entry.id, entry);
        }
    }

    /**
     * Only the first caller's context is used; later contexts are ignored.
     */
    public static synchronized DownloadStore getInstance(Context context) {
        if (instance == null) instance = new DownloadStore(context);
        return instance;
    }

    public synchronized void update(DownloadEntry entry) {
        entries.put(entry.id, entry);
        dao.save(entry);
    }

    public synchronized void delete(DownloadEntry entry) {
        entries.remove(entry.id);
        dao.delete(entry);
    }

    public synchronized ArrayList<DownloadEntry> getAll() {
        // A new list, so callers can iterate while others update; the entries in it are the same
        // objects as in the map.
        return new ArrayList<DownloadEntry>(entries.values());
    }

    public synchronized boolean contains(String id) {
        return entries.containsKey(id);
    }

    public synchronized DownloadEntry get(String id) {
        return entries.get(id);
    }
}
