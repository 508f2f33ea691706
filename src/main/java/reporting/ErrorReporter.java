package reporting;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Collects crash context (custom keys, log lines) and records caught exceptions. With no crash
 * service on this build, entries go to the Android log and are kept in memory.
 */
public final class ErrorReporter {
    private static ErrorReporter instance;

    public final Map<String, String> customKeys = new LinkedHashMap<>();
    public Throwable lastException;

    public static synchronized ErrorReporter getInstance() {
        if (instance == null) {
            instance = new ErrorReporter();
        }
        return instance;
    }

    public void setCustomKey(String key, String value) {
        customKeys.put(key, value);
    }

    public void log(String key, String value) {
        Log.i("ErrorReporter", key + ": " + value);
    }

    public void log(String message) {
        Log.i("ErrorReporter", message);
    }

    public void recordException(Throwable throwable) {
        lastException = throwable;
        Log.e("ErrorReporter", "recorded", throwable);
    }

    public void report(String message) {
        log(message);
    }

    public void report(Throwable throwable) {
        recordException(throwable);
    }
}
