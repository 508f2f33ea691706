/*
 * Extends Continuation2 with cancellation by a cause, resuming with a cancellation handler, and a
 * tryResume returning a Symbol alongside completeResume taking a token.
 */
package app.coroutines;

import continuations.Continuation2;
import core.Unit;
import functions.ConverterFunction;
import symbols.Symbol;

public interface CancellableContinuation<T> extends Continuation2<T> {

    boolean cancel(Throwable cause);

    void completeResume(Object token);

    void resume(T value, ConverterFunction<? super Throwable, Unit> onCancellation);

    Symbol tryResume(Object value, ConverterFunction onCancellation);
}
