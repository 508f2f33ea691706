/*
 * Holds what foreground updates need: the WorkSpec DAO fetched from the work database once at
 * construction, the foreground processor and the task executor. The WMFgUpdater tag is registered
 * once when the class loads.
 */
package app.work.internal;

import androidx.work.impl.WorkDatabase;
import app.work.ForegroundUpdater;
import app.work.Logger;
import app.work.executor.TaskExecutor;
import app.work.foreground.ForegroundProcessor;
import app.work.model.WorkSpecDao;

public final class WorkForegroundUpdater implements ForegroundUpdater {
    static {
        Logger.tag("WMFgUpdater");
    }

    public final WorkSpecDao workSpecDao;
    public final ForegroundProcessor foregroundProcessor;
    public final TaskExecutor taskExecutor;

    public WorkForegroundUpdater(WorkDatabase workDatabase, ForegroundProcessor processor, TaskExecutor executor) {
        this.foregroundProcessor = processor;
        this.taskExecutor = executor;
        this.workSpecDao = workDatabase.workSpecDao();
    }
}
