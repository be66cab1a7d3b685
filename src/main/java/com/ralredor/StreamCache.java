/*
 * Caches parsed stream responses by stream id in two layers: an in-memory LRU and a DiskCache in
 * the app cache directory. putCache writes to both. getFromCache checks memory first and falls
 * back to disk, parsing the stored bytes back into a Response. Disk read and write errors are
 * swallowed and show up as null or a skipped write.
 */
package com.ralredor;

import android.content.Context;
import android.util.LruCache;

import java.io.IOException;
import java.io.OutputStream;

public class StreamCache {
    public LruCache<String, CacheEntry> memoryCache;
    public DiskCache diskCache;

    public StreamCache(Context context) {
        initCache(context);
    }

    public StreamOuterClass.Response getFromCache(String streamId) {
        CacheEntry entry = memoryCache.get(streamId);
        if (entry != null) {
            return entry.getValue();
        } else {
            return getFromDisk(streamId);
        }
    }

    public void initCache(Context context) {
        int maxSize = 200;
        // sizeOf returns 1, so the limit of 200 counts entries, not bytes, and the least recently
        // used id is dropped first.
        memoryCache = new LruCache<String, CacheEntry>(maxSize) {
            @Override
            public int sizeOf(String key, CacheEntry value) {
                return 1;
            }

            @Override
            public void entryRemoved(boolean evicted, String key, CacheEntry oldValue, CacheEntry newValue) {
                super.entryRemoved(evicted, key, oldValue, newValue);
            }
        };

        try {
            // 1048576 is 1 MiB. If opening throws IOException, diskCache stays null.
            diskCache = DiskCache.open(context.getCacheDir(), 1, 1,
                    1048576L);

        } catch (IOException ex) {
        }

    }

    public void putCache(String streamId, StreamOuterClass.Response value) {
        putToMemory(streamId, value);
        putToDisk(streamId, value);
    }

    public static class CacheEntry {
        public StreamOuterClass.Response value;

        public CacheEntry(StreamOuterClass.Response value, long expireTime) {
            this.value = value;
        }

        public StreamOuterClass.Response getValue() {
            return value;
        }
    }


    public StreamOuterClass.Response getFromDisk(String streamId) {
        StreamOuterClass.Response data = null;

        // try-with-resources skips closing a null resource, so a missing entry returns null
        // without error.
        try (DiskCache.Snapshot snapshot = diskCache.get(streamId)) {
            if (snapshot == null) {
                return null;
            }

            // Reads value index 0, the same slot putToDisk writes.
            data = StreamOuterClass.Response.parseFromBytes(snapshot.getValue(0));
            if (data != null) {
                return data;
            }
        } catch (IOException e) {
            return data;
        }
        return data;
    }

    public void putToDisk(String streamId, StreamOuterClass.Response value) {
        DiskCache.Editor editor = null;
        try {
            editor = diskCache.edit(streamId);
            // The stream closes before commit, so all bytes are written first. Any failure aborts
            // the edit, and if edit itself returned null the exception is caught with nothing to
            // abort.
            try (OutputStream outputStream = editor.newOutputStream(0)) {
                value.writeTo(outputStream);
            }
            editor.commit();
        } catch (Exception e) {
            try {
                if (editor != null) editor.abort();
            } catch (IOException ignored) {
            }
        }
    }

    public void putToMemory(String stream, StreamOuterClass.Response value) {
        // The expiry is now plus 60000 ms, which is one minute.
        long expireTime = System.currentTimeMillis() + 60000;
        CacheEntry entry = new CacheEntry(value, expireTime);
        memoryCache.put(stream, entry);
    }

}
