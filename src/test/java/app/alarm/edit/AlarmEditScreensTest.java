/*
 * Runs once per parameter row. Each run builds and configures the free application by hand,
 * inserts a new alarm of the row's kind and hosts that alarm's editor fragment. It then drives the
 * first page: the time is set to 6:45 and a value is picked for the kind. For repeat rows it also
 * applies a repeat choice: paid choices are refused at first and accepted once a purchase has been
 * handled by starting the main free activity. The alarm is saved and the row reloaded to compare
 * time, value, days and next ring time. Finally the days are cleared and the host's primary button
 * must turn off.
 */
package app.alarm.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.fragment.app.FragmentActivity;

import com.drabedex.alarmclock.alarm.BaseAlarm;
import com.drabedex.alarmclock.application.AlarmClockApplication;
import com.drabedex.alarmclock.free.AlarmClockFreeApplication;
import com.drabedex.preference.TimeValuePreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;

import ads.consent.StringIds;
import alarm.list.AlarmDisablerFragment;
import app.alarm.preferences.AlarmRepeatFragment;
import app.alarm.store.AlarmDatabase;
import app.alarm2.AlarmFactory;
import app.time.AlarmAudio;
import app.update.StateProviderImpl;
import utils.AppUtils;

/** Each alarm kind: edit time and one value of the kind on its edit screen, save, read back. */
@RunWith(ParameterizedRobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AlarmEditScreensTest {
    /**
     * Each row is {alarm type, repeat list value, intervalData expected after the repeat is
     * applied}. Repeat 0 skips the repeat branch, so its third column is never read.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "type {0} repeat {1}")
    public static Collection<Object[]> types() {
        // The add menu's kinds: everyday, work days, cyclic, any days, timer, quick. Cyclic also
        // with the repeat list's weekly, monthly, annual (which replaced type 6) and week-in-month
        // choices, each keeping the screen's range of 2 and stored under its code.
        return Arrays.asList(new Object[][]{{0, 0, 0}, {1, 0, 0}, {7, 0, 0}, {7, 1, 7}, {7, 2, -3},
                {7, 4, -100}, {7, 5, 2002}, {8, 0, 0}, {9, 0, 0}, {10, 0, 0}});
    }

    /**
     * Each field is set once from a parameter row. repeatCode is read only when repeat is
     * non-zero.
     */
    private final int type;
    private final int repeat;
    private final int repeatCode;

    public AlarmEditScreensTest(int type, int repeat, int repeatCode) {
        this.type = type;
        this.repeat = repeat;
        this.repeatCode = repeatCode;
    }

    @Test
    public void editedTimeAndValueAreStoredWithNextRingTime() throws Exception {
        // The class-level @Config supplies a plain Application, so the free application is created
        // and configured here. It is then published through the static
        // AlarmClockApplication.instance.
        AlarmClockFreeApplication application = new AlarmClockFreeApplication();
        application.components = new StateProviderImpl(RuntimeEnvironment.getApplication());
        application.configure(application.components);
        AlarmClockApplication.instance = application;
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AlarmDatabase db = new AlarmDatabase(activity);
        // A database may hold rows besides the one inserted here. The new alarm's id is therefore
        // taken from the last row of getAllAlarms2.
        db.insertAlarm(AlarmFactory.createAlarm(type, activity));
        long rowId;
        try (Cursor c = db.getAllAlarms2()) {
            assertTrue(c.moveToLast());
            rowId = c.getLong(c.getColumnIndexOrThrow("_id"));
        }

        AlarmDisablerFragment host = new AlarmDisablerFragment();
        Bundle args = new Bundle();
        args.putInt("com.drabedex.alarmclock.KEYWORD_AlarmType", type);
        args.putLong("com.drabedex.alarmclock.KEYWORD_AlarmId", rowId);
        host.setArguments(args);
        // commitNow attaches the host at once. Idling the main looper then lets the pager build
        // its pages before fragments.get(0) is read.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host).commitNow();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        AlarmEditBaseFragment edit = (AlarmEditBaseFragment) host.pagerAdapter.fragments.get(0);

        TimeValuePreference time = (TimeValuePreference) edit.activeTimePreference;
        time.setHour(6);
        time.setMinutes(45);
        // The picker's hour and minutes are set directly. onTimeSet is then called so the editor
        // takes 6:45 as the chosen time.
        edit.onTimeSet();
        BaseAlarm alarm = edit.alarm;
        // A timer gets 600, matching the 600 s checked below. A quick alarm gets 1 and a cyclic
        // one 3. Every other kind keeps the factory's own intervalData, so the round trip must
        // preserve that value unchanged.
        int value = alarm.isTimer() ? 600 : alarm.isQuick() ? 1 : alarm.isCyclic() ? 3 : alarm.intervalData;
        alarm.intervalData = value;
        if (repeat != 0) {
            // Monthly (2) and annual (4) repeats are paid: unpaid they are refused; a purchase set
            // through the billing stand-in reaches the app's purchase handling when the launcher starts.
            ((AlarmRepeatFragment) edit).repeatPreference.selectValue(Integer.toString(repeat));
            // On the first, unpaid attempt, apply must succeed for weekly (1) and week-in-month
            // (5) and fail for monthly (2) and annual (4).
            assertEquals(repeat != 2 && repeat != 4, ((AlarmRepeatFragment) edit).applyRepeatSelection());
            // The owned purchase must be in place while the launcher activity is set up. It is
            // cleared right after so no later run starts with it.
            com.android.billingclient.api.BillingClient.setOwnedPurchaseForTest(AppUtils.getLocalizedString(StringIds.brf_xht_kosa, activity));
            Robolectric.buildActivity(com.drabedex.alarmclock.free.MainFreeActivity.class).setup();
            com.android.billingclient.api.BillingClient.clearForTest();
            AlarmRepeatFragment cyclic = (AlarmRepeatFragment) edit;
            // The same choice is selected and applied again, and now every choice must succeed.
            // For example, the row {7, 2, -3} must leave intervalData at -3, and that value
            // becomes the one the save has to store.
            cyclic.repeatPreference.selectValue(Integer.toString(repeat));
            assertTrue(cyclic.applyRepeatSelection());
            value = alarm.intervalData;
            assertEquals(repeatCode, value);
        }
        // The mask sets bits 0, 2 and 4, which is three days. The same mask is expected back from
        // the reloaded alarm.
        alarm.weekDays = new AlarmAudio(0b0010101, false);
        edit.saveAlarm();
        alarm.saveToDatabase(activity);

        BaseAlarm stored = AlarmFactory.loadAlarm(rowId, activity, false);
        // A timer hides the time picker: it rings its length (600 s) from now.
        Calendar ring = Calendar.getInstance();
        // For a timer, the expected hour and minute come from the stored ring time itself; every
        // other kind must store 6:45.
        ring.setTimeInMillis(stored.setTime);
        assertEquals(alarm.isTimer() ? ring.get(Calendar.HOUR_OF_DAY) : 6, stored.hour);
        assertEquals(alarm.isTimer() ? ring.get(Calendar.MINUTE) : 45, stored.minute);
        if (alarm.isTimer())
            assertTrue(Math.abs(stored.setTime - System.currentTimeMillis() - 600_000L) < 5_000L);
        assertEquals(value, stored.intervalData);
        assertEquals(0b0010101, stored.weekDays.daysBits);
        // The stored ring time must equal the one computed in memory and lie between now and 366
        // days ahead. That window is wide enough for an annual repeat.
        assertEquals(alarm.setTime, stored.setTime);
        assertTrue(stored.setTime > System.currentTimeMillis());
        assertTrue(stored.setTime < System.currentTimeMillis() + 366L * 24 * 3600_000L);

        // No day chosen: the screen keeps its save button off.
        alarm.weekDays = new AlarmAudio(0, false);
        // After the days are emptied, refreshSelectedStates recomputes the screen's state, and the
        // primary button must then be disabled.
        edit.refreshSelectedStates();
        assertFalse(host.primaryButton.isEnabled());
    }
}
