/*
 * Stores one progress snapshot for a piece of work and completes a future with the outcome. run
 * opens a transaction on the work database, loads the WorkSpec and inserts the progress only while
 * the work is RUNNING. In any other state it logs a warning and still completes the future with
 * null. Any throwable, including the one raised for a missing WorkSpec, is logged and passed to
 * the future, and the outer transaction is then ended without being marked successful.
 */
package app.work.internal;

import androidx.work.Data;
import app.room.RoomDb;
import app.work.Logger;
import app.work.WorkState;
import app.work.futures.SettableFuture;
import app.work.model.WorkProgress;
import app.work.model.WorkProgressDaoImpl;
import app.work.model.WorkSpec;
import app.work.model.WorkSpecDaoImpl;

import java.util.Objects;
import java.util.UUID;

public final class ProgressUpdateRunnable implements Runnable {
    public final SettableFuture progressFuture;
    public final Data progressData;
    public final UUID workId;
    public final WorkProgressUpdater updater;

    public ProgressUpdateRunnable(WorkProgressUpdater updater, UUID workId, Data progressData, SettableFuture progressFuture) {
        this.updater = updater;
        this.workId = workId;
        this.progressData = progressData;
        this.progressFuture = progressFuture;
    }

    @Override
    public final void run() {
        String workIdString = this.workId.toString();
        Logger logger = Logger.get();
        int tag = WorkProgressUpdater.logTag;
        this.workId.toString();
        Objects.toString(this.progressData);
        logger.debug();

        // endTransaction in finally closes this transaction on every path, and unless
        // setTransactionSuccessful was reached, whatever was done inside is not committed.
        this.updater.workDatabase.beginTransaction();
        try {
            WorkSpec workSpec = ((WorkSpecDaoImpl) this.updater.workDatabase.workSpecDao()).getWorkSpec(workIdString);
            if (workSpec == null) {
                // This exception is caught below, so it reaches callers only through
                // progressFuture.
                throw new IllegalStateException("Calls to setProgressAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.");
            } else {
                if (workSpec.state == WorkState.RUNNING) {
                    WorkProgress progress = new WorkProgress(workIdString, this.progressData);
                    WorkProgressDaoImpl progressDao = (WorkProgressDaoImpl) this.updater.workDatabase.workProgressDao();
                    RoomDb roomDatabase = progressDao.database;
                    roomDatabase.assertNotSuspendingTransaction();
                    // The insert gets its own begin/end pair on the DAO's database, committed only
                    // when insert returns normally.
                    roomDatabase.beginTransaction();
                    try {
                        progressDao.insertAdapter.insert(progress);
                        roomDatabase.setTransactionSuccessful();
                    } finally {
                        roomDatabase.endTransaction();
                    }
                } else {
                    Logger.get().warning();
                }

                this.progressFuture.set(null);
                this.updater.workDatabase.setTransactionSuccessful();
            }
        } catch (Throwable throwable) {
            Logger logger2 = Logger.get();
            int tag2 = WorkProgressUpdater.logTag;
            logger2.error(throwable);
            this.progressFuture.setException(throwable);
        } finally {
            this.updater.workDatabase.endTransaction();
        }
    }
}
