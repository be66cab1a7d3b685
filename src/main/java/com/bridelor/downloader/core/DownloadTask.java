/*
 * Runs one entry's HTTP download. start marks the entry downloading, sends message 5 and submits
 * the task to the executor, where run resumes from the file's current length with a Range header
 * and copy streams the body to disk. pause and cancel only set volatile flags that copy checks
 * between chunks, so the worker stops itself and reports 3 or 1. The entry object is changed on
 * the worker thread and sent to the handler in every message.
 */
package com.bridelor.downloader.core;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;

import com.bridelor.downloader.DownloadConfig;
import com.bridelor.downloader.entities.DownloadEntry;
import com.bridelor.downloader.entities.DownloadStatus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.concurrent.ExecutorService;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads one entry on the executor into the file DownloadConfig names, going on from the bytes already in it.
 * Tells the handler (msg.obj = the entry): 1 cancelled, 2 progress, 3 paused, 4 completed, 5 started, 6 failed.
 */
public class DownloadTask implements Runnable {
    private final DownloadEntry entry;
    private final Handler handler;
    private final ExecutorService executor;
    private final Context context;
    private final OkHttpClient httpClient;
    /**
     * Volatile because they are set from the caller's thread and read in the worker's copy loop.
     */
    private volatile boolean paused;
    private volatile boolean cancelled;

    public DownloadTask(DownloadEntry entry, Handler handler, ExecutorService executor, Context context,
                        OkHttpClient httpClient) {
        this.entry = entry;
        this.handler = handler;
        this.executor = executor;
        this.context = context;
        this.httpClient = httpClient;
    }

    public void start() {
        entry.status = DownloadStatus.downloading;
        handler.obtainMessage(5, entry).sendToTarget();
        executor.execute(this);
    }

    public void pause() {
        paused = true;
    }

    public void cancel() {
        cancelled = true;
    }

    public DownloadEntry getEntry() {
        return entry;
    }

    @Override
    public void run() {
        int what;
        File file = DownloadConfig.getInstance().getDownloadFile(entry.id, context);
        // Bytes already on disk; a missing file has length 0, so a fresh download sends no Range
        // header, while 1000 bytes on disk gives "bytes=1000-".
        long start = file.length();
        Request.Builder request = new Request.Builder().url(entry.url);
        if (start > 0) request.header("Range", "bytes=" + start + "-");
        try (Response response = httpClient.newCall(request.build()).execute()) {
            if (!response.isSuccessful()) throw new IOException("http " + response.code() + " " + entry.url);
            // Only a 206 reply means the range was honoured. A plain 200 carries the whole file,
            // so the file is overwritten from byte 0 and progress restarts at 0.
            boolean append = response.code() == HttpURLConnection.HTTP_PARTIAL;
            entry.currentLength = append ? start : 0;
            long length = response.body().contentLength();
            // contentLength is -1 when the server sends no length; otherwise the resumed bytes are
            // added, e.g. 1000 on disk plus 4000 remaining gives 5000.
            entry.totalLength = length < 0 ? -1 : entry.currentLength + length;
            file.getParentFile().mkdirs();
            // copy closes this FileOutputStream in its finally block, including when it stops
            // early.
            what = copy(response.body().byteStream(), new FileOutputStream(file, append));
        } catch (IOException e) {
            DownloadConfig.log("download " + entry.id + " failed: " + e);
            // A flag that is already set decides the code, so a read that breaks during a cancel
            // or pause is reported as that and not as failure 6.
            what = cancelled ? 1 : paused ? 3 : 6;
        }
        // Status is changed here only for codes 4 and 6 (6 sets paused), and the message goes out
        // last, carrying the final state.
        if (what == 4) entry.status = DownloadStatus.completed;
        if (what == 6) entry.status = DownloadStatus.paused;
        handler.obtainMessage(what, entry).sendToTarget();
    }

    private int copy(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buffer = new byte[8192];
            long lastProgress = 0;
            int n;
            while ((n = in.read(buffer)) != -1) {
                // Flags are checked after a read but before the write, so the chunk just read is
                // dropped and the file length stays equal to currentLength for the next resume.
                if (cancelled) return 1;
                if (paused) return 3;
                out.write(buffer, 0, n);
                entry.currentLength += n;
                // Progress is sent at most once per 500 ms of uptime; with lastProgress at 0, the
                // first chunk reports at once once the device has been up 500 ms.
                if (SystemClock.uptimeMillis() - lastProgress >= 500) {
                    lastProgress = SystemClock.uptimeMillis();
                    handler.obtainMessage(2, entry).sendToTarget();
                }
            }
            // At end of stream, a cancel that came after the last read still counts, while a late
            // pause does not stop completion.
            return cancelled ? 1 : 4;
        } finally {
            out.close();
        }
    }
}
