package app.prefs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AlarmsOffTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

    @Test
    public void alarmsStayOffUntilTheEndTimeThenTurnBackOn() {
        prefs.edit().putBoolean("key_glob_turnOffAlarms", true).putLong("bw", 0).commit();
        assertTrue(AlarmPrefs.isAlarmsOff(context));

        prefs.edit().putLong("bw", System.currentTimeMillis() + 60_000).commit();
        assertTrue(AlarmPrefs.isAlarmsOff(context));

        prefs.edit().putLong("bw", System.currentTimeMillis() - 1).commit();
        assertFalse(AlarmPrefs.isAlarmsOff(context));
        assertFalse(prefs.getBoolean("key_glob_turnOffAlarms", true));
    }
}
