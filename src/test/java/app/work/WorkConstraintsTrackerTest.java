/*
 * Checks when work held back by constraints is released. chargingWorkRunsOnceCharging drives a
 * WorkConstraintsTracker end to end: replaceAll hands it a WorkSpec that needs charging, and a
 * battery broadcast changes the state. The main looper is idled after each step so updates reach
 * the callback, whose two methods each record every id list they receive. networkRules calls each
 * constraint controller directly, first on fixed network states and then on a spec that needs a
 * temporarily unmetered network.
 */
package app.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.impl.constraints.NetworkState;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import constraints.BatteryChargingCtrlr;
import constraints.NetworkConnectedCtrlr;
import constraints.NetworkMeteredCtrlr;
import constraints.NetworkNotRoamingCtrlr;
import constraints.NetworkUnmeteredCtrlr;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WorkConstraintsTrackerTest {
    /**
     * Builds a WorkSpec under the given id with a fixed worker name and sets its constraints, the
     * only field these tests vary.
     */
    static WorkSpec spec(String id, Constraints constraints) {
        WorkSpec spec = new WorkSpec(id, "Worker");
        spec.constraints = constraints;
        return spec;
    }

    /** Work that needs charging is held back until the device reports charging, then released. */
    @Test
    public void chargingWorkRunsOnceCharging() {
        // Each entry is a copy of the list as delivered, so later tracker calls cannot change what
        // was recorded; the asserts read only the last entry.
        List<List> met = new ArrayList<>();
        List<List> held = new ArrayList<>();
        // Runnable::run makes the task executor run each task on the calling thread, so tracker
        // work is done before the next line.
        WorkConstraintsTracker tracker = new WorkConstraintsTracker(RuntimeEnvironment.getApplication(),
                new WorkManagerTaskExecutor(Runnable::run), new WorkConstraintsCallback() {
                    public void onConstraintsChanged(List ids) { met.add(new ArrayList(ids)); }
                    public void onWorkConstraintsChanged(List ids) { held.add(new ArrayList(ids)); }
                });
        tracker.replaceAll(Collections.singletonList(
                spec("w1", new Constraints.Builder().setRequiresCharging(true).build())));
        // Idling runs what the tracker posted to the main looper; with no charging reported yet,
        // the spec does not count as met.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(tracker.isConstrained("w1"));
        assertEquals(Collections.singletonList("w1"), held.get(held.size() - 1));

        // After this broadcast and the idle below, w1 arrives in the list given to
        // onConstraintsChanged.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BatteryManager.ACTION_CHARGING));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tracker.isConstrained("w1"));
        assertEquals(Collections.singletonList("w1"), met.get(met.size() - 1));

        // reset is expected to keep the tracker answering true for w1, not to fall back to false.
        tracker.reset();
        assertTrue(tracker.isConstrained("w1"));
    }

    @Test
    public void networkRules() {
        // Three fixed states. The unmetered, not-roaming and metered controllers each hold back
        // work on exactly one of the first two states. The connected controller is checked on the
        // first and on the offline one.
        NetworkState meteredRoaming = new NetworkState(true, true, true, false);
        NetworkState unmeteredHome = new NetworkState(true, true, false, true);
        NetworkState offline = new NetworkState(false, false, false, false);
        // isStateValid answers "does this state hold the work back"
        assertFalse(new NetworkConnectedCtrlr(null).isStateValid(meteredRoaming));
        assertTrue(new NetworkConnectedCtrlr(null).isStateValid(offline));
        assertTrue(new NetworkUnmeteredCtrlr(null).isStateValid(meteredRoaming));
        assertFalse(new NetworkUnmeteredCtrlr(null).isStateValid(unmeteredHome));
        assertTrue(new NetworkNotRoamingCtrlr(null).isStateValid(meteredRoaming));
        assertFalse(new NetworkNotRoamingCtrlr(null).isStateValid(unmeteredHome));
        // On these two states the metered rule is the inverse of the unmetered one: it lets the
        // metered network pass and holds back the unmetered one.
        assertFalse(new NetworkMeteredCtrlr(null).isStateValid(meteredRoaming));
        assertTrue(new NetworkMeteredCtrlr(null).isStateValid(unmeteredHome));
        // For the battery controller the state is a plain boolean, and false holds the work back.
        assertTrue(new BatteryChargingCtrlr(null).isStateValid(false));

        // A temporarily unmetered requirement is matched by the unmetered controller and not by
        // the connected one, so only the unmetered rule judges such work.
        Constraints temp = new Constraints.Builder().setRequiredNetworkType(NetworkType.TEMPORARILY_UNMETERED).build();
        assertTrue(new NetworkUnmeteredCtrlr(null).matchesWorkSpec(spec("a", temp)));
        assertFalse(new NetworkConnectedCtrlr(null).matchesWorkSpec(spec("a", temp)));
    }
}
