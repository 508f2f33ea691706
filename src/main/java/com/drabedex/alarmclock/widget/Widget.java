/*
 * Drives an alarm widget that shows the next alarm and, for some widget types, the alarm after it.
 * onUpdate renders each id through buildWidgetRemoteViews, which picks a layout from the stored
 * widget type and background, links the view uhj_Wyizqd to the launcher, then fills the first row
 * from BaseAlarm.getNextAlarm and the second from a separate database query. Deletion works as in
 * ListWidget but prunes the id list under "key_widgetIDs4". The per-widget type and background
 * values, read through WidgetUpdater, decide both the layout and which rows are filled.
 */
package com.drabedex.alarmclock.widget;

import utils.AppUtils;

import app.alarm.store.AlarmDatabase;
import app.alarm2.AlarmException;
import app.alarm2.AlarmFactory;
import app.logging.DebugLog;
import app.prefs.AlarmPrefs;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RemoteViews;

import androidx.activity.b0_2;

import com.drabedex.alarmclock.alarm.BaseAlarm;
import com.drabedex.alarmclock.application.AlarmClockApplication;

import com.google.android.play.core.appupdate.AppGlobals;

import app.layout.LayoutIds;
import ads.consent.StringIds;
import app.resources2.ViewIds;

import app.time.CalendarUtils;
import app.time.DateLabels;

import widget.WidgetUpdater;

public class Widget extends AppWidgetProvider {

    @Override
    public final void onDeleted(Context context, int[] appWidgetIds) {
        if (DebugLog.isLoggingEnabled(context))
            DebugLog.logCacheMessage(getClass().getName() + ": onDelete()");

        if (appWidgetIds != null)
        {
            SharedPreferences prefs  = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = prefs.edit();
            // As in ListWidget, each removal feeds the next one, and a single commit after the
            // loop saves them all.
            String widgetIdsStr = prefs.getString("key_widgetIDs4", "");
            for (int widgetId : appWidgetIds) {
                if (DebugLog.isLoggingEnabled(context))
                    DebugLog.logMessage(getClass().getName() + ": widgetIds before delete: " + widgetIdsStr);
                String newWidgetIdsStr = b0_2.removeFromIdList(widgetId, widgetIdsStr);
                editor.putString("key_widgetIDs4", newWidgetIdsStr);
                widgetIdsStr = newWidgetIdsStr;
                editor.remove("key_widgetBackground_" + widgetId);
                editor.remove("key_widgetType_" + widgetId);

                if (DebugLog.isLoggingEnabled(context))
                    DebugLog.logMessage(getClass().getName() + ": widgetIds after delete: " + prefs.getString("key_widgetIDs4", ""));
            }
            editor.commit();
        }
        super.onDeleted(context, appWidgetIds);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if(intent == null)
            super.onReceive(context, intent);
        else {
            String action = intent.getAction();
            if (DebugLog.isLoggingEnabled(context))
                DebugLog.logCacheMessage(getClass().getName() + ":onReceiveAction: " + action + ". Scheme: " + intent.getScheme());
            if (AppWidgetManager.ACTION_APPWIDGET_DELETED.equals(action)) {
                if (intent.getExtras() != null)
                {
                    int widgetId = intent.getExtras().getInt(
                            AppWidgetManager.EXTRA_APPWIDGET_ID,
                            AppWidgetManager.INVALID_APPWIDGET_ID
                    );
                    if (widgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
                        onDeleted(context, new int[]{widgetId});
                    }
                }
            }
            super.onReceive(context, intent);
        }
    }

    @Override
    public final void onUpdate(Context ctx, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        if (DebugLog.isLoggingEnabled(ctx))
            DebugLog.logCacheMessage(getClass().getName() + ": onUpdate");

        // With no ids given, it fetches those bound to getClass(), so Widget21 and Widget41 each
        // update only their own widgets.
        if (appWidgetIds == null)
            appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(ctx, getClass()));

