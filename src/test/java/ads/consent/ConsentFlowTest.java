/*
 * Drives the consent manager through the ad consent form under Robolectric and records each
 * callback answer, in order, in results. UserMessagingPlatform.userChoice sets what the form
 * answers, and the consent information is reset first, so every test starts with nothing recorded.
 * The tests check which answers arrive, whether the manager is initialized, the stored
 * ConsentInfoLastUpdateDate, and, in one test, the screens a fresh main activity goes through.
 */
package ads.consent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.drabedex.alarmclock.free.PhoneMainActivity;

import app.consent.ConsentErrorListener;
import app.consent.ConsentRequestListener;

import com.drabedex.utils.system.android.eula.ads.AdsConsent;
import com.drabedex.utils.system.android.eula.ads.AdsConsentFormCallback;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The consent step: the form's answer decides whether ads start or are removed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ConsentFlowTest
{
    /**
     * A string of 755 characters in which only the last one, at position 755, is 1.
     */
    static final String VENDOR_755 = "0".repeat(754) + "1";
    FragmentActivity activity;
    ConsentManager manager;
    final List<String> results = new ArrayList<>();

    @Before
    public void setUp()
    {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        manager = new ConsentManager(activity);
        // Resetting here keeps an answer from an earlier test from deciding this one.
        manager.consentInformation.reset();
    }

    /** Shows the form as the consent button does, then runs the check that the main screen runs. */
    void answerForm(String[] choice)
    {
        showForm(choice);
        // This second request, with the listener that reports removeAds, runs after the form has
        // stored its answer. Tests that need only the form's result call showForm on its own.
        manager.requestConsent(activity, null, new ConsentRequestListener(manager, activity, listener()));
    }

    void showForm(String[] choice)
    {
        UserMessagingPlatform.userChoice = choice;
        AdsConsentFormCallback formCallback = new AdsConsentFormCallback(null) {
            @Override
            public void onConsentResult(boolean hasConsent) { results.add("form:" + hasConsent); }
        };
        // The form's answer reaches formCallback and is recorded as form:true or form:false.
        manager.requestConsent(activity, null, new ConsentFlowCallback(activity, manager, new ConsentErrorListener(manager, activity, formCallback), null));
    }

    AdsConsent.AdsConsentListener listener()
    {
        // Each answer becomes one entry: removeAds:true, removeAds:false or error.
        return new AdsConsent.AdsConsentListener() {
            @Override
            public void onConsentResult(boolean removeAds) { results.add("removeAds:" + removeAds); }

            @Override
            public void onConsentError() { results.add("error"); }
        };
    }

    @Test
    public void acceptStartsAds()
    {
        // With every purpose granted and vendor 755 set, the form reports consent and the
        // follow-up check keeps ads.
        answerForm(new String[] { "1111111111", "", VENDOR_755, "" });
        assertEquals(List.of("form:true", "removeAds:false"), results);
        assertTrue(manager.initialized);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getLong("ConsentInfoLastUpdateDate", 0) > 0);
    }

    @Test
    public void refuseRemovesAds()
    {
        // With every string zero, the form reports a refusal, ads are removed and the manager is
        // not started.
        answerForm(new String[] { "0000000000", "0000000000", "0".repeat(755), "" });
        assertEquals(List.of("form:false", "removeAds:true"), results);
        assertFalse(manager.initialized);
        // The default -1 would come back if the key were absent, so reading 0 shows that the date
        // was written as 0.
        assertEquals(0, PreferenceManager.getDefaultSharedPreferences(activity).getLong("ConsentInfoLastUpdateDate", -1));
    }

    /**
     * The consent screen on the main screen: consent on the form that accept opens leaves it and
     * starts ads, so the next start opens on the list with a banner; refusing there or reject opens
     * the offer; "more options" leaves it with nothing recorded, so the next start asks again.
     */
    @Test
    @Config(application = com.drabedex.alarmclock.free.AlarmClockFreeApplication.class)
    public void consentScreenButtonsLeaveIt()
    {
        int accept = app.resources2.ViewIds.cx_consent_accept;
        String[] consent = { "1111111111", "", VENDOR_755, "" };
        // The seventh start queues the more-apps screen behind this one: the rows that go back to the list come first.
        Object[][] taps = { { app.resources2.ViewIds.cx_consent_options, null, alarm.list.AlarmListFragment.class }, { accept, consent, alarm.list.AlarmListFragment.class },
                { accept, new String[] { "0000000000", "0000000000", "0".repeat(755), "" }, alarm.list.ProUpgradeFragment.class }, { app.resources2.ViewIds.cx_consent_reject, null, alarm.list.ProUpgradeFragment.class } };
        // Each row holds a button id, the form's answer (null when that button opens no form) and
        // the screen class expected after the tap.
        for (Object[] tap : taps) {
            // A fresh install: the first start shows the consent screen.
            ConsentManager.instance = null;
            UserMessagingPlatform.getConsentInformation(null).reset();
            PreferenceManager.getDefaultSharedPreferences(activity).edit().clear().commit();
            PhoneMainActivity screen = start();
            assertTrue(shown(screen) instanceof alarm.list.EulaProFragment);
            UserMessagingPlatform.userChoice = (String[]) tap[1];
            shown(screen).requireView().findViewById((int) tap[0]).performClick();
            // Cleared so that later starts in the loop do not answer a form with this row's
            // choice.
            UserMessagingPlatform.userChoice = null;
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(String.valueOf(shown(screen)), ((Class<?>) tap[2]).isInstance(shown(screen)));
            // The comparison is by reference. Only the second row holds the consent array itself,
            // so only that row expects an initialized manager. The third row's all-zero array is a
            // different object.
            assertEquals(tap[1] == consent, ConsentManager.getInstance(screen).initialized);
            PhoneMainActivity next = start();
            // Without consent, the next start shows the consent screen again. Only with consent
            // does adsContainer get a child view, the banner.
            assertEquals(tap[1] != consent, shown(next) instanceof alarm.list.EulaProFragment);
            assertEquals(tap[1] == consent, ((android.view.ViewGroup) next.adsContainer).getChildCount() > 0);
        }
    }

    static PhoneMainActivity start()
    {
        PhoneMainActivity screen = Robolectric.buildActivity(PhoneMainActivity.class).setup().get();
        // Idling the main looper lets the posted work of the start, such as fragment transactions,
        // finish before the caller inspects the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    static androidx.fragment.app.Fragment shown(PhoneMainActivity screen)
    {
        // The fragment currently placed in the container with id vhtw_bfrDoljjzh.
        return screen.getSupportFragmentManager().findFragmentById(app.resources2.ViewIds.vhtw_bfrDoljjzh);
    }

    @Test
    public void failedUpdateReportsError()
    {
        // The next info update fails with this FormError, so only the error callback runs and the
        // updater's status ends at -1.
        UserMessagingPlatform.getConsentInformation(activity).nextUpdateError = new FormError(2, "offline");
        manager.requestConsent(activity, null, new ConsentRequestListener(manager, activity, listener()));
        assertEquals(List.of("error"), results);
        assertEquals(-1, manager.consentInfoUpdater.status);
    }

    @Test
    public void consentNeedsPurposeOneVendorAndOneAdPurpose()
    {
        // Only the first purpose is granted, though the vendor is set, so there is no consent. No
        // listener is attached, so results holds only the form's answer.
        showForm(new String[] { "1000000000", "", VENDOR_755, "" });
        assertEquals(List.of("form:false"), results);
        assertFalse(manager.hasAdConsent(activity));
        // Purpose 7 by legitimate interest counts once the vendor has legitimate interest too.
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putString("IABTCF_PurposeLegitimateInterests", "0000001000").putString("IABTCF_VendorLegitimateInterests", VENDOR_755).apply();
        // No new form is shown: the edited preferences alone change what hasAdConsent answers.
        assertTrue(manager.hasAdConsent(activity));
    }
}
