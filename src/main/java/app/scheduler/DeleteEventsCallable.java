/*
 * Deletes the given events from the uploader's event store when run as a critical section.
 */
package app.scheduler;

import app.sync.SyncGuard;

public final class DeleteEventsCallable implements SyncGuard.CriticalSection {
    public final Uploader scheduler;
    public final Iterable events;

    public DeleteEventsCallable(Uploader scheduler2, Iterable iterable) {
        this.scheduler = scheduler2;
        this.events = iterable;
    }

    @Override
    public Object call() {
        this.scheduler.eventStore.deleteEvents(this.events);
        return null;
    }
}
