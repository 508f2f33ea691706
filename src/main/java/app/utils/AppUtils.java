package app.utils;

import android.content.Context;

public final class AppUtils {
    private AppUtils() {
    }

    /** The string with the given id in the context's current locale. */
    public static String getLocalizedString(int id, Context context) {
        return context.getString(id);
    }
}
