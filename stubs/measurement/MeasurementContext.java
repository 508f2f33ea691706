// Stand-in for Firebase measurement (not served by any registry); called members only.
package measurement;

public class MeasurementContext {
    public MeasurementLog log = new MeasurementLog();

    public static void ensureInitialized(MeasurementLog log) {
        if (log == null) {
            throw new IllegalStateException("Component not created");
        }
    }
}
