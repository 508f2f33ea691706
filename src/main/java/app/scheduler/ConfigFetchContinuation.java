/*
 * One class with two roles whose field types depend on the method called. As a critical section
 * the owner is an Uploader and values a TransportContext, whose events are loaded. As a task
 * continuation the owner is a c_2 and values a Map. Calling a method on an instance built for the
 * other role fails with ClassCastException.
 */
package app.scheduler;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import app.metrics.TransportContext;
import app.sync.SyncGuard;

import java.util.Map;

public final class ConfigFetchContinuation implements SyncGuard.CriticalSection, Continuation {
    public final Object owner;
    public final Object values;

    public ConfigFetchContinuation(Object owner2, Object values2) {
        this.owner = owner2;
        this.values = values2;
    }

    @Override
    public Object call() {
        // Loads the stored events for the transport context from the uploader's event store.
        return ((Uploader) this.owner).eventStore.loadEvents((TransportContext) this.values);
    }

    @Override
    public Object then(Task task) {
        Map map = (Map) this.values;
        // Passes 0L, the finished task and the map through to b and returns its result.
        return ((com.google.firebase.remoteconfig.internal.c_2) this.owner).b(0L, task, map);
    }
}
