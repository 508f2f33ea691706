// Stand-in for ad SDK / measurement internals that the optimiser merged into the app (no registry serves them): only the members the app calls.
package measurement;

/** The measurement runtime: holds its log. */
public final class MeasurementContext {
    public MeasurementLog log = new MeasurementLog();

    public static void ensureInitialized(MeasurementLog log) {
        if (log == null) {
            throw new IllegalStateException("Component not created");
        }
    }
}
