/*
 * Dialog lifecycle callbacks (displaying, finished, closed, failed with a throwable), each
 * annotated for the main thread.
 */
package app.dialog;

import android.support.annotation.MainThread;

public interface DialogListener {
    @MainThread
    void onDisplaying();

    @MainThread
    void onFinished();

    @MainThread
    void onClosed();

    @MainThread
    void onFailed(Throwable throwable);
}
