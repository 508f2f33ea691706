// Stand-in for Firebase measurement (not served by any registry); called members only.
package measurement;

import java.util.concurrent.Executor;

public class MeasurementService {
    public MeasurementContext measurementContext;
    private final Scheduler scheduler = new Scheduler();

    public Scheduler zzl() {
        return scheduler;
    }

    public static final class Scheduler {
        private final Executor executor = Runnable::run;

        public void q(Runnable task) {
            executor.execute(task);
        }
    }
}
