/*
 * Backend contract that Logger forwards to, one method per level. The implementation decides where
 * output goes. error(tag, throwable) and info(tag, throwable) carry no message, and trace takes no
 * tag at all.
 */
package com.dalsaria.euthenia.util.log;

/**
 * Where Logger writes: one method per level, with and without a throwable.
 */
public interface LogPrinter {
    void info(String tag, String message);

    void debug(String tag, String message);

    void error(String tag, String message);

    void warn(String tag, String message);

    void verbose(String tag, String message);

    void wtf(String tag, String message);

    void info(String tag, String message, Throwable throwable);

    void debug(String tag, String message, Throwable throwable);

    void error(String tag, Throwable throwable);

    void error(String tag, String message, Throwable throwable);

    void warn(String tag, String message, Throwable throwable);

    void verbose(String tag, String message, Throwable throwable);

    void wtf(String tag, String message, Throwable throwable);

    void info(String tag, Throwable throwable);

    void trace(String message);
}
