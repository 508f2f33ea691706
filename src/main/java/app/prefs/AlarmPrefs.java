/*
 * Reads and writes alarm settings in the app's default SharedPreferences. Each method goes
 * straight to storage, and the class keeps no state of its own. The global turn-off flag and the
 * "bw" timestamp work as a pair: isAlarmsOff reads the end time through getAlarmsOffUntil and
 * clears both once that time has passed. The sort-order and alarm-type getters write their default
 * back on first read, so later contains checks find the key.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

public final class AlarmPrefs {

	public static boolean isAlarmsOff(final Context context) {
		final boolean turnOff = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("key_glob_turnOffAlarms", false);
		if (turnOff) {
			final long offTill = getAlarmsOffUntil(context);
			// An end time of 0 or less means alarms are off with no end, so the clock is never
			// checked and the method returns true.
			if (offTill > 0) { // if turned off -> we check whether time is passed..
				final long now = System.currentTimeMillis();
				if (now < offTill) {
					return true;
				} else {
					// Once the end time has passed, both the flag and the timestamp are reset so
					// that later calls skip the time check. For example, with offTill 1000 and now
					// 1500, both are cleared and the method returns false.
					PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("key_glob_turnOffAlarms", false).commit();
					PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("bw", 0).commit();
					return false;
				}
			} else {
				return true;
			}
		}
		return false;
	}

	public static int getSortOrder(final Context context) {
		final SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
		final int sortOrder;
		if (p.contains("selected_alarm_sort"))
			sortOrder = p.getInt("selected_alarm_sort", 1);
		else {
			sortOrder = 1;
			p.edit().putInt("selected_alarm_sort", 1).commit();
		}

		// Stored values outside 1..3 are reported as 1 but not rewritten. For example, a stored 5
		// returns 1 and stays 5 in storage.
		return sortOrder >= 1 && sortOrder <= 3 ? sortOrder : 1;
	}

	public static int getAlarmType(final Context context) {
		final SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
		final int alarmType;
		if (p.contains("selected_alarm_type"))
			alarmType = p.getInt("selected_alarm_type", -2);
		else {
			// -2 is both the value written on first read and the value returned by that call.
			alarmType = -2;
			p.edit().putInt("selected_alarm_type", -2).commit();
		}
		return alarmType;
	}

	public static long getAlarmsOffUntil(final Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getLong("bw", 0);
	}

	public static void setSortOrder(int sortOrder, final FragmentActivity context) {
		// Out-of-range input is saved as 1, which matches what getSortOrder would report for it.
		if (sortOrder < 1 || sortOrder > 3)
			sortOrder = 1;
		PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("selected_alarm_sort", sortOrder).commit();
	}

	public static void setAlarmType(final int sortOrder, final Context context) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("selected_alarm_type", sortOrder).commit();
	}

	public static boolean isMotoDevice(final Context context) {
		final SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
		boolean defaultValue = false;
		{
			// The default is true when the manufacturer, or failing that the brand, starts with
			// "moto" in any letter case; a stored "bk" value overrides this detection.
			String tmp = Build.MANUFACTURER;
			if (!TextUtils.isEmpty(tmp) && tmp.toLowerCase().startsWith("moto"))
				defaultValue = true;
			else {
				tmp = Build.BRAND;
				if (!TextUtils.isEmpty(tmp) && tmp.toLowerCase().startsWith("moto"))
					defaultValue = true;
			}
		}
		return p.getBoolean("bk", defaultValue);
	}

}
