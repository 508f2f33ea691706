/*
 * Chooses the shared Delay once, at class load: DefaultExecutor's instance by default, or, when
 * the kotlinx.coroutines.main.delay system property parses as true, the loaded main dispatcher if
 * it implements Delay.
 */
package app.coroutines;

import dispatch.MainDispatcherLoader;
import dispatch.SystemProps;
import scheduling.DefaultScheduler;

public final class MainDispatchers {

    public static final Delay mainDispatcher;

    static {
        int processorCount = SystemProps.processorCount;
        String property = null;
        try {
            property = System.getProperty("kotlinx.coroutines.main.delay");
        } catch (SecurityException e) {
        }
        Delay delay;
        if (property != null && Boolean.parseBoolean(property)) {
            DefaultScheduler defaultDispatcher = Dispatchers.defaultDispatcher;
            MainDispatcher main = MainDispatcherLoader.dispatcher;
            delay = !(main instanceof Delay) ? DefaultExecutor.instance : (Delay) main;
        } else {
            delay = DefaultExecutor.instance;
        }
        mainDispatcher = delay;
    }
}
