/*
 * Runs a test subclass of IntroActivity through the EULA step. Launcher counts its onSkip and
 * startMainScreen calls and reads shouldShowIntro from a static flag. For that reason every test
 * sets the flag before building the activity. The three tests cover accepting the EULA and then
 * declining the offer, starting with acceptance already stored and no intro due, and declining the
 * EULA.
 */
package app.intro;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import app.alarm.days.SettingsFragment;
import app.update.ChangelogFragment;

/** The launcher's intro: EULA first, then the offer while the intro is due, else the main screen. */
// The free application class is not in the build yet (see README); a plain Application hosts the intro.
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class IntroEulaTest
{
    public static class Launcher extends IntroActivity
    {
        /**
         * Static because the activity reads it during setup, before the test could reach an
         * instance; each test assigns it itself instead of relying on its previous value.
         */
        static boolean introDue = true;
        int offers, mainStarts;
        @Override public ChangelogFragment createModel() { return new ChangelogFragment(); }
        @Override public boolean shouldShowIntro() { return introDue; }
        @Override public void onSkip() { offers++; }
        @Override public boolean isTablet() { return false; }
        @Override public void startMainScreen() { mainStarts++; }
    }

    static SettingsFragment eula(Launcher launcher)
    {
        // Idles the main looper so the EULA dialog fragment's pending add has run before the
        // lookup by tag. The result is null when no EULA was shown.
        ShadowLooper.idleMainLooper();
        return (SettingsFragment) launcher.getSupportFragmentManager().findFragmentByTag(IntroActivity.EULA_TAG);
    }

    @Test
    public void acceptingTheEulaLeadsToTheOfferWhileTheIntroIsDue()
    {
        Launcher.introDue = true;
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        SettingsFragment eula = eula(launcher);
        Dialog dialog = eula.getDialog();
        assertTrue(dialog.isShowing());
        // The dialog's message view must contain the word "licence", which tells the EULA apart
        // from other dialogs built on the same layout.
        assertTrue(((TextView) dialog.findViewById(app.res.drawable.R.id.drabedexDialog_message)).getText().toString().contains("licence"));
        assertEquals(0, launcher.offers);

        // Accepting while the intro is due records acceptance and calls onSkip once, counted as an
        // offer, without starting the main screen.
        eula.eulaDialog.views.positiveButton.performClick();
        assertTrue(launcher.isEulaAccepted());
        assertEquals(1, launcher.offers);
        assertEquals(0, launcher.mainStarts);

        // Declining the offer leads on to the main screen.
        launcher.onPurchaseDeclined();
        assertEquals(1, launcher.mainStarts);
    }

    @Test
    public void acceptedEulaAndNoIntroOpensTheMainScreenAtOnce()
    {
        // Stores acceptance under the preferences name and key that the activity reads, so this
        // launcher starts with the EULA already accepted and shows no EULA fragment.
        RuntimeEnvironment.getApplication().getSharedPreferences("eula", 0).edit().putBoolean("eula.accepted_81000", true).commit();
        Launcher.introDue = false;
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        assertNull(eula(launcher));
        assertEquals(1, launcher.mainStarts);
        assertEquals(0, launcher.offers);
    }

    @Test
    public void decliningTheEulaClosesTheLauncher()
    {
        Launcher.introDue = true;
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        eula(launcher).eulaDialog.views.negativeButton.performClick();
        // Declining finishes the activity without recording acceptance and calls neither of the
        // counted hooks.
        assertTrue(launcher.isFinishing());
        assertFalse(launcher.isEulaAccepted());
        assertEquals(0, launcher.offers + launcher.mainStarts);
    }
}
