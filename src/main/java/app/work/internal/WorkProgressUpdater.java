/*
 * Keeps the work database that ProgressUpdateRunnable writes progress through, plus a task
 * executor; loading the class registers its logger tag and fixes logTag at 0.
 */
package app.work.internal;

import androidx.work.impl.WorkDatabase;
import app.work.Logger;
import app.work.ProgressUpdater;
import app.work.executor.TaskExecutor;

public final class WorkProgressUpdater implements ProgressUpdater {
    public static final int logTag;
    static {
        logTag = 0;
        Logger.tag("WorkProgressUpdater");
    }

    public final WorkDatabase workDatabase;
    public final TaskExecutor taskExecutor;

    public WorkProgressUpdater(WorkDatabase workDatabase, TaskExecutor taskExecutor) {
        this.workDatabase = workDatabase;
        this.taskExecutor = taskExecutor;
    }
}
