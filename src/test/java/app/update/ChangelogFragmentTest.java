/*
 * Checks the changelog dialog in two ways. showChangelog runs ChangelogLoadTask by hand against a
 * bare activity and waits for the dialog tagged bc. That dialog's custom view is a LinearLayout
 * with the version text as child 0 and the first bullet as child 1. The later tests run
 * PhoneMainActivity under AlarmClockFreeApplication, reaching the dialog through the Help menu or
 * through the first-start and update checks, and count notice dialogs with notices().
 */
package app.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.preference.PreferenceManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import alarm.list.SettingsFragment;

import app.alarm.days.ChangelogDialogFragment;
import app.alarm.days.InfoDialogFragment;
import app.resources2.ViewIds;
import app.screens.MainScreen;
import app.screens.Wait;

import com.drabedex.alarmclock.free.AlarmClockFreeApplication;
import com.drabedex.alarmclock.free.PhoneMainActivity;

import java.lang.ref.WeakReference;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChangelogFragmentTest {
    private LinearLayout showChangelog() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ChangelogFragment.ChangelogLoadTask task = new ChangelogFragment.ChangelogLoadTask();
        // The task takes its activity only through this weak reference, set before execute.
        task.activityRef = new WeakReference<>(activity);
        // The task takes no parameters, so an empty Void array is passed.
        task.execute(new Void[0]);
        Wait.until(() -> activity.getSupportFragmentManager().findFragmentByTag("bc") != null);
        ChangelogDialogFragment dialog = (ChangelogDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("bc");
        assertTrue(dialog.getDialog().isShowing());
        return (LinearLayout) dialog.dialogBuilder.customView;
    }

    @Test
    public void showsChangelogFromAssets() throws Exception {
        LinearLayout list = showChangelog();
        assertEquals("13.1.2", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals("\u2022 Fixes and improvements", ((TextView) list.getChildAt(1)).getText().toString());
    }

    @Test
    public void polishLocaleReadsPolishChangelog() throws Exception {
        // Changes the JVM-wide default locale; the finally resets it to US so later tests read the
        // English changelog.
        Locale.setDefault(new Locale("pl", "PL"));
        try {
            assertEquals("\u2022 Poprawki i ulepszenia", ((TextView) showChangelog().getChildAt(1)).getText().toString());
        } finally {
            Locale.setDefault(Locale.US);
        }
    }

    @Test
    @Config(application = AlarmClockFreeApplication.class)
    public void helpOpensChangelogWithItsEntries() throws Exception {
        // The user answers the consent screen of the first start; the app opens again.
        PhoneMainActivity activity = MainScreen.start();
        // What is new showed at the first start only; the user opens Help from the menu.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("bc"));
        // The shadow passes the menu item to the activity as if the user had picked it.
        Shadows.shadowOf(activity).clickMenuItem(ViewIds.Mlyd_ctkq_AkpiiAyw);
        // Waits until the main container holds a SettingsFragment, which this test treats as the
        // Help screen.
        Wait.until(() -> activity.getSupportFragmentManager().findFragmentById(ViewIds.vhtw_bfrDoljjzh) instanceof SettingsFragment);
        SettingsFragment help = (SettingsFragment) activity.getSupportFragmentManager().findFragmentById(ViewIds.vhtw_bfrDoljjzh);
        // Clicking contactPreference is what leads to the changelog dialog here.
        help.contactPreference.performClick();
        Wait.until(() -> activity.getSupportFragmentManager().findFragmentByTag("bc") != null);
        ChangelogDialogFragment dialog = (ChangelogDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("bc");
        assertTrue(dialog.getDialog().isShowing());
        LinearLayout list = (LinearLayout) dialog.dialogBuilder.customView;
        assertEquals("13.1.2", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals("\u2022 Fixes and improvements", ((TextView) list.getChildAt(1)).getText().toString());
    }

    /**
     * Activities from earlier calls are not destroyed, so several stay alive and share the same
     * default preferences.
     */
    private static PhoneMainActivity startApp() {
        PhoneMainActivity activity = Robolectric.buildActivity(PhoneMainActivity.class).setup().get();
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Counts InfoDialogFragments with an empty tag, which this test treats as the notice.
     */
    private static long notices(PhoneMainActivity activity) {
        return activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof InfoDialogFragment && "".equals(f.getTag())).count();
    }

    @Test
    @Config(application = AlarmClockFreeApplication.class)
    public void whatIsNewAndTheNoticeShowOnceAfterInstallAndWhatIsNewAgainAfterAnUpdate() throws Exception {
        PhoneMainActivity first = startApp();
        Wait.until(() -> first.getSupportFragmentManager().findFragmentByTag("bc") != null);
        assertNotNull(first.getSupportFragmentManager().findFragmentByTag("bc"));
        assertEquals(1, notices(first));
        PhoneMainActivity second = startApp();
        assertEquals(0, notices(second));
        // An update: the stored version differs. Its load runs after any that the second start began.
        PreferenceManager.getDefaultSharedPreferences(second).edit().putInt("bv", 130101).commit();
        PhoneMainActivity third = startApp();
        Wait.until(() -> third.getSupportFragmentManager().findFragmentByTag("bc") != null);
        assertNotNull(third.getSupportFragmentManager().findFragmentByTag("bc"));
        // By the time the third start's dialog appears, any load the second start began has
        // finished, so a null here shows the second start never showed the changelog.
        assertNull(second.getSupportFragmentManager().findFragmentByTag("bc"));
        assertEquals(0, notices(third));
    }
}
