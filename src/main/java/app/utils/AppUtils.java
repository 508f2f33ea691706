package app.utils;

import android.content.Context;

/**
 * Text lookups for the screens.
 */
public final class AppUtils {
    /** The string resource with the given id in the context's current locale. */
    public static String getLocalizedString(int id, Context context) {
        return context.getString(id);
    }
}
