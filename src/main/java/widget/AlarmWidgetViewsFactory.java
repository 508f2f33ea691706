/*
 * Supplies the rows of an alarm list widget. loadAlarms reads the enabled alarms from the alarm
 * database into a list, and runs on both onCreate and onDataSetChanged. getViewAt turns each alarm
 * into a RemoteViews row showing its time, AM/PM marker, label, title and display text. Each row
 * also gets a fill-in intent carrying the alarm's row id. A subclass changes only the row layout,
 * through getLayoutId.
 */
package widget;

import utils.AppUtils;
import app.layout.LayoutIds;
import app.resources2.ViewIds;
import app.alarm.store.AlarmDatabaseHelper;
import app.alarm2.AlarmException;
import app.alarm2.AlarmFactory;
import app.logging.DebugLog;
import app.prefs.AlarmPrefs;
import app.time.DateLabels;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.drabedex.alarmclock.alarm.BaseAlarm;
import com.google.android.play.core.appupdate.AppGlobals;

import java.util.ArrayList;

public class AlarmWidgetViewsFactory implements RemoteViewsService.RemoteViewsFactory {
	public final Context context;
	/**
	 * Alarms from the last loadAlarms call. The field is null until onCreate runs, and getCount
	 * depends on it being set.
	 */
	public ArrayList alarms;

	public AlarmWidgetViewsFactory(Context context) {
		this.context = context;
	}

	/**
	 * Row layout used by getViewAt; subclasses override it.
	 */
	public int getLayoutId() {
		return LayoutIds.lhn_eyizqd_ujgi_uprqb_nmqw;
	}

	public final void loadAlarms() {
		Context context = this.context;
		AlarmPrefs.getAlarmType(context);
		if (DebugLog.isLoggingEnabled(context)) {
			DebugLog.logMessage("getAllEnabledAlarms()");
		}
		Cursor cursor;
		AlarmDatabaseHelper alarmDatabaseHelper;
		// Locks on the interned "sync" string literal, so any code that locks the same literal
		// shares this lock while the query is issued.
		synchronized ("sync") {
			alarmDatabaseHelper = AlarmDatabaseHelper.getInstance(context);
			// A row must have flag bit 1 set and bits 4, 32 and 8 clear. For example, flag 1
			// passes, flag 5 fails on bit 4, and flag 33 fails on bit 32. Rows are sorted by
			// snooze_time.
			cursor =
					alarmDatabaseHelper
							.getReadableDatabase()
							.rawQuery(
									"SELECT * FROM alarms WHERE flag & 4 = 0  AND flag & 32 = 0  AND flag & 1 = 1 AND flag & 8 = 0  ORDER BY snooze_time",
									null);
		}
		// Each load builds a fresh list, so rows from an earlier load never remain.
		this.alarms = new ArrayList();
		if (cursor.moveToFirst()) {
			do {
				try {
					Context context2 = this.context;
					// The integer in column 1 goes to the factory along with the cursor; a row
					// that throws AlarmException is printed and skipped, so the list can be
					// shorter than the cursor.
					BaseAlarm createFromCursor =
							AlarmFactory.createFromCursor(cursor.getInt(1), context2, cursor, false);
					this.alarms.add(createFromCursor);
				} catch (AlarmException e) {
					e.printStackTrace();
				}
			} while (cursor.moveToNext());
		}
		cursor.close();
	}

	@Override
	public final int getCount() {
		return this.alarms.size();
	}

	@Override
	public final long getItemId(int i) {
		return i;
	}

	@Override
	public final RemoteViews getLoadingView() {
		// Null lets the widget host show its default loading view.
		return null;
	}

	@Override
	public final RemoteViews getViewAt(int i) {
		Context context = this.context;
		RemoteViews remoteViews =
				new RemoteViews(context.getPackageName(), getLayoutId());
		// A position past the end of the list hides all five text views (8 is View.GONE) and sets
		// no click intent, rather than throwing.
		if (i >= this.alarms.size()) {
			remoteViews.setViewVisibility(ViewIds.updc_mnwsol_uwbc, 8);
			remoteViews.setViewVisibility(ViewIds.updc_mnwsol_baek, 8);
			remoteViews.setViewVisibility(ViewIds.updc_mnwsol_oobc, 8);
			remoteViews.setViewVisibility(ViewIds.updc_mnwsol_umec, 8);
			remoteViews.setViewVisibility(ViewIds.updc_mnwsol_xvtl, 8);
		} else {
			BaseAlarm baseAlarm = (BaseAlarm) this.alarms.get(i);
			remoteViews.setTextViewText(
					ViewIds.updc_mnwsol_uwbc,
					AppGlobals.formatTime(
							baseAlarm.hour,
							baseAlarm.minute,
							AppUtils.is24HourFormat(context),
							false));
			// In 24-hour mode the AM/PM view is hidden; otherwise it is shown (0 is View.VISIBLE)
			// with the AM or PM label for the alarm's hour.
			if (AppUtils.is24HourFormat(context)) {
				remoteViews.setViewVisibility(ViewIds.updc_mnwsol_baek, 8);
			} else {
				remoteViews.setViewVisibility(ViewIds.updc_mnwsol_baek, 0);
				if (DateLabels.forHour(baseAlarm.hour).isAm) {
					remoteViews.setTextViewText(ViewIds.updc_mnwsol_baek, DateLabels.amLabel());
				} else {
					remoteViews.setTextViewText(ViewIds.updc_mnwsol_baek, DateLabels.pmLabel());
				}
			}
			remoteViews.setTextViewText(ViewIds.updc_mnwsol_oobc, baseAlarm.label);
			remoteViews.setTextViewText(ViewIds.updc_mnwsol_umec, baseAlarm.getTitle(context));
			remoteViews.setTextViewText(ViewIds.updc_mnwsol_xvtl, baseAlarm.getDisplayText(context));
			// The fill-in intent carries only the alarm's row id, under "widget_alarm_id", and is
			// merged into the click template that the widget host set.
			Intent intent = new Intent();
			intent.putExtra("widget_alarm_id", baseAlarm.rowId);
			remoteViews.setOnClickFillInIntent(ViewIds.updc_mnwsol_jhtk, intent);
		}
		return remoteViews;
	}

	@Override
	public final int getViewTypeCount() {
		// Every row uses the same layout, so there is one view type.
		return 1;
	}

	@Override
	public final boolean hasStableIds() {
		return true;
	}

	@Override
	public final void onCreate() {
		loadAlarms();
	}

	@Override
	public final void onDataSetChanged() {
		// Reloads from the database each time the host reports that the widget data changed.
		loadAlarms();
	}

	@Override
	public final void onDestroy() {}
}
