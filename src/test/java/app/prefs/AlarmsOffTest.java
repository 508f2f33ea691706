/*
 * Checks the alarms-off state that AlarmPrefs keeps in the default preferences, and the alarms-off
 * screen opened from the alarm list's menu. The first test works on the preferences directly. With
 * key_glob_turnOffAlarms set, an end time of 0 or one in the future keeps alarms off. An end time
 * in the past turns them back on and clears the flag. The second test walks a user through turning
 * alarms off and back on. Along the way it watches the next alarm scheduled with AlarmManager, the
 * service started and its notification, and then the timed option.
 */
package app.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import alarm.list.AlarmListFragment;
import alarm.list.AlarmTurnOffFragment;
import app.alarm.days.InfoDialogFragment;
import app.alarm.store.AlarmDatabaseHelper;
import app.resources2.ViewIds;
import app.screens.Wait;

import com.drabedex.alarmclock.free.PhoneMainActivity;
import com.drabedex.alarmclock.free.service.BaseAlarmClockService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class AlarmsOffTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

    @Test
    public void alarmsStayOffUntilTheEndTimeThenTurnBackOn() {
        // With bw at 0, the flag alone keeps alarms off.
        prefs.edit().putBoolean("key_glob_turnOffAlarms", true).putLong("bw", 0).commit();
        assertTrue(AlarmPrefs.isAlarmsOff(context));

        prefs.edit().putLong("bw", System.currentTimeMillis() + 60_000).commit();
        assertTrue(AlarmPrefs.isAlarmsOff(context));

        // One millisecond in the past is enough. isAlarmsOff then also clears the flag, which the
        // next line reads with a true fallback.
        prefs.edit().putLong("bw", System.currentTimeMillis() - 1).commit();
        assertFalse(AlarmPrefs.isAlarmsOff(context));
        assertFalse(prefs.getBoolean("key_glob_turnOffAlarms", true));
    }

    /** Opens the main screen and, from the list's menu, the alarms-off screen. */
    private static AlarmTurnOffFragment openAlarmsOff() throws Exception {
        PhoneMainActivity activity = app.screens.MainScreen.start();
        AlarmListFragment list = (AlarmListFragment) activity.getSupportFragmentManager().findFragmentById(ViewIds.vhtw_bfrDoljjzh);
        // The menu item shows once the list holds the fresh install's alarm.
        Wait.until(() -> list.bottomAppBar.getMenu().findItem(ViewIds.cvzujqwMqxm_uiglOmqAtqwfe).isVisible());
        // Runs the menu action, and the idle applies the screen change before the fragment is
        // looked up.
        list.bottomAppBar.getMenu().performIdentifierAction(ViewIds.cvzujqwMqxm_uiglOmqAtqwfe, 0);
        shadowOf(Looper.getMainLooper()).idle();
        return (AlarmTurnOffFragment) activity.getSupportFragmentManager().findFragmentById(ViewIds.vhtw_bfrDoljjzh);
    }

    private long nextTrigger() {
        // Trigger time of the next alarm held by the shadow AlarmManager. The tests compare it
        // with Long.MAX_VALUE to tell the off state from an armed alarm.
        return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().getTriggerAtMs();
    }

    @Test
    public void userTurnsAlarmsOffAndOnAndTheAppStartsAgain() throws Exception {
        // The database helper is process-wide: the test starts from its own fresh database.
        AlarmDatabaseHelper.instance = null;
        // Lets exact alarms be scheduled under the shadow, so arming the alarm on turn-on goes
        // through.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        AlarmTurnOffFragment off = openAlarmsOff();
        // The same button turns alarms off here and, further down, on again; what it does depends
        // on the current state.
        off.turnOffButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AlarmPrefs.isAlarmsOff(context));
        // A turn-off without a time leaves bw at 0.
        assertEquals(0L, prefs.getLong("bw", -1));
        assertEquals(Long.MAX_VALUE, nextTrigger());

        // The app opens again with alarms off, and the user turns them on: the alarm is armed and
        // the declared next-alarm service is started and posts its notification.
        off = openAlarmsOff();
        // Clears the record of started services, so the next one read is the one this click
        // starts.
        shadowOf((Application) context).clearStartedServices();
        off.turnOffButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AlarmPrefs.isAlarmsOff(context));
        assertNotEquals(Long.MAX_VALUE, nextTrigger());
        Intent started = shadowOf((Application) context).getNextStartedService();
        assertEquals(BaseAlarmClockService.class.getName(), started.getComponent().getClassName());
        // getServiceInfo throws NameNotFoundException for a service the manifest does not declare,
        // so this line checks that the declaration exists.
        context.getPackageManager().getServiceInfo(new ComponentName(context, BaseAlarmClockService.class), 0);
        // Runs the started intent through the service's onCreate and onStartCommand, with no flags
        // and start id 1.
        Robolectric.buildService(BaseAlarmClockService.class, started).create().startCommand(0, 1);
        assertTrue(shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(2246) != null);

        // The timed option sits behind the PRO check: a free user is refused and offered PRO.
        off = openAlarmsOff();
        // As a free user, tapping the timed option shows the refusal dialog tagged "ba" and leaves
        // alarms on.
        off.scheduleButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        InfoDialogFragment refusal = (InfoDialogFragment) off.getActivity().getSupportFragmentManager().findFragmentByTag("ba");
        assertTrue(refusal.getDialog().isShowing());
        assertFalse(AlarmPrefs.isAlarmsOff(context));

        // Behind the check the app turns alarms off until the chosen time; the app opens again.
        long until = off.getScheduledTimeMillis();
        AlarmTurnOffFragment.setTurnOffAlarms(off, true, until);
        assertEquals(until, AlarmPrefs.getAlarmsOffUntil(context));
        assertTrue(AlarmPrefs.isAlarmsOff(context));
        // An end time in the future also leaves the next trigger at Long.MAX_VALUE.
        assertEquals(Long.MAX_VALUE, nextTrigger());
        // Reopens the screen with the timed state stored. The wait and the cast inside the helper
        // fail the test if the list or the screen does not come up.
        openAlarmsOff();
    }
}
