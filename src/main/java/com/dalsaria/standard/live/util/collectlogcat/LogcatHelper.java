/*
 * Runs at most one logcat child process, filtered to this app's pid, and appends its output to a
 * file in the cache dir. start and stop bound the capture. The file stays reachable through
 * getFile after stop, until logDelete removes it.
 */
package com.dalsaria.standard.live.util.collectlogcat;

import android.os.Process;

import com.dalsaria.standard.live.util.CommonSpUtil;

import java.io.File;
import java.io.IOException;

/**
 * 收集本进程的 logcat 日志到缓存目录的文件中(问题反馈时上传)
 */
public class LogcatHelper {

    private static final LogcatHelper INSTANCE = new LogcatHelper();

    private File file;
    private java.lang.Process process;

    private LogcatHelper() {
    }

    public static LogcatHelper getInstance() {
        return INSTANCE;
    }

    /**
     * 开始收集：日志追加写入文件，已在收集时不重复开始
     */
    public synchronized void start() {
        if (process != null) {
            return;
        }
        // Reads CommonSpUtil.context, so that context must be set before start runs.
        file = new File(CommonSpUtil.context.getCacheDir(), "live_log.log");
        try {
            // -v time stamps every line, and redirectErrorStream merges logcat's own errors into
            // the same file.
            process = new ProcessBuilder("logcat", "-v", "time", "--pid=" + Process.myPid())
                    .redirectErrorStream(true)
                    .redirectOutput(ProcessBuilder.Redirect.appendTo(file))
                    .start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public synchronized void stop() {
        if (process != null) {
            process.destroy();
            // Clearing the handle lets a later start launch a fresh process instead of returning
            // early.
            process = null;
        }
    }

    /**
     * 日志文件，未开始收集时为 null
     */
    public File getFile() {
        return file;
    }

    /**
     * @param delete true 时删除已收集的日志文件
     */
    public void logDelete(boolean delete) {
        if (delete && file != null && file.exists()) {
            file.delete();
        }
    }
}
