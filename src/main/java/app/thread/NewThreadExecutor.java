/*
 * Starts a new, unpooled Thread for every command, so commands can run concurrently.
 */
package app.thread;

public final class NewThreadExecutor implements Executor {
    static final NewThreadExecutor instance = new NewThreadExecutor();

    private NewThreadExecutor() {
    }

    @Override
    public final void execute(Runnable command) {
        new Thread(command).start();
    }
}
