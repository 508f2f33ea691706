/*
 * Marks events as failed and sets when the next call for the transport context may happen.
 */
package app.scheduler;

import app.metrics.TransportContext;
import app.storage.EventStore;
import app.sync.SyncGuard;

public final class ScheduleAfterCallable implements SyncGuard.CriticalSection {
    public final Uploader scheduler;
    public final Iterable events;
    public final TransportContext event;
    public final long delayMs;

    public ScheduleAfterCallable(Uploader scheduler2, Iterable iterable, TransportContext transportContext, long delay) {
        this.scheduler = scheduler2;
        this.events = iterable;
        this.event = transportContext;
        this.delayMs = delay;
    }

    @Override
    public Object call() {
        Uploader scheduler2 = this.scheduler;
        EventStore eventStore = scheduler2.eventStore;
        eventStore.recordFailure(this.events);
        // Next call time is the clock's current time plus delayMs, e.g. 10000 + 30000 = 40000, in
        // the clock's units.
        eventStore.recordNextCallTime(scheduler2.clock.getTime() + this.delayMs, this.event);
        return null;
    }
}
