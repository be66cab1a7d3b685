/*
 * Android service that takes download commands from intents and runs them on DownloadTasks, at
 * most DownloadConfig's max concurrent at once. Running tasks sit in a static map keyed by entry
 * id; entries beyond the limit sit in a static waiting deque, so both outlive a single service
 * instance. onStartCommand reads the entry and action, swaps in the stored copy and dispatches a
 * single or batch action. Tasks report back through the handler, which frees the slot, starts the
 * next waiting entry and writes the entry to DownloadStore. onCreate must run before any command,
 * since it creates the executor and the store.
 */
package com.bridelor.downloader.core;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.bridelor.downloader.DownloadConfig;
import com.bridelor.downloader.DownloadProvider;
import com.bridelor.downloader.entities.DownloadEntry;
import com.bridelor.downloader.entities.DownloadStatus;
import com.bridelor.downloader.database.DownloadDao;
import com.bridelor.downloader.store.DownloadStore;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * Download service
 */
@SuppressLint("NewApi")
public class DownloadService extends Service {

    /**
     * Download tasks
     */
    private static HashMap<String, DownloadTask> tasks = new HashMap<String, DownloadTask>();
    /**
     * download schedule pool
     */
    private ExecutorService executor;

    /**
     * entries waiting for a free download slot
     */
    private static LinkedBlockingDeque<DownloadEntry> waitingQueue = new LinkedBlockingDeque<DownloadEntry>();

    private DownloadStore downloadStore;

    public Context context;

    /**
     * Download handler,to handle every event
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each message is expected to carry its DownloadEntry in obj; any other object makes
            // this cast fail.
            DownloadEntry entry = (DownloadEntry) msg.obj;
            switch (msg.what) {
                // Event 1 deletes the file and the stored entry, then frees the slot so the head
                // of the waiting queue can start.
                case 1:
                    cancel(entry);
                    releaseAndStartNext(entry);
                    break;
                case 3:
                    pause(entry);
                    releaseAndStartNext(entry);

                    break;
                case 6:
                // Events 4 and 6 only free the slot and start the next waiting entry.
                case 4:
                    releaseAndStartNext(entry);
                    break;
                default:
                    break;
            }
            // event 2 is only stored while the entry is still downloading
            if (msg.what != 2
                    || entry.status == DownloadStatus.downloading) {
                downloadStore.update(entry);
            }

        }
    };

    /**
     * Put a download object to the download task,if fewer tasks than the configured maximum are running,otherwise it would wait.
     *
     * @param entry - Download object
     */
    private void schedule(DownloadEntry entry) {
        // Example: with a limit of 3 and 3 tasks running, a fourth entry is queued, marked
        // waiting, saved to the database and the store. createTask itself ignores an id that is
        // already running.
        if (tasks.size() < DownloadConfig.getInstance().getMaxConcurrent()) {
            createTask(entry);
        } else {
            if (tasks.containsKey(entry.id)) return;
            // Queue membership uses DownloadEntry equality; a queued entry is only re-marked and
            // re-saved if its status drifted from waiting.
            if (waitingQueue.contains(entry)) {
                if (entry.status != DownloadStatus.waiting) {
                    entry.status = DownloadStatus.waiting;
                    DownloadDao.getInstance(context).save(entry);
                    downloadStore.update(entry);
                }
            } else {
                waitingQueue.offer(entry);
                entry.status = DownloadStatus.waiting;
                DownloadDao.getInstance(context).save(entry);
                downloadStore.update(entry);
            }
        }
    }

    private void cancelAll(List<DownloadEntry> entries) {
        if (entries != null) {
            for (DownloadEntry entry : entries) {
                cancel(entry);
            }
        }

    }

    /**
     * Cancel download
     *
     * @param entry
     */
    private void cancel(DownloadEntry entry) {

        // 删除文件
        deleteDownloadFile(entry.id);
        // A running task is removed and cancelled, and its own entry, which may be a different
        // object from the one passed in, is marked cancelled too; otherwise the entry can only be
        // in the waiting queue.
        DownloadTask task = tasks.remove(entry.id);
        if (task != null) {
            task.cancel();
            if (task.getEntry() != null) {
                task.getEntry().status = DownloadStatus.cancelled;
            }
        } else {
            waitingQueue.remove(entry);
        }
        entry.status = DownloadStatus.cancelled;
        downloadStore.delete(entry);
    }

    private void releaseAndStartNext(DownloadEntry entry) {
        // After cancel or pause the task is usually already gone and this finds null; the point is
        // to pull the next waiting entry into the slot now free.
        DownloadTask task = tasks.remove(entry.id);
        if (task != null) {
            task.cancel();
        }
        DownloadEntry next = waitingQueue.poll();
        if (next != null) {
            schedule(next);
        }
    }

    /**
     * Delete a downloaded file
     *
     * @param id
     */
    private void deleteDownloadFile(String id) {
        // A null result means there is no file to delete.
        File file = DownloadConfig.getInstance().getDownloadFile(id, context);
        if (file != null && file.exists()) {
            file.delete();
        }
    }

