/*
 * Checks the expiry dialogs. showExpirationIfNeeded returns true when it shows one, and shown()
 * idles the main looper so the committed dialog transaction runs before the lookup by tag. The
 * default build gets the expired dialog tagged r, and the purchase screen shows that dialog on its
 * own, with Download opening the store page. With 10 stored under ag, the reminder tagged ac
 * appears once, and a call right after returns false.
 */
package app.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.fragment.app.FragmentActivity;

import app.alarm.days.InfoDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExpirationDialogsTest {
    /**
     * JUnit makes a new test instance for each test, so each test gets its own activity, built
     * inside the Robolectric sandbox.
     */
    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

    private InfoDialogFragment shown(String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        return (InfoDialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void expiredBuildShowsExpiredDialog() {
        assertTrue(ExpirationDialogs.showExpirationIfNeeded(activity.getSupportFragmentManager(), activity));
        InfoDialogFragment dialog = shown("r");
        assertTrue(dialog.getDialog().isShowing());
        // The expected message is two lines joined by a newline.
        assertEquals("Cx app expiration this app version has expired\nCx app expiration please download latest app version",
                dialog.dialogBuilder.views.messageView.getText().toString());
        assertEquals("cx_appVersionUtils_Download", dialog.dialogBuilder.views.positiveButton.getText().toString());
    }

    @Test
    @Config(application = com.drabedex.alarmclock.free.AlarmClockFreeApplication.class)
    public void offerScreensExpiredDialogDownloadOpensTheStorePage() {
        com.drabedex.alarmclock.free.PurchaseActivity offer = Robolectric.buildActivity(com.drabedex.alarmclock.free.PurchaseActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        InfoDialogFragment dialog = (InfoDialogFragment) offer.getSupportFragmentManager().findFragmentByTag("r");
        dialog.dialogBuilder.views.positiveButton.performClick();
        // The store URI is built from the running package name.
        assertEquals("market://details?id=" + offer.getPackageName(), shadowOf(offer).getNextStartedActivity().getDataString());
    }

    @Test
    public void afterTenCountsRemindsOnceInThreeDays() {
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt("ag", 10).commit();
        assertTrue(ExpirationDialogs.showExpirationIfNeeded(activity.getSupportFragmentManager(), activity));
        assertTrue(shown("ac").dialogBuilder.views.messageView.getText().toString().startsWith("Cx app expiration this app version will expire on "));
        // An immediate second call shows nothing and returns false.
        assertFalse(ExpirationDialogs.showExpirationIfNeeded(activity.getSupportFragmentManager(), activity));
    }
}
