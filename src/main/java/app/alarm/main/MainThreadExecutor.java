/*
 * Runs each task on the task executor held by the shared MainThreadPoster, fetching that singleton
 * on every call.
 */
package app.alarm.main;

import java.util.concurrent.Executor;

public final class MainThreadExecutor implements Executor {
    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        MainThreadPoster.getInstance().holder.taskExecutor.execute(runnable);
    }
}
