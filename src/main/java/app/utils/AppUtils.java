package app.utils;

import android.content.Context;

/** Localized text lookups used by the screens. */
public final class AppUtils {

    public static String getLocalizedString(int id, Context context) {
        return context.getString(id);
    }

    public static String[] getLocalizedStringArray(int id, Context context) {
        return context.getResources().getStringArray(id);
    }
}
