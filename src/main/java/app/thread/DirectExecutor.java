/*
 * Runs each command immediately on the calling thread, through one shared package-visible
 * instance.
 */
package app.thread;

public final class DirectExecutor implements Executor {
    static final DirectExecutor instance = new DirectExecutor();

    private DirectExecutor() {
    }

    @Override
    public final void execute(Runnable command) {
        command.run();
    }
}
