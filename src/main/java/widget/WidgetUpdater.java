/*
 * Refreshes the app's home-screen widgets using widget ids stored in default shared preferences.
 * Ids under "key_widgetIDs3" are rebuilt as list widgets, and the host is told their collection
 * data changed. Ids under "key_widgetIDs4" are rebuilt with the plain widget views. Two helpers
 * read per-widget settings stored under keys ending in the widget id.
 */
package widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.activity.b0_2;

import app.resources2.ViewIds;
import app.logging.DebugLog;

import com.drabedex.alarmclock.widget.ListWidget;
import com.drabedex.alarmclock.widget.Widget;

public final class WidgetUpdater {
	/**
	 * Reads the key "key_widgetBackground_" followed by the id, for example
	 * "key_widgetBackground_42", and returns "0" when it is unset.
	 */
	public static String getWidgetBackground(int i, Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context)
				.getString("key_widgetBackground_" + i, "0");
	}

	/**
	 * Reads the key "key_widgetType_" followed by the id as an int, and defaults to 0.
	 */
	public static int getWidgetType(int i, Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context)
				.getInt("key_widgetType_" + i, 0);
	}

	public static void updateWidgets2(Context context) {
		if (DebugLog.isLoggingEnabled(context)) {
			DebugLog.logCacheMessage("WI: updateWidgets()");
		}
		SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		// A missing key yields an empty array, so no list widget is touched; a present key has its
		// string parsed by b0_2.parseIdListKeepingPositions.
		int[] parseIntArrayLenient =
				defaultSharedPreferences.contains("key_widgetIDs3")
						? b0_2.parseIdListKeepingPositions(
								defaultSharedPreferences.getString(
										"key_widgetIDs3", Integer.toString(0)))
						: new int[0];
		// A null parse result skips the list widgets, but the second block still runs.
		if (parseIntArrayLenient != null) {
			AppWidgetManager appWidgetManager = null;
			try {
				appWidgetManager = AppWidgetManager.getInstance(context);
			} catch (Exception e) {
				// If the manager cannot be obtained, the error is printed and the manager stays
				// null, which skips this block.
				e.printStackTrace();
			}
			if (appWidgetManager != null) {
				int i2 = 0;
				while (i2 < parseIntArrayLenient.length) {
					// Zero entries are skipped, so an id of 0 is never updated.
					if (parseIntArrayLenient[i2] != 0) {
						if (DebugLog.isLoggingEnabled(context)) {
							DebugLog.logCacheMessage(
									"WI: update list widget with ID: " + parseIntArrayLenient[i2]);
						}
						new ListWidget();
						int i3 = parseIntArrayLenient[i2];
						appWidgetManager.updateAppWidget(i3, ListWidget.buildListRemoteViews(i3, context));
						// Besides replacing the views, this asks the host to refetch the
						// collection behind the list view, which leads to onDataSetChanged on that
						// collection's RemoteViewsFactory.
						appWidgetManager.notifyAppWidgetViewDataChanged(
								parseIntArrayLenient[i2], ViewIds.fpopmj_eucl);
						i2++;
					} else {
						i2++;
					}
				}
			}
		}
		SharedPreferences defaultSharedPreferences2 = PreferenceManager.getDefaultSharedPreferences(context);
		// The second id list is read in the same way; these widgets get only updateAppWidget and
		// no data-changed notice.
		int[] parseIntArrayLenient2 =
				defaultSharedPreferences2.contains("key_widgetIDs4")
						? b0_2.parseIdListKeepingPositions(
								defaultSharedPreferences2.getString(
										"key_widgetIDs4", Integer.toString(0)))
						: new int[0];
		if (parseIntArrayLenient2 != null) {
			AppWidgetManager appWidgetManager2 = null;
			try {
				appWidgetManager2 = AppWidgetManager.getInstance(context);
			} catch (Exception e3) {
				e3.printStackTrace();
			}
			if (appWidgetManager2 != null) {
				for (int i5 = 0; i5 < parseIntArrayLenient2.length; i5++) {
					if (parseIntArrayLenient2[i5] != 0) {
						if (DebugLog.isLoggingEnabled(context)) {
							DebugLog.logCacheMessage("WI: updateF: " + parseIntArrayLenient2[i5]);
						}
						new Widget();
						int i6 = parseIntArrayLenient2[i5];
						appWidgetManager2.updateAppWidget(
								i6, Widget.buildWidgetRemoteViews(i6, context));
					}
				}
			}
		}
	}
}
