/*
 * Covers the license gate from three sides: a refusal from the server, a retry after a stored
 * error, and the local trial rules in LicenseSettings.validate. AppUtils keeps the outcome in
 * static fields, and freshState resets them before every test so that no case sees another's
 * result. The two screen tests show LicenseCheckFragment through the activity's fragment manager
 * and read back its AlertDialog. The trial test needs no activity and calls validate with chosen
 * clock values.
 */
package app.alarm.days;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ads.consent.StringIds;
import license.CheckOptions;
import license.LicenseChecker;
import license.LicenseRequest;
import settings.LicenseSettings;
import trial.TrialInfo;
import utils.AppUtils;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LicenseCheckTest {
    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private static final long DAY = 86400000L;

    @Before
    public void freshState() {
        AppUtils.isEnabled = true;
        AppUtils.isShown = false;
        AppUtils.isCancelled = false;
        AppUtils.errorCode = 0;
        AppUtils.messageResId = 0;
    }

    private static AlertDialog show(FragmentActivity activity) {
        LicenseCheckFragment fragment = new LicenseCheckFragment();
        fragment.show(activity.getSupportFragmentManager(), "j");
        // Running the pending transaction now makes getDialog return the created dialog instead of
        // null.
        activity.getSupportFragmentManager().executePendingTransactions();
        return (AlertDialog) fragment.getDialog();
    }

    /**
     * Builds enabled settings with a 60-day trial and a count of 10, starting at the given time;
     * the last test shows that the count allows ten validate calls on one object before expiry.
     */
    private static LicenseSettings settings(long start) {
        TrialInfo trial = new TrialInfo();
        trial.version = "10";
        trial.count = 10L;
        trial.durationMillis = 60 * DAY;
        LicenseSettings settings = new LicenseSettings();
        settings.enabled = true;
        settings.trial = trial;
        settings.trialStart = start;
        return settings;
    }

    @Test
    public void serverRefusesAndTheScreenShowsTheRefusalThenTheStorePage() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LicenseSettings settings = settings(System.currentTimeMillis());
        LicenseChecker checker = new LicenseChecker(activity, settings, "");
        // With a trial that has just begun, the local check does not return LICENSED, so the
        // refusal must come from the queued request and not from the settings alone.
        assertNotEquals(LicenseSettings.LICENSED, settings.validate(System.currentTimeMillis(), true));
        // The request is queued first; calling onServiceConnected by hand with null arguments then
        // acts on it without any real service binding, and leaves isEnabled false.
        checker.pending.offer(new LicenseRequest(settings, new AppUtils(), new AppUtils(), 1,
                checker.hashKey, checker.signKey, new CheckOptions()));
        checker.onServiceConnected(null, null);
        assertFalse(AppUtils.isEnabled);

        AlertDialog dialog = show(activity);
        assertEquals(AppUtils.getLocalizedString(StringIds.duwrkuslqn_mjoamp_mxlo, activity),
                shadowOf(dialog).getMessage().toString());
        // The positive button, once the looper idles, starts a view intent whose data ends with
        // this package's name, so the store page opened is this app's.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().endsWith(activity.getPackageName()));
    }

    @Test
    public void retryAfterAnErrorFailsClosedWhileTheHiddenNamesStayHidden() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The error state is stored before the fragment is shown, so the dialog is built from it.
        new AppUtils().setErrorState(15);
        AlertDialog dialog = show(activity);
        // The cipher names stay hidden, so the key cannot be made: the check throws, granting nothing.
        RuntimeException failure = assertThrows(RuntimeException.class, () -> {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        });
        // The message must match exactly, and isEnabled stays false afterwards, so the throw
        // leaves access refused.
        assertEquals("gvfCdGrVDCID0oaY2wCMbsJEuc7vSCj6KB8zZXvmLaP=", failure.getMessage());
        assertFalse(AppUtils.isEnabled);
    }

    @Test
    public void localCheckNeverGrantsAndTheTrialExpires() {
        // Starting at day 1000 keeps start − DAY positive. One day in gives RETRY; at exactly 60
        // days, the trial length, it is already expired; a clock before the start and a start of 0
        // both expire as well.
        long start = 1_000 * DAY;
        assertEquals(LicenseSettings.RETRY, settings(start).validate(start + DAY, true));
        assertEquals(LicenseSettings.TRIAL_EXPIRED, settings(start).validate(start + 60 * DAY, true));
        assertEquals(LicenseSettings.TRIAL_EXPIRED, settings(start).validate(start - DAY, true));
        assertEquals(LicenseSettings.TRIAL_EXPIRED, settings(0).validate(start, true));
        // Ten calls inside the trial return RETRY and the eleventh returns TRIAL_EXPIRED, so
        // validate counts calls made on the same settings object against the count of 10.
        LicenseSettings counted = settings(start);
        for (int i = 0; i < 10; i++) {
            assertEquals(LicenseSettings.RETRY, counted.validate(start + DAY, true));
        }
        assertEquals(LicenseSettings.TRIAL_EXPIRED, counted.validate(start + DAY, true));
    }
}
