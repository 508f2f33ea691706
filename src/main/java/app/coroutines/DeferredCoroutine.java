/*
 * Coroutine that is also a ValueHolder; its constructor only forwards the context and the active
 * flag.
 */
package app.coroutines;

import continuations.CoroutineContext;

public class DeferredCoroutine<T> extends AbstractCoroutine<T> implements ValueHolder<T> {
    public DeferredCoroutine(CoroutineContext context, boolean active) {
        super(context, active);
    }
}