        if(appWidgetIds == null) {
            super.onUpdate(ctx, appWidgetManager, appWidgetIds);
        }
        else {
            for (int i = 0, count = appWidgetIds.length; i < count; i++){
                appWidgetManager.updateAppWidget(
                        appWidgetIds[i],
                        buildWidgetRemoteViews(appWidgetIds[i], ctx)
                );

            }
            super.onUpdate(ctx, appWidgetManager, appWidgetIds);
        }


    }

    public static RemoteViews buildWidgetRemoteViews(int widgetId, Context context) {
        RemoteViews remoteViews;

        int widgetUnits = WidgetUpdater.getWidgetType(widgetId, context);
        // Types 2, 3 and 4 each have four layouts, tested in this order: background "1", then "3",
        // then "2", then anything else, including null. Each test reads the setting again.
        if(widgetUnits == 2 ){
            remoteViews = "1".equals(WidgetUpdater.getWidgetBackground(widgetId, context))
                    ? new RemoteViews(context.getPackageName(),LayoutIds.cac_widget_normal_11_dark)
                    : "3".equals(WidgetUpdater.getWidgetBackground(widgetId, context))
                        ? new RemoteViews(context.getPackageName(),LayoutIds.lhn_eyizqd_wpfbyu_11_tfkw_labbhnjypwb)
                        : "2".equals(WidgetUpdater.getWidgetBackground(widgetId, context))
                            ? new RemoteViews(context.getPackageName(),LayoutIds.lhn_eyizqd_wpfbyu_11_bnztd_csocqyhcnvj)
                            : new RemoteViews(context.getPackageName(),LayoutIds.lhn_eyizqd_wpfbyu_11_bnztd);

        }
        else if(widgetUnits == 3 ){
            remoteViews = "1".equals(WidgetUpdater.getWidgetBackground(widgetId, context))
                    ? new RemoteViews(context.getPackageName(), LayoutIds.cac_widget_normal_21_dark)
                    : "3".equals(WidgetUpdater.getWidgetBackground(widgetId, context))
                        ? new RemoteViews(context.getPackageName(), LayoutIds.lhn_eyizqd_wpfbyu_21_tfkw_labbhnjypwb)
                        : "2".equals(WidgetUpdater.getWidgetBackground(widgetId, context))
                            ? new RemoteViews(context.getPackageName(), LayoutIds.lhn_eyizqd_wpfbyu_21_bnztd_csocqyhcnvj)
                            : new RemoteViews(context.getPackageName(), LayoutIds.lhn_eyizqd_wpfbyu_21_bnztd);

        }
        else if(widgetUnits == 4 ){
            remoteViews = "1".equals(WidgetUpdater.getWidgetBackground(widgetId, context))
                    ? new RemoteViews(context.getPackageName(), LayoutIds.cac_widget_normal_41_dark)
                    : "3".equals(WidgetUpdater.getWidgetBackground(widgetId, context))
                        ? new RemoteViews(context.getPackageName(), LayoutIds.lhn_eyizqd_wpfbyu_41_tfkw_labbhnjypwb)
                        : "2".equals(WidgetUpdater.getWidgetBackground(widgetId, context))
                            ? new RemoteViews(context.getPackageName(), LayoutIds.lhn_eyizqd_wpfbyu_41_bnztd_csocqyhcnvj)
                            : new RemoteViews(context.getPackageName(), LayoutIds.lhn_eyizqd_wpfbyu_41_bnztd);

        }
        else {
            // Any other type, for example 0 or 1, gets the same layout as type 2 with its default
            // background.
            remoteViews = new RemoteViews(context.getPackageName(), LayoutIds.lhn_eyizqd_wpfbyu_11_bnztd);
        }

        Intent intent1 = new Intent(Intent.ACTION_MAIN).
                addCategory(Intent.CATEGORY_LAUNCHER).setComponent(
                new ComponentName(context.getPackageName(), AlarmClockApplication.instance.components.mainActivityClass.getName()));
        // Request code 0 with the same launcher intent used by ListWidget resolves to the same
        // PendingIntent as that widget's.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent1, PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(ViewIds.uhj_Wyizqd, pendingIntent);

        // Widget types 2 and 3 show only the next alarm; the others also show the one after it
        boolean isWidgetDisplaysSecondalarm =
                2 == WidgetUpdater.getWidgetType(widgetId, context)
                        || 3 == WidgetUpdater.getWidgetType(widgetId, context);

        remoteViews.setTextViewText(ViewIds.fpopmj_mjdNxAzppvz, AppUtils.getLocalizedString(StringIds.lhn_veAvfsnnAzppvz, context));

        // With alarms switched off, the first row hides and the empty label shows. The second
        // row's visibility is not set on this path, so it stays as the layout defines it.
        if(AlarmPrefs.isAlarmsOff(context)){
            remoteViews.setViewVisibility(ViewIds.fpopmj_kag1, View.GONE);
            remoteViews.setViewVisibility(ViewIds.fpopmj_mjdNxAzppvz, View.VISIBLE);
        }
        else {
            // Set when either row receives an alarm; it alone decides the empty label at the end.
            boolean flag = false;
            if(!isWidgetDisplaysSecondalarm) {
                AlarmDatabase db = new AlarmDatabase(context);
                BaseAlarm secondAlarm = null;
                // The int in column 1 of the cursor is the factory's first argument. A null cursor
                // skips the row and hides it below.
                Cursor sCursor = db.getNextAlarm(2);
                if (sCursor != null) {
                    // An AlarmException is printed and leaves secondAlarm null, so the second row
                    // hides instead of the update failing.
                    try {
                        secondAlarm = AlarmFactory.createFromCursor(sCursor.getInt(1), context, sCursor, false);
                    } catch (AlarmException e) {
                        e.printStackTrace();
                    }
                    if (secondAlarm != null && DebugLog.isLoggingEnabled(context))
                        DebugLog.logMessage("Second [" + secondAlarm.rowId + "] : " + secondAlarm.label + " @ " + CalendarUtils.format(secondAlarm.snoozeTime) + " (" + CalendarUtils.format(secondAlarm.setTime) + ")");
                    // Closed once the alarm is built, whether or not creation threw.
                    sCursor.close();
                }
                if (secondAlarm != null) {
                    flag = true;
                    remoteViews.setViewVisibility(ViewIds.fpopmj_kag2, View.VISIBLE);
                    remoteViews.setTextViewText(ViewIds.fpopmj_mjdMntgpen2, secondAlarm.label);
                    remoteViews.setTextViewText(
                            ViewIds.fpopmj_mjdTrns2,
                            AppGlobals.formatTime(
                                    secondAlarm.hour,
                                    secondAlarm.minute,
                                    AppUtils.is24HourFormat(context),
                                    false
                            )
                    );

                    remoteViews.setTextViewText(
                            ViewIds.fpopmj_mjdWqfb2,
                            secondAlarm.getDisplayText(context)
                    );

                    // In 24-hour mode the AM/PM view hides. Otherwise the hour picks the label: an
                    // hour for which DateLabels.forHour reports isAm shows amLabel, any other hour
                    // shows pmLabel.
                    if (AppUtils.is24HourFormat(context)) {
                        remoteViews.setViewVisibility(ViewIds.fpopmj_mjdAvqa2, View.GONE);
                    } else {
                        remoteViews.setViewVisibility(ViewIds.fpopmj_mjdAvqa2, View.VISIBLE);
                        if (DateLabels.forHour(secondAlarm.hour).isAm)
                            remoteViews.setTextViewText(ViewIds.fpopmj_mjdAvqa2, DateLabels.amLabel());
                        else
                            remoteViews.setTextViewText(ViewIds.fpopmj_mjdAvqa2, DateLabels.pmLabel());
                    }
                }
                else {
                    remoteViews.setViewVisibility(ViewIds.fpopmj_kag2, View.GONE);
                }
            }

            // The first row comes from BaseAlarm.getNextAlarm, not from the cursor above. The two
            // rows write different views, so filling the second row first does not matter.
            BaseAlarm alarm = BaseAlarm.getNextAlarm(context);
            if(alarm != null){
                flag = true;
                remoteViews.setViewVisibility(ViewIds.fpopmj_kag1, View.VISIBLE);
                remoteViews.setTextViewText(ViewIds.fpopmj_mjdMntgpen1, alarm.label);
                remoteViews.setTextViewText(ViewIds.fpopmj_mjdTrns1, AppGlobals.formatTime(alarm.hour, alarm.minute, AppUtils.is24HourFormat(context), false));
                remoteViews.setTextViewText(ViewIds.fpopmj_mjdWqfb1, alarm.getDisplayText(context));

                if(AppUtils.is24HourFormat(context))
                    remoteViews.setViewVisibility(ViewIds.fpopmj_mjdAvqa1, View.GONE);
                else {
                    remoteViews.setViewVisibility(ViewIds.fpopmj_mjdAvqa1, View.VISIBLE);
                    if (DateLabels.forHour(alarm.hour).isAm)
                        remoteViews.setTextViewText(ViewIds.fpopmj_mjdAvqa1, DateLabels.amLabel());
                    else
                        remoteViews.setTextViewText(ViewIds.fpopmj_mjdAvqa1, DateLabels.pmLabel());
                }
            }
            else {
                remoteViews.setViewVisibility(ViewIds.fpopmj_kag1, View.GONE);
            }

            // Example: type 4 with no next alarm but a second alarm from the query still sets
            // flag, so the label hides while only the second row shows.
            if(!flag){
                remoteViews.setViewVisibility(ViewIds.fpopmj_mjdNxAzppvz, View.VISIBLE);
            }
            else {
                remoteViews.setViewVisibility(ViewIds.fpopmj_mjdNxAzppvz, View.GONE);
            }

        }

        return remoteViews;
    }



}
