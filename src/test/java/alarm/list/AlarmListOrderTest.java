/*
 * Checks that the alarm list, under sort order 3, returns alarms sorted by label, with a header
 * item before each group that shares a first letter. The test resets the shared database helper
 * and installs an application built on the Robolectric application. It then empties the alarms
 * table, inserts three labelled alarms, stores the sort setting and calls the loader on the test
 * thread.
 */
package alarm.list;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.fragment.app.FragmentActivity;

import app.alarm.list.AlarmListLoader;
import app.alarm.list.SectionHeader;
import app.alarm.store.AlarmDatabase;
import app.alarm.store.AlarmDatabaseHelper;
import app.alarm2.AlarmFactory;
import app.prefs.AlarmPrefs;
import app.update.StateProviderImpl;

import com.drabedex.alarmclock.alarm.BaseAlarm;
import com.drabedex.alarmclock.application.AlarmClockApplication;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The list's order by label: alphabetical, with a heading at each new initial. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AlarmListOrderTest {

    @Test
    public void byLabelSortsAlphabeticallyUnderInitialHeadings() throws Exception {
        AlarmDatabaseHelper.instance = null; // the shared helper would keep an earlier test's database open
        AlarmClockApplication app = new AlarmClockApplication();
        // Robolectric creates only a plain Application here, so the alarm application's components
        // are set by hand and it is published as the static instance before any alarm code runs.
        app.components = new StateProviderImpl(RuntimeEnvironment.getApplication());
        AlarmClockApplication.instance = app;
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A new database starts with the default 8:00 alarm; drop it so only these three count.
        AlarmDatabaseHelper.getInstance(activity).getWritableDatabase().delete("alarms", null, null);
        // "beta" is inserted first, so the expected order can only come from sorting and not from
        // insertion order.
        for (String label : new String[] {"beta", "alpha", "apple"}) {
            BaseAlarm alarm = AlarmFactory.createAlarm(0, activity);
            alarm.label = label;
            new AlarmDatabase(activity).insertAlarm(alarm);
        }
        AlarmPrefs.setSortOrder(3, activity);

        // loadInBackground is called directly, so the list is ready at once without a loader
        // manager.
        List<Object> items = new AlarmListLoader(activity, null).loadInBackground();

        // Two headers plus three alarms give five items: "alpha" and "apple" share the lower-case
        // "a" header, and "beta" opens "b".
        assertEquals(5, items.size());
        assertEquals("a", ((SectionHeader) items.get(0)).title);
        assertEquals("alpha", ((BaseAlarm) items.get(1)).label);
        assertEquals("apple", ((BaseAlarm) items.get(2)).label);
        assertEquals("b", ((SectionHeader) items.get(3)).title);
        assertEquals("beta", ((BaseAlarm) items.get(4)).label);
    }
}
