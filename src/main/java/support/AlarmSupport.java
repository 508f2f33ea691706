package support;

/**
 * Hook the schedulers call before they build an alarm PendingIntent. The immutable flag they pass
 * is chosen by the callers themselves, so there is nothing left to prepare here.
 */
public final class AlarmSupport {
    private AlarmSupport() {
    }

    public static void prepare() {
    }
}
