/*
 * Checks the home screen widgets, their configuration screen, and a tap from a list widget into
 * the alarm editor. Before each test, the alarms table is emptied and two alarms are saved one and
 * two hours ahead, in the reverse order of their times. Every widget that lists Sooner first
 * therefore orders alarms by ring time, not by insertion. Widgets are made and updated through
 * Robolectric's ShadowAppWidgetManager, and their views are read by id.
 */
package com.drabedex.alarmclock.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import alarm.list.AlarmDisablerFragment;
import app.alarm.preferences.AlarmRepeatFragment;
import app.alarm.store.AlarmDatabase;
import app.alarm.store.AlarmDatabaseHelper;
import app.alarm2.AlarmFactory;
import app.layout.LayoutIds;
import app.resources2.ViewIds;

import com.drabedex.alarmclock.alarm.BaseAlarm;
import com.drabedex.alarmclock.free.PhoneMainActivity;
import com.drabedex.alarmclock.free.m41n;
import com.drabedex.alarmclock.guide.AlarmGuideActivity;

import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import app.screens.MainScreen;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAppWidgetManager;

import widget.CompactAlarmWidgetViewsFactory;
import widget.WidgetUpdater;

/** Home screen widgets over two saved alarms, one and two hours ahead. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    private FragmentActivity activity;
    private AppWidgetManager manager;

    @Before
    public void saveTwoAlarms() throws Exception {
        AlarmDatabaseHelper.instance = null; // the shared helper would keep an earlier test's database open
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        manager = AppWidgetManager.getInstance(activity);
        // A new database starts with the default 8:00 alarm; drop it so only these two count.
        AlarmDatabaseHelper.getInstance(activity).getWritableDatabase().delete("alarms", null, null);
        // Later is saved before Sooner, so insertion order is the reverse of ring order.
        save(2, "Later");
        save(1, "Sooner");
    }

    private void save(int hoursAhead, String label) throws Exception {
        Calendar at = Calendar.getInstance();
        // Adding hours keeps both alarms one and two hours ahead even near midnight, where the
        // hour wraps to the next day.
        at.add(Calendar.HOUR_OF_DAY, hoursAhead);
        BaseAlarm alarm = AlarmFactory.createAlarm(0, activity);
        alarm.label = label;
        alarm.flags.setFlag(1, true);
        // Only hour and minute are given, so the alarm is set for the next such time, which is the
        // one the hours were added for.
        alarm.setTime(at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE), activity, false);
        new AlarmDatabase(activity).insertAlarm(alarm);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void eachWidgetSizeShowsTheNextAlarm() {
        ShadowAppWidgetManager widgets = shadowOf(manager);
        List<Class<? extends AppWidgetProvider>> providers = List.of(Widget.class, Widget21.class, Widget41.class);
        // Types 2 to 4 pick providers by type - 2: Widget for 2, Widget21 for 3 and Widget41 for
        // 4.
        for (int type = 2; type <= 4; type++) {
            int id = widgets.createWidget(providers.get(type - 2), LayoutIds.lhn_eyizqd_wpfbyu_11_bnztd);
            // The type is stored under key_widgetType_ plus the widget id before the update;
            // commit writes it before the call returns.
            PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt("key_widgetType_" + id, type).commit();
            // onUpdate is called directly with this one id, so each pass redraws only the widget
            // just made.
            widgets.getAppWidgetProviderFor(id).onUpdate(activity, manager, new int[] {id});
            View view = widgets.getViewFor(id);
            // Sooner, though saved second, is the alarm shown, so the widget picks by ring time.
            assertEquals("Sooner", text(view, ViewIds.fpopmj_mjdMntgpen1));
            // The view with this id stays hidden while alarms are saved.
            assertEquals(View.GONE, view.findViewById(ViewIds.fpopmj_mjdNxAzppvz).getVisibility());
            if (type == 4) {
                // The wide widget also shows the alarm after the next one.
                assertEquals("Later", text(view, ViewIds.fpopmj_mjdMntgpen2));
            }
        }
    }

    @Test
    public void listWidgetsListOneRowPerAlarm() {
        ShadowAppWidgetManager widgets = shadowOf(manager);
        // Apply each update inside a host view, as a launcher does; setRemoteAdapter needs that parent.
        widgets.setAlwaysRecreateViewsDuringUpdate(true);
        for (Class<? extends AppWidgetProvider> provider : List.of(ListWidget.class, ListWidgetSmall.class)) {
            View view = widgets.getViewFor(widgets.createWidget(provider, LayoutIds.lhn_eyizqd_ujgi_uprqb));
            assertEquals(View.GONE, view.findViewById(ViewIds.fpopmj_mjdNxAzppvz).getVisibility());
            // The rows come from the widget's RemoteViewsService and its factory.
            ListView list = view.findViewById(ViewIds.fpopmj_eucl);
            // Two rows: setup deleted the default alarm, leaving only the two saved ones.
            assertEquals(2, list.getAdapter().getCount());
            // Row 0 is Sooner, so rows follow ring time.
            assertEquals("Sooner", text(list.getAdapter().getView(0, null, list), ViewIds.updc_mnwsol_oobc));
        }
        // The dark list widget's factory gives the same rows in its own layout.
        CompactAlarmWidgetViewsFactory dark = new CompactAlarmWidgetViewsFactory(activity);
        // onCreate is called first so the factory has loaded the alarms before rows are read.
        dark.onCreate();
        assertEquals(2, dark.getCount());
        // Row 1 is the later alarm; apply inflates the row's RemoteViews into a parent so its text
        // can be read.
        assertEquals("Later", text(dark.getViewAt(1).apply(activity, new FrameLayout(activity)), ViewIds.updc_mnwsol_oobc));
    }

    @Test
    public void configurationFinishesWithTheWidgetSet() {
        // Widget id 42 arrives in the extra a launcher uses when a widget is added.
        Intent intent = new Intent(activity, m41n.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 42);
        m41n config = Robolectric.buildActivity(m41n.class, intent).setup().get();
        // The result is already set during setup, before any click, and carries the same widget id
        // back.
        assertEquals(Activity.RESULT_OK, shadowOf(config).getResultCode());
        assertEquals(42, shadowOf(config).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
        // The id is also stored as a string under key_widgetIDs4, and getWidgetType then reports
        // type 4 for it.
        assertEquals("42", PreferenceManager.getDefaultSharedPreferences(activity).getString("key_widgetIDs4", ""));
        assertEquals(4, WidgetUpdater.getWidgetType(42, activity));
        config.findViewById(ViewIds.lhnWqtlxfAucjjxrh_mcvOp).performClick();
        assertTrue(config.isFinishing());
    }

    @Test
    public void tapOnACyclicAlarmOpensTheCyclicEditorAndItsGuide() throws Exception {
        // The user has opened the app once and answered its consent screen.
        MainScreen.start().finish();
        BaseAlarm cyclic = AlarmFactory.createAlarm(7, activity);
        cyclic.label = "Cyclic";
        cyclic.flags.setFlag(1, true);
        // insertRow returns the new row id directly, and the tap intent must carry that id.
        long rowId = new AlarmDatabase(activity).insertRow("alarms", AlarmDatabase.alarmToContentValues(cyclic));
        ShadowAppWidgetManager widgets = shadowOf(manager);
        widgets.setAlwaysRecreateViewsDuringUpdate(true);
        View view = widgets.getViewFor(widgets.createWidget(ListWidget.class, LayoutIds.lhn_eyizqd_ujgi_uprqb));
        ListView list = view.findViewById(ViewIds.fpopmj_eucl);
        // Robolectric's collection rows lack the fill-in tags a launcher's rows get, so the tap is
        // sent as the launcher sends it: the list's click template filled in with the row's intent.
        ((android.app.PendingIntent) list.getTag()).send(activity, 0, new Intent().putExtra("widget_alarm_id", rowId));
        // Idling delivers the sent PendingIntent, whose started activity is then recorded on the
        // application's shadow.
        shadowOf(Looper.getMainLooper()).idle();
        Intent tap = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(rowId, tap.getLongExtra("widget_alarm_id", 0));

        // The main screen starts with the exact intent the tap produced, widget_alarm_id included.
        PhoneMainActivity main = Robolectric.buildActivity(PhoneMainActivity.class, tap).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The editor opened for this alarm sits in this container, and its first pager page is an
        // AlarmRepeatFragment.
        AlarmDisablerFragment editor = (AlarmDisablerFragment) main.getSupportFragmentManager().findFragmentById(ViewIds.vhtw_bfrDoljjzh);
        AlarmRepeatFragment page = (AlarmRepeatFragment) editor.pagerAdapter.fragments.get(0);
        // Clicking the days preference on that page starts the guide activity.
        page.daysPreference.performClick();
        Intent guide = shadowOf(main).getNextStartedActivity();
        assertEquals(AlarmGuideActivity.class.getName(), guide.getComponent().getClassName());
        // The guide is built from the captured intent, so any extras the editor set reach it.
        AlarmGuideActivity shownGuide = Robolectric.buildActivity(AlarmGuideActivity.class, guide).setup().get();
        shownGuide.findViewById(ViewIds.pbtmmCfeqxvjs_qrwOv).performClick();
        assertTrue(shownGuide.isFinishing());
    }
}