    private void dispatchAction(int action, DownloadEntry entry) {
        // Codes 1 and 3 both schedule, because start only calls schedule; any other code,
        // including -1 for a missing extra, is ignored.
        switch (action) {
            case 1:
                this.schedule(entry);
                break;
            case 2:
                pause(entry);
                break;
            case 3:
                start(entry);
                break;
            case 4:
                cancel(entry);
                break;
            case 5:
                pauseAll();
                break;
            case 6:
                startAllStored();
                break;
            default:
                break;
        }
    }

    private void dispatchBatchAction(int action, List<DownloadEntry> entries) {
        // Only codes 7 and 8 act on lists, so the same action extra never triggers both a single
        // and a batch action.
        switch (action) {
            case 7:
                startAll(entries);
                break;
            case 8:
                cancelAll(entries);
                break;
            default:
                break;
        }

    }

    /**
     * Stop all downloading
     */
    private void pauseAll() {

        // Waiting entries are marked paused in the store only, not saved to the database.
        while (waitingQueue.iterator().hasNext()) {
            DownloadEntry next = waitingQueue.poll();
            next.status = DownloadStatus.paused;
            downloadStore.update(next);
        }

        // 正在下载的暂停
        for (Map.Entry<String, DownloadTask> entry : tasks.entrySet()) {
            DownloadTask task = entry.getValue();
            task.pause();
        }

        // The map is cleared after the loop instead of removing inside it, which would break the
        // entrySet iteration.
        tasks.clear();

    }

    /**
     * Pause download
     *
     * @param entry
     */
    private void pause(DownloadEntry entry) {
        DownloadTask task = tasks.remove(entry.id);
        if (task != null) {
            task.pause();
        } else {
            // An entry with no running task may still be queued; completed entries keep their
            // status, the others become paused and are saved.
            waitingQueue.remove(entry);
            if (entry.status == DownloadStatus.completed) {
                entry.status = DownloadStatus.completed;
                downloadStore.update(entry);
            } else {
                entry.status = DownloadStatus.paused;
                DownloadDao.getInstance(context).save(entry);
                downloadStore.update(entry);
            }
        }

    }


    private void startAllStored() {
        // Every stored entry goes through schedule, so those beyond the limit end up in the
        // waiting queue.
        ArrayList<DownloadEntry> allTempDownloadInfos = downloadStore.getAll();
        if (allTempDownloadInfos != null) {
            for (DownloadEntry entry : allTempDownloadInfos) {
                this.schedule(entry);
            }
        }
    }

    /**
     * Start download
     *
     * @param entry
     */
    private void start(DownloadEntry entry) {
        schedule(entry);
    }

    private void startAll(List<DownloadEntry> entries) {
        if(entries!=null){
            for (DownloadEntry entry : entries) {
                this.schedule(entry);
            }
        }
    }

    /**
     * Synchronized, and a duplicate id is ignored, so a repeated start for a running entry never
     * creates a second task. The task receives the handler to report events and the shared
     * executor to run on.
     */
    private synchronized void createTask(DownloadEntry entry) {
        if (tasks == null || entry == null)
            return;
        if (tasks.containsKey(entry.id))
            return;
        DownloadTask task = new DownloadTask(entry, handler, executor,
                context, DownloadProvider.get(context).getHttpClient());
        task.start();
        tasks.put(entry.id, task);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // A cached pool grows as new tasks need threads, so the real limit on parallel downloads
        // is the tasks map size checked in schedule.
        executor = Executors.newCachedThreadPool();
        downloadStore = DownloadStore.getInstance(getApplicationContext());
        // Creates the DAO singleton here with the application context; later calls with any
        // context reuse it.
        DownloadDao.getInstance(getApplicationContext());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // context is only set here, so it stays null until the first command arrives.
        this.context = getApplicationContext();
        // A null intent comes when the system restarts this sticky service; nothing is dispatched
        // then.
        if(intent==null)
            return Service.START_STICKY;
        DownloadEntry entry = (DownloadEntry) intent
                .getSerializableExtra("key_download_entry");
        if (entry != null) {
            // The stored copy replaces the deserialized one so state changes apply to the object
            // the service already tracks.
            if(downloadStore.contains(entry.id)){
                entry = downloadStore.get(entry.id);
            }
        }

        int action = intent.getIntExtra("key_download_action", -1);
        this.dispatchAction(action, entry);
        if (intent != null) {
            List<DownloadEntry> downloadEntries = (List<DownloadEntry>) intent
                    .getSerializableExtra("key_download_all_entry");
            // The same action extra is reused; dispatchBatchAction only reacts to codes 7 and 8.
            int actionType = intent.getIntExtra("key_download_action", -1);
            if (downloadEntries != null && downloadEntries.size() > 0)
                this.dispatchBatchAction(actionType, downloadEntries);
        }
        return Service.START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
