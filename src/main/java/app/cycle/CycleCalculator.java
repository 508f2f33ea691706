package app.cycle;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.TimeUnit;

/**
 * Reads the launch counters the main screen keeps in "abcd_2": "abcdef_1" counts the launches,
 * "abcdefg" holds the time of the first launch.
 */
public final class CycleCalculator {
    private CycleCalculator() {
    }

    /** How many times the main screen has been opened, this launch included. */
    public static long getCycleIndex(Context context) {
        return prefs(context).getLong("abcdef_1", 0L);
    }

    /** Whole days since the first launch; 0 before it is recorded. */
    public static long getCycleDays(Context context) {
        long first = prefs(context).getLong("abcdefg", 0L);
        if (first == 0L) {
            return 0L;
        }
        return TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - first);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("abcd_2", Context.MODE_PRIVATE);
    }
}
