/*
 * Completes a ConstraintTrackingWorker's future while holding its lock. With constraints unmet, it
 * reports Retry; otherwise it forwards the given WorkerResult future.
 */
package app.work2;

import androidx.work.ListenableWorker;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import futures.WorkerResult;

public final class ConstraintRetryRunnable implements Runnable {
    public final ConstraintTrackingWorker worker;
    public final WorkerResult result;

    public ConstraintRetryRunnable(ConstraintTrackingWorker constraintTrackingWorker, WorkerResult workerResult) {
        this.worker = constraintTrackingWorker;
        this.result = workerResult;
    }

    @Override
    public final void run() {
        // The flag is read and the future set under mLock, so they stay consistent with other code
        // holding that lock.
        synchronized (this.worker.mLock) {
            if (this.worker.mAreConstraintsUnmet) {
                ListenableWorker.Result retry = new ListenableWorker.Result.Retry();
                this.worker.mFuture.set(retry);
            } else {
                this.worker.mFuture.setFuture(this.result);
            }
        }
    }
}
