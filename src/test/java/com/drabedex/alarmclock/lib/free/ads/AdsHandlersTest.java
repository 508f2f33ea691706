/*
 * Each handler here holds a list of ad modules tried in order. AdView and InterstitialAd fail for
 * any ad unit named in their static failingAdUnits sets, and InterstitialAd records each unit it
 * shows. Tests add all modules before moving the activity through start and resume, so the
 * handlers, which are tied to the activity's lifecycle, meet a complete list.
 */
package com.drabedex.alarmclock.lib.free.ads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import app.ads.AdBanner;
import app.ads.interstitial.AdmobInterstitialAdModule;
import app.resources2.ViewIds;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;

import adsconfig.AdsConfig;

/** The banner slot and the interstitial loader of the free main screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AdsHandlersTest
{
    /**
     * JUnit makes a new test object for each test, so every test gets its own activity. It is only
     * created here; start and resume come later, once modules are added.
     */
    final ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).create();
    final FragmentActivity activity = controller.get();
    final FrameLayout container = new FrameLayout(activity);

    @After
    public void tearDown()
    {
        // These sets are static, so they are emptied to keep one test's ad units from failing or
        // showing in the next.
        AdView.failingAdUnits.clear();
        InterstitialAd.failingAdUnits.clear();
        InterstitialAd.shownAdUnits.clear();
    }

    PhoneActivityAdsHandler banner(String... adUnits)
    {
        // The slot is the view with this id, so the id and the content view are in place before
        // the handler is built.
        container.setId(ViewIds.vhtw_bfrSvamjbvSnwlaijtk);
        activity.setContentView(container);
        PhoneActivityAdsHandler handler = new PhoneActivityAdsHandler(activity, activity.getLifecycle());
        for (String adUnit : adUnits) handler.modules.add(new AdBanner(adUnit, new AdsConfig(), handler, activity));
        // Resuming only after the modules are added lets the handler react to the lifecycle with
        // its full list.
        controller.start().resume();
        return handler;
    }

    @Test
    public void bannerFillsSlotFromFirstModuleThatLoads()
    {
        // The first unit fails, so the slot must hold the second module's banner as its single
        // child.
        AdView.failingAdUnits.add("first");
        banner("first", "second");
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(1, container.getChildCount());
        assertEquals(ViewIds.vhtw_bfrSvamjbvMnuf, container.getChildAt(0).getId());
    }

    @Test
    public void bannerSlotHiddenWhenNoModuleLoads()
    {
        // With its only module failing, the slot is hidden and left empty.
        AdView.failingAdUnits.add("only");
        banner("only");
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void interstitialLoadsOnShowRequestAndFallsBackToNextModule()
    {
        InterstitialAd.failingAdUnits.add("first");
        PhoneInterstitialAdsLoader loader = new PhoneInterstitialAdsLoader(activity, activity.getLifecycle());
        loader.modules.add(new AdmobInterstitialAdModule(activity, loader, "first"));
        loader.modules.add(new AdmobInterstitialAdModule(activity, loader, "second"));
        // With preloading off, nothing loads on resume, and loading starts only when show is
        // called.
        loader.preload = false;
        controller.start().resume();
        loader.show();
        // Idling runs the posted load callbacks, so the failure of the first unit passes on to the
        // second, which is then the only unit shown.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("second"), InterstitialAd.shownAdUnits);
    }
}
