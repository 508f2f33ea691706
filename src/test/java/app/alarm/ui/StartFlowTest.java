/*
 * Walks the free app's start with the manifest's application under Robolectric. Each test launches
 * MainFreeActivity, reads which activity it starts next, and where needed feeds a result back or
 * builds that activity. acceptEula and the default preferences set up the start state, and so does
 * the billing client's owned purchase, which is static and is cleared after every test. next()
 * gives the class name of the launcher's next started intent.
 */
package app.alarm.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import ads.consent.StringIds;
import com.android.billingclient.api.BillingClient;
import alarm.list.EulaProFragment;
import app.alarm.days.SettingsFragment;
import app.intro.IntroActivity;
import app.resources2.ViewIds;
import com.drabedex.alarmclock.free.AlarmClockFreeApplication;
import com.drabedex.alarmclock.free.MainFreeActivity;
import com.drabedex.alarmclock.free.PhoneMainActivity;
import com.drabedex.alarmclock.free.PurchaseActivity;
import com.drabedex.alarmclock.free.TabletMainActivity;

/** The start as a user walks it: application, launcher, EULA, offer, main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest
{
    static Context app() { return RuntimeEnvironment.getApplication(); }

    static MainFreeActivity launch()
    {
        // Idling after setup lets start work posted during onCreate run before started activities
        // are inspected.
        MainFreeActivity launcher = Robolectric.buildActivity(MainFreeActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return launcher;
    }

    static String next(Activity activity)
    {
        // Throws NullPointerException if nothing was started, because getNextStartedActivity then
        // returns null.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * commit writes synchronously, so the flag is stored before the launcher reads it.
     */
    static void acceptEula() { app().getSharedPreferences("eula", 0).edit().putBoolean("eula.accepted_81000", true).commit(); }

    @Test
    public void theApplicationFromTheManifestCreatesItsChannels()
    {
        assertTrue(app() instanceof AlarmClockFreeApplication);
        // A non-empty channel list shows that the application's creation code ran.
        assertFalse(app().getSystemService(NotificationManager.class).getNotificationChannels().isEmpty());
    }

    @Test
    public void eulaAcceptedAndOfferDeclinedOpenThePhoneMainScreen()
    {
        MainFreeActivity launcher = launch();
        SettingsFragment eula = (SettingsFragment) launcher.getSupportFragmentManager().findFragmentByTag(IntroActivity.EULA_TAG);
        eula.eulaDialog.views.positiveButton.performClick();
        Intent offer = shadowOf(launcher).getNextStartedActivity();
        assertEquals(PurchaseActivity.class.getName(), offer.getComponent().getClassName());

        // RESULT_CANCELED stands for a declined offer, after which the launcher must start the
        // phone main screen.
        shadowOf(launcher).receiveResult(offer, Activity.RESULT_CANCELED, null);
        Intent main = shadowOf(launcher).getNextStartedActivity();
        assertEquals(PhoneMainActivity.class.getName(), main.getComponent().getClassName());
        // The main screen is built from the launcher's own intent, so any extras it carries reach
        // the screen.
        org.robolectric.android.controller.ActivityController<PhoneMainActivity> controller = Robolectric.buildActivity(PhoneMainActivity.class, main).setup();
        PhoneMainActivity screen = controller.get();
        ShadowLooper.idleMainLooper();
        // The first start asks for consent before the list.
        assertTrue(screen.getSupportFragmentManager().findFragmentById(ViewIds.vhtw_bfrDoljjzh) instanceof EulaProFragment);
        // The consent stand-in holds no consent: the banner goes and a later resume keeps it away.
        controller.pause().resume();
        assertTrue(screen.adsRemoved);
        assertEquals(0, ((android.view.ViewGroup) screen.adsContainer).getChildCount());
    }

    @Test
    public void largeLandscapeOpensTheTabletMainScreen()
    {
        acceptEula();
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putBoolean("a", true).commit();
        BillingClient.setOwnedPurchaseForTest(app().getString(StringIds.brf_xht_kosa));
        // With the EULA accepted, the preference set and a purchase owned, the launcher must go to
        // the tablet main screen.
        assertEquals(TabletMainActivity.class.getName(), next(launch()));
        TabletMainActivity screen = Robolectric.buildActivity(TabletMainActivity.class).setup().get();
        assertNotNull(screen.toolbar);
    }

    @Test
    public void theIntroShowsOnlyWhileItsFlagIsUnset()
    {
        acceptEula();
        // With nothing owned, each launch starts the offer again.
        assertEquals(PurchaseActivity.class.getName(), next(launch()));
        assertEquals(PurchaseActivity.class.getName(), next(launch()));
        // A purchase made through billing: the launcher's purchase handling gives the pro state,
        // the offer is skipped and the main screen loads no banner.
        BillingClient.setOwnedPurchaseForTest(app().getString(StringIds.brf_xht_kosa));
        assertEquals(PhoneMainActivity.class.getName(), next(launch()));
        PhoneMainActivity screen = Robolectric.buildActivity(PhoneMainActivity.class).setup().get();
        assertEquals(0, ((android.view.ViewGroup) screen.adsContainer).getChildCount());
    }

    @Test
    public void theOfferFinishesForTheMainScreenWhenBillingHasThePurchase()
    {
        BillingClient.setOwnedPurchaseForTest(app().getString(StringIds.brf_xht_kosa));
        PurchaseActivity offer = Robolectric.buildActivity(PurchaseActivity.class).setup().get();
        // With the purchase owned, the offer finishes at once with result code 1, which is
        // Activity.RESULT_FIRST_USER.
        assertTrue(offer.isFinishing());
        assertEquals(1, shadowOf(offer).getResultCode());
    }

    /**
     * The owned purchase is static and outlives a single test, so it is removed here.
     */
    @After
    public void noPurchaseLeftForOtherTests() { BillingClient.clearForTest(); }
}
