package dispatchers;

import java.util.concurrent.Executor;

/** Runs blocks on an executor. */
public class DispatcherHolder {
    public final Executor executor;

    public DispatcherHolder(Executor executor) {
        this.executor = executor;
    }
}
