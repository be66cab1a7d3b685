/*
 * Posts each command to a shared Handler on the main looper, so it runs later on the main thread.
 */
package app.thread;

import android.os.Handler;
import android.os.Looper;

public final class MainThreadExecutor implements Executor {
    static final MainThreadExecutor instance = new MainThreadExecutor();
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private MainThreadExecutor() {
    }

    @Override
    public final void execute(Runnable command) {
        this.mainHandler.post(command);
    }
}
