/*
 * Schedules the next attempt for a transport context when run as a critical section.
 */
package app.scheduler;

import app.metrics.TransportContext;
import app.sync.SyncGuard;

public final class RetryAttemptCallable implements SyncGuard.CriticalSection {
    public final Uploader scheduler;
    public final TransportContext event;
    public final int attempt;

    public RetryAttemptCallable(Uploader scheduler2, TransportContext transportContext, int i) {
        this.scheduler = scheduler2;
        this.event = transportContext;
        this.attempt = i;
    }

    @Override
    public Object call() {
        // Attempt 2 schedules attempt 3.
        this.scheduler.workScheduler.schedule(this.event, this.attempt + 1);
        return null;
    }
}
