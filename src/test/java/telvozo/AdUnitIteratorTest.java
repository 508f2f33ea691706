/*
 * Tests the order in which AdUnitIterator offers ad units, given a network config, a user's recent
 * load history and a country code. Each case builds a fresh iterator, drains it into a list of
 * unit ids and compares that list with the expected order.
 */
package telvozo;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.drabedex.utils.json.JsonLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The order in which the interstitial loader tries ad units, from the CPM rules. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AdUnitIteratorTest
{
    /**
     * get() without create() returns an activity that has not gone through its lifecycle; here it
     * only serves as the iterator's context.
     */
    final Activity activity = Robolectric.buildActivity(Activity.class).get();

    /**
     * A new config on every call, so no test can change another test's networks.
     */
    static TelvoZoConfig config()
    {
        TelvoZoConfig config = new TelvoZoConfig();
        Network admob = config.addNetwork("admob");
        admob.addAdUnitWithCpm("a3", 3.0);
        admob.addAdUnitWithCpm("a2", 2.0);
        admob.addAdUnitWithCpm("a1", 1.0);
        admob.addCountry("DEFAULT", 2.0);
        Network applovin = config.addNetwork("applovin");
        applovin.addAdUnitWithCpm("l25", 2.5);
        applovin.addAdUnitWithCpm("l05", 0.5);
        applovin.addCountry("DEFAULT", 0.5);
        applovin.addCountry("PL", -1.0);
        return config;
    }

    List<String> ids(TelvoZoUserStats stats, String country)
    {
        AdUnitIterator iterator = new AdUnitIterator(activity, config(), stats, country);
        List<String> ids = new ArrayList<>();
        while (iterator.hasNext()) ids.add(iterator.next().getId());
        return ids;
    }

    @Test
    public void withoutHistoryTakesUnitsUpToCountryCpmPlusOneHigherHighestFirst()
    {
        // With no history, all five units come out by falling CPM across both networks: 3.0, 2.5,
        // 2.0, 1.0, 0.5.
        assertEquals(List.of("a3", "l25", "a2", "a1", "l05"), ids(new TelvoZoUserStats(), "US"));
    }

    @Test
    public void shippedConfigLoadsFromAssets() throws Exception
    {
        TelvoZoConfig shipped = (TelvoZoConfig) new JsonLoader(activity, JsonLoader.Source.ASSETS).getObject(TelvoZoConfig.class, "TelvoZoInterstitial");
        TelvoZoUserStats stats = new TelvoZoUserStats();
        stats.getNetworkStats("admob").addEntry(new TelvoZoUserStats.Entry(System.currentTimeMillis() - 60000L, 1.5, false));
        AdUnitIterator iterator = new AdUnitIterator(activity, shipped, stats, "US");
        assertEquals("admob-interstitial-low", iterator.next().getId());
        assertEquals(false, iterator.hasNext());
    }

    @Test
    public void countryMarkedMinusOneSkipsTheNetwork()
    {
        // The lowercase "pl" still matches the PL entry, so applovin is dropped.
        assertEquals(List.of("a3", "a2", "a1"), ids(new TelvoZoUserStats(), "pl"));
    }

    @Test
    public void afterRecentFailureStepsDownBelowTheFailedCpm()
    {
        TelvoZoUserStats stats = new TelvoZoUserStats();
        stats.getNetworkStats("admob").addEntry(new TelvoZoUserStats.Entry(System.currentTimeMillis() - 60000L, 2.0, false));
        // A failure at 2.0 one minute ago leaves only the 1.0 unit for admob.
        assertEquals(List.of("a1"), ids(stats, "PL"));
    }

    @Test
    public void afterSuccessHoldsThatCpmUntilIncreaseIsDue()
    {
        TelvoZoUserStats stats = new TelvoZoUserStats();
        TelvoZoUserStats.NetworkStats admob = stats.getNetworkStats("admob");
        admob.addEntry(new TelvoZoUserStats.Entry(System.currentTimeMillis() - 60000L, 2.0, true));
        admob.setLastIncreaseTime(System.currentTimeMillis());
        // A success at 2.0, with the last increase just now, keeps a2 first and drops a3.
        assertEquals(List.of("a2", "a1"), ids(stats, "PL"));
    }
}
