package app.thread;

/**
 * Static init loads MainThreadExecutor, DirectExecutor and NewThreadExecutor, creating each
 * singleton once.
 */
public final class Schedulers {
    public static final Executor mainThread = MainThreadExecutor.instance;
    public static final Executor newThread;

    static {
        // loads the direct executor together with the others
        DirectExecutor direct = DirectExecutor.instance;
        newThread = NewThreadExecutor.instance;
    }
}
