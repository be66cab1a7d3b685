/*
 * One abstract method, so a lambda or method reference can implement it.
 */
package app.thread;

/**
 * Runs a task, on a thread each implementation chooses.
 */
public interface Executor {
    void execute(Runnable runnable);
}
