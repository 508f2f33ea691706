/*
 * Drives a home-screen alarm list widget. onUpdate renders every id through buildListRemoteViews,
 * which picks a dark or light layout and a matching adapter service from the widget's stored
 * background, wires launcher clicks and a row-click template, and switches between the alarm list
 * and an empty-state label. onReceive sends single-id delete broadcasts to onDeleted, which prunes
 * the id list under "key_widgetIDs3" and that widget's background and type entries. Those
 * per-widget preference values, read through WidgetUpdater, decide how each widget is drawn.
 */
package com.drabedex.alarmclock.widget;

import utils.AppUtils;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RemoteViews;

import androidx.activity.b0_2;

import app.logging.DebugLog;
import app.prefs.AlarmPrefs;

import com.drabedex.alarmclock.alarm.BaseAlarm;
import com.drabedex.alarmclock.application.AlarmClockApplication;

import app.layout.LayoutIds;
import ads.consent.StringIds;
import app.resources2.ViewIds;

import widget.WidgetUpdater;

public class ListWidget extends AppWidgetProvider {

    /**
     * Each deleted id loses its background and type settings, and the id list under
     * "key_widgetIDs3" is rewritten through b0_2.removeFromIdList. All edits share one editor and one commit.
     */
    @Override
    public final void onDeleted(Context context, int[] appWidgetIds) {
        if (DebugLog.isLoggingEnabled(context))
            DebugLog.logCacheMessage(getClass().getName() + ": onDeleteListWidget()");

        if (appWidgetIds != null)
        {
            SharedPreferences prefs  = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = prefs.edit();
            // Read once before the loop; each pass works on the string left by the previous pass.
            String widgetIdsStr = prefs.getString("key_widgetIDs3", "");
            for (int widgetId : appWidgetIds) {
                if (DebugLog.isLoggingEnabled(context))
                    DebugLog.logMessage(getClass().getName() + ": listWidgetIds before delete: " + widgetIdsStr);
                String newWidgetIdsStr = b0_2.removeFromIdList(widgetId, widgetIdsStr);
                editor.putString("key_widgetIDs3", newWidgetIdsStr);
                // Carrying the result forward lets removals add up: deleting ids 5 and 7 removes 7
                // from a list already missing 5, rather than writing a list that is missing only
                // 7.
                widgetIdsStr = newWidgetIdsStr;
                editor.remove("key_widgetBackground_" + widgetId);
                editor.remove("key_widgetType_" + widgetId);

                if (DebugLog.isLoggingEnabled(context))
                    DebugLog.logMessage(getClass().getName() + ": listWidgetIds after delete: " + prefs.getString("key_widgetIDs3", ""));
            }
            // One synchronous commit writes all the edits made for every id in the array.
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
            // A delete broadcast that holds a single EXTRA_APPWIDGET_ID is handled here.
            // super.onReceive below still runs for every intent, delete or not, so the framework's
            // own dispatch also runs.
            if (AppWidgetManager.ACTION_APPWIDGET_DELETED.equals(action)) {
                if (intent.getExtras() != null)
                {
                    int widgetId = intent.getExtras().getInt(
                            AppWidgetManager.EXTRA_APPWIDGET_ID,
                            AppWidgetManager.INVALID_APPWIDGET_ID
                    );
                    // The INVALID_APPWIDGET_ID default filters out delete intents that lack the id
                    // extra.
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
            DebugLog.logCacheMessage(getClass().getName() + ": onUpdateListWidget");

        // With no ids given, it asks for every id bound to getClass(), so a subclass such as
        // ListWidgetSmall fetches only its own widgets.
        if(appWidgetIds==null)
            appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(ctx, getClass()));

        // If the lookup also returns null, nothing is rendered and only the superclass runs.
        if(appWidgetIds == null) {
            super.onUpdate(ctx, appWidgetManager, appWidgetIds);
        }
        else {
            for (int i = 0, count = appWidgetIds.length; i < count; i++){
                appWidgetManager.updateAppWidget(
                        appWidgetIds[i],
                        buildListRemoteViews(appWidgetIds[i], ctx)
                );

            }
            super.onUpdate(ctx, appWidgetManager, appWidgetIds);
        }
    }

    public static RemoteViews buildListRemoteViews(int widgetId, Context context) {
        // Background "1" selects the dark layout. Any other value, including null, gets the light
        // one, because "1".equals is null-safe. The service choice below makes the same test, so
        // the layout and its adapter always match.
        RemoteViews remoteViews = "1".equals(WidgetUpdater.getWidgetBackground(widgetId, context))
                ? new RemoteViews(context.getPackageName(), LayoutIds.cac_widget_list_dark)
                : new RemoteViews(context.getPackageName(), LayoutIds.lhn_eyizqd_ujgi_uprqb);

        // RemoteViews Service needed to provide adapter for ListView
        Intent svcIntent = "1".equals(WidgetUpdater.getWidgetBackground(widgetId, context))
                ? new Intent(context, ListWidgetDarkRemoteViewsService.class)
                : new Intent(context, ListWidgetRemoteViewsService.class);
        // The list view gets its rows from the chosen service: the dark service builds them with
        // the compact factory.
        remoteViews.setRemoteAdapter(ViewIds.fpopmj_eucl, svcIntent);
        // Launcher-style intent for the main activity class held by the application instance. It
        // is shared by both click targets below.
        Intent intent1 = new Intent(Intent.ACTION_MAIN).
                addCategory(Intent.CATEGORY_LAUNCHER).
                setComponent(new ComponentName(context.getPackageName(), AlarmClockApplication.instance.components.mainActivityClass.getName()));

        // Both getActivity calls use request code 0 and equal intents, so they resolve to the same
        // PendingIntent.
        PendingIntent pendingIntent1 = PendingIntent.getActivity(
                context,
                0,
                intent1,
                PendingIntent.FLAG_IMMUTABLE
        );

        remoteViews.setOnClickPendingIntent(ViewIds.fpopmj_emigdu_igcsp, pendingIntent1);

        PendingIntent pendingIntent2 = PendingIntent.getActivity(
                context,
                0,
                intent1,
                PendingIntent.FLAG_IMMUTABLE
        );

        remoteViews.setOnClickPendingIntent(ViewIds.fpopmj_mjdNxAzppvz, pendingIntent2);

        remoteViews.setTextViewText(
                ViewIds.fpopmj_mjdNxAzppvz,
                AppUtils.getLocalizedString(StringIds.lhn_veAvfsnnAzppvz, context)
        );

        // Row clicks from the list go through this template to the main activity. It is mutable
        // so that each row's fill-in intent (its alarm id) reaches the activity.
        Intent clickIntentTemplate = new Intent(context, AlarmClockApplication.instance.components.mainActivityClass);
        // The template intent has no action or category, so it differs from intent1 and gets its
        // own PendingIntent despite request code 0.
        PendingIntent clickPendingIntentTemplate = PendingIntent.getActivity(
                context,
                0,
                clickIntentTemplate,
                PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
        );

        remoteViews.setPendingIntentTemplate(ViewIds.fpopmj_eucl, clickPendingIntentTemplate);

        // Type 1 hides the view fpopmj_emigdu_igcsp; every other type shows it.
        if(WidgetUpdater.getWidgetType(widgetId, context) == 1)
            remoteViews.setViewVisibility(ViewIds.fpopmj_emigdu_igcsp, View.GONE);
        else
            remoteViews.setViewVisibility(ViewIds.fpopmj_emigdu_igcsp, View.VISIBLE);

        // With no next alarm, or with alarms switched off, the empty-state label shows and the
        // list hides; otherwise the reverse. The two views are always toggled as a pair.
        if(BaseAlarm.getNextAlarm(context) == null || AlarmPrefs.isAlarmsOff(context)){
            remoteViews.setViewVisibility(ViewIds.fpopmj_mjdNxAzppvz, View.VISIBLE);
            remoteViews.setViewVisibility(ViewIds.fpopmj_eucl, View.GONE);
        }
        else {
            remoteViews.setViewVisibility(ViewIds.fpopmj_mjdNxAzppvz, View.GONE);
            remoteViews.setViewVisibility(ViewIds.fpopmj_eucl, View.VISIBLE);
        }

        return remoteViews;
    }
}
