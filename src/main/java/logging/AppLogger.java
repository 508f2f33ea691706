package logging;

import android.content.Context;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's operation log: when the "LOGGING_ENABLED" setting is on, lines are appended with a
 * time stamp to logs.txt in the cache directory (which the feedback mail attaches).
 */
public class AppLogger {
    private static AppLogger instance;

    public Writer writer;
    public ExecutorService executor;
    /** Time values (ms) a caller sets before a log or show call; kept for the next entry. */
    public int delay;
    public int displayTime;
    public int duration;

    public static synchronized AppLogger getInstance() {
        if (instance == null) {
            instance = new AppLogger();
        }
        return instance;
    }

    public static boolean isEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("LOGGING_ENABLED", false);
    }

    /** Opens (appends to) cacheDir/logs.txt. */
    public synchronized void start(Context context) {
        if (writer != null) {
            return;
        }
        try {
            writer = new FileWriter(new File(context.getCacheDir(), "logs.txt"), true);
        } catch (IOException e) {
            Log.w("AppLogger", e);
        }
    }

    public void initialize(Context context) {
        start(context);
    }

    public synchronized void log(String message) {
        Log.d("AppLogger", message);
        if (writer == null) {
            return;
        }
        try {
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
            writer.write(time + " " + message + "\n");
            writer.flush();
        } catch (IOException e) {
            Log.w("AppLogger", e);
        }
    }

    public void show(String message) {
        log(message);
    }

    private synchronized void stop() {
        if (writer != null) {
            try {
                writer.close();
            } catch (IOException e) {
                Log.w("AppLogger", e);
            }
            writer = null;
        }
    }

    /** Closes the log file off the caller's thread. */
    public class StopTask implements Runnable {
        public final Context context;

        public StopTask(Context context) {
            this.context = context;
        }

        @Override
        public void run() {
            stop();
        }
    }

    public ExecutorService getExecutor() {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        return executor;
    }
}
