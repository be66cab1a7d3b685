/*
 * Writes each log call to standard output as one println, prefixed with a bracketed level and the
 * tag. There is no separator after the tag's bracket, e.g. "[W][Net]timeout". Overloads that take
 * a Throwable append its stack frames through stackTraceToString, so a single call can print many
 * lines. trace() writes nothing.
 */
package com.dalsaria.euthenia.util.log;

public class ConsoleLogPrinter implements LogPrinter {

    @Override
    public void info(String tag, String message) {
        System.out.println("[I][" + tag + "]" + message);
    }

    @Override
    public void debug(String tag, String message) {
        System.out.println("[D][" + tag + "]" + message);
    }

    @Override
    public void error(String tag, String message) {
        System.out.println("[E][" + tag + "]" + message);
    }

    @Override
    public void warn(String tag, String message) {
        System.out.println("[W][" + tag + "]" + message);
    }

    @Override
    public void verbose(String tag, String message) {
        System.out.println("[V][" + tag + "]" + message);
    }

    @Override
    public void wtf(String tag, String message) {
        System.out.println("[WTF][" + tag + "]" + message);
    }

    @Override
    public void info(String tag, String message, Throwable throwable) {
        // The message and the stack text are joined by ", ". A null throwable prints the literal
        // "null" after the comma, because string concatenation renders a null String that way.
        System.out.println("[I][" + tag + "]" + message + ", " + stackTraceToString(throwable));
    }

    @Override
    public void debug(String tag, String message, Throwable throwable) {
        System.out.println("[D][" + tag + "]" + message + ", " + stackTraceToString(throwable));
    }

    @Override
    public void error(String tag, Throwable throwable) {
        // With no message, the stack text follows the tag bracket directly. A null throwable
        // prints "[E][tag]null".
        System.out.println("[E][" + tag + "]" + stackTraceToString(throwable));
    }

    @Override
    public void error(String tag, String message, Throwable throwable) {
        System.out.println("[E][" + tag + "]" + message + ", " + stackTraceToString(throwable));
    }

    @Override
    public void warn(String tag, String message, Throwable throwable) {
        System.out.println("[W][" + tag + "]" + message + ", " + stackTraceToString(throwable));
    }

    @Override
    public void verbose(String tag, String message, Throwable throwable) {
        System.out.println("[V][" + tag + "]" + message + ", " + stackTraceToString(throwable));
    }

    @Override
    public void wtf(String tag, String message, Throwable throwable) {
        System.out.println("[WTF][" + tag + "]" + message + ", " + stackTraceToString(throwable));
    }

    @Override
    public void info(String tag, Throwable throwable) {
        System.out.println("[I][" + tag + "]" + stackTraceToString(throwable));
    }

    @Override
    public void trace(String message) {

    }

    /**
     * Returns null for a null throwable, and an empty string when the stack trace has no frames.
     * Otherwise it returns one line per frame, each ending in a newline, so the printed text ends
     * with a line break. Only the frames are included: the exception's class, its message and any
     * cause are left out.
     */
    private String stackTraceToString(Throwable throwable) {
        if (throwable == null) {
            return null;
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            StackTraceElement[] stackTraceElements = throwable.getStackTrace();
            int index = 0;

            for (int len = stackTraceElements.length; index < len; ++index) {
                StackTraceElement element = stackTraceElements[index];
                stringBuilder.append(element.toString());
                stringBuilder.append('\n');
            }

            return stringBuilder.toString();
        }
    }
}
