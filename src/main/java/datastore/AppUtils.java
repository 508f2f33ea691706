package datastore;

import android.content.Context;
import android.preference.PreferenceManager;

/** Regional settings read from the default preferences. */
public final class AppUtils {

    /** Defaults to false when the key has never been set. */
    public static boolean isUsUnitsEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("key_glob_useUScalendarStyle", false);
    }
}
