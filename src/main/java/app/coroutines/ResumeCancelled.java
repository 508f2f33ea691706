/*
 * Exceptional completion record for a cancelled continuation, in which a null cause is replaced by
 * a CancellationException naming the continuation.
 */
package app.coroutines;

import continuations.Continuation2;

import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class ResumeCancelled extends CompletedExceptionally {
    /**
     * The updater finds _resumed by name, so that field must stay a volatile int called _resumed.
     */
    public static final AtomicIntegerFieldUpdater resumedUpdater = AtomicIntegerFieldUpdater.newUpdater(ResumeCancelled.class, "_resumed");
    private volatile int _resumed = 0;

    public ResumeCancelled(Continuation2<?> continuation, Throwable cause, boolean handled) {
        super(handled, cause == null ? new CancellationException("Continuation " + continuation + " was cancelled normally") : cause);
    }
}
