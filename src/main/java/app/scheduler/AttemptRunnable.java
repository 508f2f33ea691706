/*
 * Runs one upload attempt for a transport context. It first runs a critical section over the event
 * store. It then checks connectivity and either uploads or schedules the next attempt number.
 * Every exit, including the offline return and failures, ends by running the supplied completion
 * runnable.
 */
package app.scheduler;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.metrics.TransportContext;
import app.metrics.TransportContextImpl;
import app.storage.EventStore;
import app.sync.SyncException;
import app.sync.SyncGuard;

public final class AttemptRunnable implements Runnable {
    public final Uploader scheduler;
    public final TransportContext event;
    /**
     * Attempt number of this run; every reschedule uses attempt + 1.
     */
    public final int attempt;
    public final Runnable onComplete;

    public AttemptRunnable(Uploader scheduler2, TransportContextImpl transportContext, int i, Runnable runnable) {
        this.scheduler = scheduler2;
        this.event = transportContext;
        this.attempt = i;
        this.onComplete = runnable;
    }

    @Override
    public void run() {
        TransportContext transportContext = this.event;
        int attemptNumber = this.attempt;
        Runnable runnable = this.onComplete;
        Uploader uploader = this.scheduler;
        SyncGuard guard = uploader.guard;
        try {
            EventStore eventStore = uploader.eventStore;
            guard.runCriticalSection(new com.applovin.impl.sdk.ad.m_2(eventStore, 2));
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) uploader.context.getSystemService("connectivity")).getActiveNetworkInfo();
            // getActiveNetworkInfo returns null when there is no active network, which counts as
            // offline.
            if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                // Without a connection the attempt is rescheduled
                guard.runCriticalSection(new RetryAttemptCallable(uploader, transportContext, attemptNumber));
                return;
            }
            uploader.upload(transportContext, attemptNumber);
        } catch (SyncException e) {
            // A SyncException from either critical section or from upload schedules the next
            // attempt directly, not inside the guard.
            uploader.workScheduler.schedule(transportContext, attemptNumber + 1);
        } finally {
            // Also runs after the early return on the offline path.
            runnable.run();
        }
    }
}
