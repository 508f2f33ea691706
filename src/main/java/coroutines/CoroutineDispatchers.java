/*
 * Creates one fixed thread pool when the class loads and shares it through a static holder.
 */
package coroutines;

import java.util.concurrent.Executors;

import dispatchers.DispatcherHolder;

/** The shared background dispatcher. */
public final class CoroutineDispatchers {
    /**
     * One core gives 2 threads, and eight cores give 8.
     */
    public static final DispatcherHolder defaultDispatcher =
            new DispatcherHolder(Executors.newFixedThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors())));
}
