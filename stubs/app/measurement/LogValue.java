// Stand-in for Firebase measurement internals (not served by any registry): only the members the app calls.
package app.measurement;

/** A value passed to a measurement log line. */
public final class LogValue {
    public final String value;

    public LogValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
