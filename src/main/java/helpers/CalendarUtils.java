package helpers;

import android.content.Context;
import android.text.format.DateFormat;

import java.util.Date;

public final class CalendarUtils {
    private CalendarUtils() {
    }

    /** The date in the device's medium date format, e.g. "May 5, 2025". */
    public static String formatDate(long timeMillis, Context context) {
        return DateFormat.getMediumDateFormat(context).format(new Date(timeMillis));
    }
}
