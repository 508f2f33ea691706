package logging;

import android.content.Context;
import android.preference.PreferenceManager;
import android.util.Log;

/**
 * Operation log, on while the "LOGGING_ENABLED" setting is true. Each message goes to the system
 * log under the tag "cx_cac".
 */
public class AppLogger {
    public static AppLogger instance;
    /** How long the caller wants a message kept on screen, in ms. */
    public int delay;

    public static synchronized AppLogger getInstance() {
        if (instance == null) instance = new AppLogger();
        return instance;
    }

    public static boolean isEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("LOGGING_ENABLED", false);
    }

    public void log(String message) {
        Log.i("cx_cac", String.valueOf(message));
    }
}
