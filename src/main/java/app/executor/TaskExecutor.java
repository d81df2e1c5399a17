/*
 * Executor whose behaviour is fixed by an integer mode chosen at construction and read on every
 * execute call.
 */
package app.executor;

import java.util.concurrent.Executor;

public final class TaskExecutor implements Executor {
    public final int mode;

    public TaskExecutor(int i) {
        this.mode = i;
    }

    private final void dispatchRunnable(Runnable runnable) {
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        switch (this.mode) {
            case 0:
                // Mode 0 runs the task inline on the caller's thread, so execute returns only
                // after the task finishes.
                runnable.run();
                return;
            case 1:
                // Mode 1 hands the task to the androidx arch disk-IO executor and returns at once.
                androidx.arch.core.executor.ArchTaskExecutor.getInstance().executeOnDiskIO(runnable);
                return;
            default:
                return;
        }
    }
}
