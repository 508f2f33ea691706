// Stand-in for Firebase measurement internals (not served by any registry): only the members the app calls.
package app.measurement;

/** Feature flags of the measurement service; the stand-in has every flag off. */
public class MeasurementFlags {
    public static final String retryTriggerRegistration = "measurement.rb.attribution.retry_disposition";

    public boolean isEnabled(String appId, String flag) {
        return false;
    }
}
