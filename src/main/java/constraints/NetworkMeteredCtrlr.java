/*
 * Constraint controller for work specs that require the METERED network type. On API 26 and above,
 * isStateValid returns true when the network is disconnected or not metered. Below API 26 it logs
 * at debug level and only checks whether the network is connected.
 */
package constraints;

import android.os.Build;

import androidx.work.impl.model.WorkSpec;

import androidx.work.impl.constraints.trackers.ConstraintTracker;

import androidx.work.Logger;
import androidx.work.NetworkType;

import androidx.work.impl.constraints.NetworkState;

public final class NetworkMeteredCtrlr extends ConstraintController {
    static {
        Logger.tagWithPrefix("NetworkMeteredCtrlr");
    }

    public NetworkMeteredCtrlr(ConstraintTracker tracker) {
        super(tracker);
    }

    @Override
    public final boolean isStateValid(Object state) {
        NetworkState networkState = (NetworkState) state;
        boolean unmet = true;
        boolean result;
        if (Build.VERSION.SDK_INT < 26) {
            Logger.get().debug("NetworkMeteredCtrlr", "Metered network constraint needs API 26; checking the connection only");
            // Because unmet is true, the XOR negates isConnected: a disconnected network gives
            // true and a connected one gives false.
            result = networkState.isConnected() ^ unmet;
        } else {
            // For example, a network that is connected and metered gives false; one that is
            // connected and unmetered gives true.
            result = !networkState.isConnected() || !networkState.isMetered();
        }
        return result;
    }

    @Override
    public final boolean matchesWorkSpec(WorkSpec workSpec) {
        return workSpec.constraints.getRequiredNetworkType() == NetworkType.METERED;
    }
}
