/*
 * Reads two layout flags from the default SharedPreferences. The "a" flag is computed from the
 * screen size class and orientation the first time it is asked for and then stored, so it keeps
 * that first answer even after rotation or a configuration change.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.preference.PreferenceManager;

public final class LayoutPrefs {

	public static boolean isAfEnabled(final Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("af", false);
	}

	public static boolean isLargeLandscape(final Context context) {
		final SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
		if (!p.contains("a")) { // default value is only set once
			// For example, a large or xlarge screen in landscape on the first call stores true,
			// while a normal-size screen or a portrait start stores false.
			final boolean defaultValue = (context.getResources().getConfiguration().screenLayout
					& Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
			p.edit().putBoolean("a", defaultValue).commit();
		}
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("a", false);
	}

}
