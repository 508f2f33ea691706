/*
 * Attaches the dismiss settings fragment to a bare activity and clicks each toggle once. After
 * each click it checks that the value read through AlarmPrefs or the default shared preferences
 * has changed.
 */
package app.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import androidx.fragment.app.FragmentActivity;

import app.prefs.AlarmPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AlarmDismissSettingsTest {

    @Test
    public void togglesChangeTheSettingsTheAppReads() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AlarmDismissSettingsFragment fragment = new AlarmDismissSettingsFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        // The value is read before the click, so the check holds whatever the starting state.
        // After the click it must be flipped, and proOnlyToggle must be enabled exactly when
        // isMotoDevice is now false.
        boolean moto = AlarmPrefs.isMotoDevice(activity);
        fragment.bkToggle.performClick();
        assertEquals(!moto, AlarmPrefs.isMotoDevice(activity));
        assertEquals(moto, fragment.proOnlyToggle.isEnabled());

        fragment.longClickToDismissToggle.performClick();
        // Each getBoolean default is the opposite of the expected value, so a key that was never
        // written fails the check.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("key_glob_longClickToDismiss", false));
        fragment.turnScreenOnToggle.performClick();
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("key_glob_turnScreenOn", true));
    }
}
