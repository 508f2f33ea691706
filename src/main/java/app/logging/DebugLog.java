/*
 * Static logging helpers over the shared AppLogger instance. Before each write they set that
 * instance's delay to 1500.
 */
package app.logging;

import android.content.Context;

import logging.AppLogger;

import java.util.Arrays;

public final class DebugLog extends AppLogger {
    /**
     * A null context returns false without asking AppLogger.
     */
    public static boolean isLoggingEnabled(Context context) {
        if (context == null) return false;
        return AppLogger.isEnabled(context);
    }

    /**
     * Writes the prefix as one entry and the stack frames, joined by Arrays.toString, as a second
     * entry; the exception's message is not logged.
     */
    public static void logException(Exception e, String prefix) {
        AppLogger.getInstance().delay = 1500;
        AppLogger.getInstance().log(prefix);
        AppLogger.getInstance().log(Arrays.toString(e.getStackTrace()));
    }

    public static void logMessage(String message) {
        AppLogger.getInstance().delay = 1500;
        AppLogger.getInstance().log(message);
    }

    /**
     * Each message is tagged with the fixed prefix "cx_cacW:".
     */
    public static void logCacheMessage(String message) {
        AppLogger.getInstance().delay = 1500;
        AppLogger.getInstance().log("cx_cacW:" + message);
    }
}
