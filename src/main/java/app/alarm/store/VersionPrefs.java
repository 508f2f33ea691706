/*
 * Reads an integer stored under key "j" in the default shared preferences, first committing 120200
 * there when the key is absent so later reads return the stored value.
 */
package app.alarm.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class VersionPrefs {
    public static int getDataVersion(Context context) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        if (!defaultSharedPreferences.contains("j")) {
            defaultSharedPreferences.edit().putInt("j", 120200).commit();
        }
        return defaultSharedPreferences.getInt("j", 120200);
    }
}
