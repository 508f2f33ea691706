/*
 * Settles a completer's future when an async job ends, acting as a one-argument callback. A null
 * Throwable means success, so the value is read from the deferred holder and set on the delegate.
 * A CancellationException cancels the delegate, and any other Throwable is set as its exception.
 * Every branch marks the completer attempted, but the tag, future and cancellation future are
 * cleared only when the delegate accepts the outcome.
 */
package app.async;

import app.coroutines.ValueHolder;

import functions.ConverterFunction;

import futures.CompleterFuture;
import futures.FutureCompleter;

import java.util.concurrent.CancellationException;

import lambdas.ArityLambda;

import results.UnitValue;

public final class CompleterContinuation extends ArityLambda implements ConverterFunction
{
    public final FutureCompleter<Object> completer;
    public final ValueHolder<Object> deferred;

    public CompleterContinuation(FutureCompleter<Object> completer, ValueHolder<Object> deferred) {
        // Passes 1 to the base class, matching the single argument that invoke takes.
        super(1);

        this.completer = completer;
        this.deferred = deferred;
    }

    @Override
    public Object invoke(Object o)
    {
        // A null argument is the success signal, not an error, so the cast is checked against null
        // before any instanceof test.
        Throwable th = (Throwable) o;

        // Complete the async job
        if (th != null) {
            if (th instanceof CancellationException) {
                completer.attempted = true;
                CompleterFuture<Object> future = completer.future;
                // If the future is null or the delegate returns false, the completer keeps its
                // references. Only the attempted flag changes.
                if (future != null && future.delegate.cancel(true)) {
                    completer.tag = null;
                    completer.future = null;
                    completer.cancellationFuture = null;
                }
            } else {
                completer.attempted = true;
                CompleterFuture<Object> future = completer.future;
                if (future != null && future.delegate.setException(th)) {
                    completer.tag = null;
                    completer.future = null;
                    completer.cancellationFuture = null;
                }
            }
        } else {
            // On success the result comes from the deferred holder, because the argument is null
            // on this path.
            Object outcome = deferred.getValue();
            completer.attempted = true;
            CompleterFuture<Object> future = completer.future;
            if (future != null && future.delegate.set(outcome)) {
                completer.tag = null;
                completer.future = null;
                completer.cancellationFuture = null;
            }
        }

        // The unit singleton is returned whichever branch ran, because the outcome travels through
        // the completer.
        return UnitValue.INSTANCE;
    }
}
