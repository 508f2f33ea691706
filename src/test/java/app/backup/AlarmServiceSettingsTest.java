/*
 * Attaches the service settings fragment to a bare activity, switches in-call notifications off
 * with one click, and checks the stored setting and the two dependent toggles.
 */
package app.backup;

import static org.junit.Assert.assertFalse;

import androidx.fragment.app.FragmentActivity;

import app.prefs.NotificationPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AlarmServiceSettingsTest {

    @Test
    public void inCallNotificationsSwitchedOffAreReadOffAndDisableTheMissedCallToggles() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AlarmServiceSettingsFragment fragment = new AlarmServiceSettingsFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        // A single click is expected to turn the setting off, so it must start on.
        fragment.inCallNotificationsToggle.performClick();

        assertFalse(NotificationPrefs.isShowInCallNotifications(activity));
        // With in-call notifications off, both missed-call toggles must be disabled.
        assertFalse(fragment.missedNotificationsToggle.isEnabled());
        assertFalse(fragment.missedNotificationSoundToggle.isEnabled());
    }
}
