/*
 * Drives DownloadService through start, pause, resume and cancel by calling onStartCommand with
 * action codes 1 to 4. The local server answers Range requests with 206 and trickles the body, so
 * the download can be paused midway. Progress is read from DownloadStore and DownloadDao between
 * runs of the Robolectric main looper. The final bytes must match the source exactly, which proves
 * the resumed part was appended at the right offset.
 */
package com.bridelor.downloader.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.bridelor.downloader.DownloadConfig;
import com.bridelor.downloader.database.DownloadDao;
import com.bridelor.downloader.entities.DownloadEntry;
import com.bridelor.downloader.entities.DownloadStatus;
import com.bridelor.downloader.store.DownloadStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {
    private DownloadService service;
    private int startId;

    @Test
    public void entryIsDownloadedPausedResumedAndCancelled() throws Exception {
        // Each byte depends on its index, since 31 is odd and the pattern repeats only every 256
        // bytes, so a resume at a wrong offset shows up as mismatched bytes unless the offset is
        // off by a multiple of 256.
        final byte[] apk = new byte[48 * 1024];
        for (int i = 0; i < apk.length; i++) apk[i] = (byte) (i * 31);
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String range = request.getHeader("Range");
                // A header of "bytes=16384-" loses its non-digits and gives from = 16384; without
                // the header the whole body is sent from 0.
                int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
                // The status is 200 for a full body and 206 for a ranged one. Chunks of 4096 bytes
                // every 50 ms make the 48 KiB body take twelve chunks, about 600 ms, which leaves
                // time to pause before it ends.
                return new MockResponse().setResponseCode(range == null ? 200 : 206)
                        .setBody(new Buffer().write(apk, from, apk.length - from))
                        .throttleBody(4096, 50, TimeUnit.MILLISECONDS);
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        service = Robolectric.buildService(DownloadService.class).create().get();
        DownloadEntry entry = new DownloadEntry();
        entry.id = "tv-app";
        entry.packName = "com.example.tv";
        entry.url = "http://127.0.0.1:" + server.getPort() + "/tv-app.apk";
        // The test treats this file, looked up by entry id, as the service's output for the entry.
        File file = DownloadConfig.getInstance().getDownloadFile(entry.id, service);

        send(1, entry);
        // A null status waits only until some bytes are recorded, so the pause below catches a
        // partial download.
        waitFor(entry.id, null);
        assertTrue(file.length() > 0);
        send(2, entry);
        waitFor(entry.id, DownloadStatus.paused);
        // Fewer bytes than the source shows the pause landed before the end.
        assertTrue(file.length() < apk.length);
        assertEquals(DownloadStatus.paused, DownloadDao.getInstance(service).getStatus(entry.id));

        send(3, entry);
        waitFor(entry.id, DownloadStatus.completed);
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        assertEquals(DownloadStatus.completed, DownloadDao.getInstance(service).getStatus(entry.id));
        // The first recorded request is the unranged start; the second, from the resume, must
        // carry a Range header.
        server.takeRequest();
        assertTrue(server.takeRequest().getHeader("Range").startsWith("bytes="));

        send(4, entry);
        // Cancel must delete the file and drop the entry from the store.
        assertFalse(file.exists());
        assertFalse(DownloadStore.getInstance(service).contains(entry.id));
        server.shutdown();
    }

    /**
     * Each command gets a fresh, rising startId. Idling the main looper afterwards runs whatever
     * the command posted before the test goes on.
     */
    private void send(int action, DownloadEntry entry) {
        service.onStartCommand(new Intent().putExtra("key_download_action", action)
                .putExtra("key_download_entry", entry), 0, ++startId);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the database has the entry's status, which the service writes once the task's
     * message comes (null: the stored entry has written bytes).
     */
    private void waitFor(String id, DownloadStatus status) throws InterruptedException {
        // Five hundred rounds of 20 ms cap the wait at about 10 s before the test fails.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            DownloadEntry stored = DownloadStore.getInstance(service).get(id);
            if (status == null ? stored != null && stored.currentLength > 0 : DownloadDao.getInstance(service).getStatus(id) == status) return;
            Thread.sleep(20);
        }
        throw new AssertionError("no " + status + " for " + id);
    }
}
