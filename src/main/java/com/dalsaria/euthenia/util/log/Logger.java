/*
 * Static facade over one replaceable LogPrinter held in a static field. Each method checks the
 * enabled flag and then passes the same arguments to the printer method of the same name. The
 * error methods that take a message always pass. Every other level, error2 included, prints
 * nothing until setEnabled(true) is called. Since nothing here buffers, output goes straight to
 * whichever printer is current at the moment of the call, and earlier messages are not replayed
 * after a printer change.
 */
package com.dalsaria.euthenia.util.log;

/**
 * Static logging facade. Every call forwards to the current printer, which defaults to
 * AndroidLogPrinter.
 */
public final class Logger {

    private Logger() {
    }

    /**
     * Defaults to false, so every level except error stays silent until setEnabled(true) is
     * called.
     */
    private static boolean enabled;
    private static final boolean debugEnabled = false;
    /**
     * Created when the class loads, so logging works before any setPrinter call.
     */
    private static LogPrinter printer = new AndroidLogPrinter();

    /**
     * Replaces the printer for all later calls from every thread.
     */
    public static void setPrinter(LogPrinter printer) {
        Logger.printer = printer;
    }

    public static void setEnabled(boolean enabled) {
        // Takes effect on the next call and gates every level except the error methods that take a
        // message.
        Logger.enabled = enabled;
    }

    public static void info(String tag, String message) {
        // For example, with enabled false, info("A", "x") returns without touching the printer.
        if (enabled) printer.info(tag, message);
    }

    public static void debug(String tag, String message) {
        if (enabled) printer.debug(tag, message);
    }

    /**
     * Errors bypass the enabled flag and always reach the printer.
     */
    public static void error(String tag, String message) {
        printer.error(tag, message);
    }

    public static void warn(String tag, String message) {
        if (enabled) printer.warn(tag, message);
    }

    public static void verbose(String tag, String message) {
        if (enabled) printer.verbose(tag, message);
    }

    public static void wtf(String tag, String message) {
        if (enabled) printer.wtf(tag, message);
    }

    public static void info(String tag, String message, Throwable throwable) {
        if (enabled) printer.info(tag, message, throwable);
    }

    public static void debug(String tag, String message, Throwable throwable) {
        if (enabled) printer.debug(tag, message, throwable);
    }

    public static void error(String tag, String message, Throwable throwable) {
        // Forwarded even when disabled, like the two-argument error.
        printer.error(tag, message, throwable);
    }

    public static void warn(String tag, String message, Throwable throwable) {
        if (enabled) printer.warn(tag, message, throwable);
    }

    public static void verbose(String tag, String message, Throwable throwable) {
        if (enabled) printer.verbose(tag, message, throwable);
    }

    public static void wtf(String tag, String message, Throwable throwable) {
        if (enabled) printer.wtf(tag, message, throwable);
    }

    public static void info(String tag, Throwable throwable) {
        if (enabled) printer.info(tag, throwable);
    }

    /**
     * Routes to the three-argument error with an empty message, so this also ignores the enabled
     * flag.
     */
    public static void error(String tag, Throwable throwable) {
        // Passes "" so the printer gets an empty message rather than null.
        error(tag, "", throwable);
    }

    /**
     * Unlike error(tag, throwable), this is gated by the enabled flag and calls the printer's
     * two-argument error.
     */
    public static void error2(String tag, Throwable throwable) {
        if (enabled) printer.error(tag, throwable);
    }

}
