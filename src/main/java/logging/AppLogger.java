package logging;

import android.app.Activity;
import android.content.Context;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.concurrent.ExecutorService;

/** Operation log of the app: when logging is on, lines go to logs.txt in the cache folder. */
public class AppLogger {
    private static AppLogger instance;

    public int delay;
    public Writer writer;
    public ExecutorService executor;

    public static synchronized AppLogger getInstance() {
        if (instance == null) instance = new AppLogger();
        return instance;
    }

    /** Logging is on while the "LOGGING_ENABLED" setting is set. */
    public static boolean isEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("LOGGING_ENABLED", false);
    }

    public synchronized void start(Context context) {
        if (writer != null) return;
        try {
            writer = new FileWriter(new File(context.getCacheDir(), "logs.txt"), true);
        } catch (IOException e) {
            Log.w("AppLogger", e);
        }
    }

    public synchronized void log(String message) {
        Log.d("AppLogger", message);
        if (writer == null) return;
        try {
            writer.write(System.currentTimeMillis() + " " + message + "\n");
            writer.flush();
        } catch (IOException e) {
            Log.w("AppLogger", e);
        }
    }

    /** Closes the log file. */
    public class StopTask implements Runnable {
        public StopTask(Activity activity) {
        }

        @Override
        public void run() {
            synchronized (AppLogger.this) {
                try {
                    if (writer != null) writer.close();
                } catch (IOException e) {
                    Log.w("AppLogger", e);
                }
                writer = null;
            }
        }
    }
}
