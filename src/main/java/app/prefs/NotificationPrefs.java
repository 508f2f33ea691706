/*
 * Reads notification display switches from the default SharedPreferences. Five of them share one
 * pattern: if the key is absent, the method writes true with a synchronous commit and returns
 * true, so the default is persisted on first read. The last method reads "ae" with a default of
 * true but never stores it.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class NotificationPrefs {

	public static boolean isMissedNotificationSound(final Context context) {
		final SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
		// An explicitly stored false is returned as false; only a missing key yields true and
		// writes it.
		if (p.contains("key_glob_missedNotificationSound"))
			return p.getBoolean("key_glob_missedNotificationSound", true);
		else {
			p.edit().putBoolean("key_glob_missedNotificationSound", true).commit();
			return true;
		}
	}

	public static boolean isInCallTextOnStatusBar(final Context context) {
		final SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
		if (p.contains("key_glob_showInCallTextOnStatusBar"))
			return p.getBoolean("key_glob_showInCallTextOnStatusBar", true);
		else {
			p.edit().putBoolean("key_glob_showInCallTextOnStatusBar", true).commit();
			return true;
		}
	}

	public static boolean isShowInCallNotifications(final Context context) {
		final SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
		if (p.contains("key_glob_showInCallNotifications"))
			return p.getBoolean("key_glob_showInCallNotifications", true);
		else {
			p.edit().putBoolean("key_glob_showInCallNotifications", true).commit();
			return true;
		}
	}

	public static boolean isShowMissedTextOnStatusBar(final Context context) {
		final SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
		if (p.contains("key_glob_showMissedTextOnStatusBar"))
			return p.getBoolean("key_glob_showMissedTextOnStatusBar", true);
		else {
			p.edit().putBoolean("key_glob_showMissedTextOnStatusBar", true).commit();
			return true;
		}
	}

	public static boolean isShowMissedNotifications(final Context context) {
		final SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
		if (p.contains("key_glob_showMissedNotifications"))
			return p.getBoolean("key_glob_showMissedNotifications", true);
		else {
			p.edit().putBoolean("key_glob_showMissedNotifications", true).commit();
			return true;
		}
	}

	/**
	 * Unlike the methods above, a missing key is not written back, so a contains check on "ae"
	 * stays false until something else stores it.
	 */
	public static boolean isEnabledByDefault(final Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("ae", true);
	}

}
