/*
 * Keeps one shared CountDownTimer that calls a listener once after the given time. A new start or
 * a cancel stops the pending timer, and the one-second ticks do nothing.
 */
package app.timer;

import android.os.CountDownTimer;

public final class CountDownHelper {
    private CountDownTimer timer;

    private CountDownHelper() {
    }

    public static final class InstanceHolder {
        private static CountDownHelper instance = new CountDownHelper();

        public static CountDownHelper getInstance() {
            return instance;
        }
    }

    public static interface FinishListener {
        void onFinish();
    }

    /**
     * The stopped timer stays referenced, and calling this with no timer does nothing.
     */
    public final void cancel() {
        if (timer != null)
            timer.cancel();
    }

    public final void start(long millis, FinishListener listener) {
        // A new start replaces any pending countdown, and the old listener never fires.
        if (timer != null)
            timer.cancel();
        // For example, start(5000L, l) calls l.onFinish() about five seconds later; with a null
        // listener the timer simply expires.
        timer = new CountDownTimer(millis, 1000L) {
            @Override
            public final void onFinish() {
                if (listener != null)
                    listener.onFinish();
            }

            @Override
            public final void onTick(long millisUntilFinished) {
            }
        };
        timer.start();
    }
}
