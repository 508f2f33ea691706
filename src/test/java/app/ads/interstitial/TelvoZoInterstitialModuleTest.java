/*
 * Tests how the interstitial module picks an ad unit. The InterstitialAd class used here has a
 * static failingAdUnits set, and the unit ids in it fail to load. Each case builds the module on a
 * fresh activity and hands it a config. It then idles the main looper so queued loads finish, and
 * reads which unit was selected. The @After step empties the static set so failures staged in one
 * test cannot leak into the next.
 */
package app.ads.interstitial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.drabedex.ads.interstitial.InterstitialAdsHandler;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import telvozo.Network;
import telvozo.TelvoZoConfig;
import telvozo.TelvoZoUserStats;

/** The interstitial loader tries ad units in CPM order until one loads. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TelvoZoInterstitialModuleTest {

    @After
    public void clearFailures() {
        InterstitialAd.failingAdUnits.clear();
    }

    /**
     * Builds a two-network config in memory and returns the id of the unit the module picked. It
     * asserts that a load succeeded first, so a case where every unit fails shows up as an
     * assertion error rather than a null id.
     */
    private static String loadedUnit() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TelvoZoInterstitialModule module = new TelvoZoInterstitialModule(activity,
                new InterstitialAdsHandler(activity, activity.getLifecycle()), "http://127.0.0.1:9/");
        TelvoZoConfig config = new TelvoZoConfig();
        Network admob = config.addNetwork("admob");
        admob.addAdUnitWithCpm("a3", 3.0);
        admob.addAdUnitWithCpm("a2", 2.0);
        admob.addAdUnitWithCpm("a1", 1.0);
        admob.addCountry("DEFAULT", 2.0);
        Network applovin = config.addNetwork("applovin");
        applovin.addAdUnitWithCpm("l25", 2.5);
        applovin.addCountry("DEFAULT", 0.5);
        // userStats is set on the loader before onConfigReady because the same object is passed in
        // as its second argument.
        module.smartLoader.userStats = new TelvoZoUserStats();
        module.onConfigReady(config, module.smartLoader.userStats);
        // Idling the main looper runs the posted load callbacks; without it isLoaded would be
        // checked before any unit had answered.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(module.isLoaded());
        return module.selectedAdUnit.getId();
    }

    @Test
    public void theShippedConfigReadByTheManagerRunsItsNetworkOrder() {
        // The server at the setting's address is down: the manager falls back to the shipped asset.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TelvoZoInterstitialModule module = new TelvoZoInterstitialModule(activity,
                new InterstitialAdsHandler(activity, activity.getLifecycle()), "http://127.0.0.1:9/");
        module.smartLoader.userStats = new TelvoZoUserStats();
        // loadConfig runs synchronously and its result is read back from smartLoader.config, so
        // onConfigReady is driven by hand rather than by a callback.
        module.smartLoader.loadConfig();
        module.onConfigReady(module.smartLoader.config, module.smartLoader.userStats);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(module.isLoaded());
    }

    @Test
    public void theHighestCpmUnitLoadsFirst() {
        // a3 at 3.0 outranks l25 at 2.5, a2 at 2.0 and a1 at 1.0, so it is tried first and, with
        // no failures staged, is the one selected.
        assertEquals("a3", loadedUnit());
    }

    @Test
    public void failedUnitsAndNetworksWithoutLoaderStepDownTheCpmOrder() {
        // a3 fails, l25 (2.5) has no loader in this app, a2 fails: a1 is the one shown.
        InterstitialAd.failingAdUnits.add("a3");
        // Both ids must be in the failure set before loadedUnit builds the module, since the loads
        // run while it idles the looper.
        InterstitialAd.failingAdUnits.add("a2");
        assertEquals("a1", loadedUnit());
    }
}
