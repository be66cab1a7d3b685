/*
 * Sends the wtf calls and error(tag, throwable) to Android's Log.wtf, and sends trace lines to the
 * Tracer singleton. Every other level and overload writes nothing. Callers that need info, debug,
 * warn or verbose output on the device get none from this printer.
 */
package com.dalsaria.euthenia.util.log;

import android.os.Process;
import android.util.Log;

import com.dalsaria.euthenia.debug.trace.Tracer;

public class AndroidLogPrinter implements LogPrinter {

    @Override
    public void info(String tag, String message) {
    }

    @Override
    public void debug(String tag, String message) {

    }

    @Override
    public void error(String tag, String message) {
    }

    @Override
    public void warn(String tag, String message) {

    }

    @Override
    public void verbose(String tag, String message) {

    }

    @Override
    public void wtf(String tag, String message) {
        Log.wtf(tag, message);
    }

    @Override
    public void info(String tag, String message, Throwable throwable) {
    }

    @Override
    public void debug(String tag, String message, Throwable throwable) {
    }

    @Override
    public void error(String tag, Throwable throwable) {
        // A throwable with no message is reported at wtf severity, not at error level.
        Log.wtf(tag, throwable);
    }

    @Override
    public void error(String tag, String message, Throwable throwable) {
    }

    @Override
    public void warn(String tag, String message, Throwable throwable) {
    }

    @Override
    public void verbose(String tag, String message, Throwable throwable) {
    }

    @Override
    public void wtf(String tag, String message, Throwable throwable) {
        Log.wtf(tag, message, throwable);
    }

    @Override
    public void info(String tag, Throwable throwable) {
    }

    @Override
    public void trace(String message) {
        // Prefixes each trace line with the calling thread's id from Process.myTid(), e.g. "Thread
        // : 1234-----message".
        Tracer.getInstance().append("Thread : " + Process.myTid() + "-----" + message);
    }
}
