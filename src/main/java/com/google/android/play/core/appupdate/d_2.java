package com.google.android.play.core.appupdate;

import java.util.Calendar;
import java.util.List;

import app.update.StateProvider;
import kotlin.time.DurationUnit;
import kotlin.time.DurationUnitKt;
import translation.CacheHolder;

/**
 * The app's service locator: d holds the components the application wires at start, t() the
 * string resolver. Also small calendar, text and unit helpers the code shares.
 */
public final class d_2 {
    public static StateProvider d;

    private static final CacheHolder.Access strings = new CacheHolder.Access();

    private d_2() {
    }

    public static CacheHolder.Access t() {
        return strings;
    }

    /** Drops seconds and milliseconds, so times compare at minute precision. */
    public static void E(Calendar calendar) {
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    /** Joins the items' texts with the separator. */
    public static String G(String separator, List<?> items) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            if (i > 0) {
                builder.append(separator);
            }
            builder.append(items.get(i));
        }
        return builder.toString();
    }

    public static String G(String separator, Object[] items) {
        return G(separator, java.util.Arrays.asList(items));
    }

    /** Converts value from one duration unit to another. */
    public static long l(long value, DurationUnit from, DurationUnit to) {
        return DurationUnitKt.toTimeUnit(to).convert(value, DurationUnitKt.toTimeUnit(from));
    }
}
