// Stand-in for ad SDK / measurement internals that the optimiser merged into the app (no registry serves them): only the members the app calls.
package measurement;

/** The measurement service: its runtime and its worker (zzl), which runs queued tasks. */
public class MeasurementService {
    public MeasurementContext measurementContext;
    private final Worker worker = new Worker();

    public Worker zzl() {
        return worker;
    }

    public static final class Worker {
        public void q(Runnable task) {
            task.run();
        }
    }
}
