/*
 * Constraint controller for work specs that require the NOT_ROAMING network type. On API 24 and
 * above, isStateValid returns true when the network is disconnected or roaming. Below API 24 it
 * logs at debug level and only checks whether the network is connected.
 */
package constraints;

import android.os.Build;

import androidx.work.impl.model.WorkSpec;

import androidx.work.impl.constraints.trackers.ConstraintTracker;

import androidx.work.Logger;
import androidx.work.NetworkType;

import androidx.work.impl.constraints.NetworkState;

public final class NetworkNotRoamingCtrlr extends ConstraintController {
    static {
        Logger.tagWithPrefix("NetworkNotRoamingCtrlr");
    }

    public NetworkNotRoamingCtrlr(ConstraintTracker tracker) {
        super(tracker);
    }

    @Override
    public final boolean isStateValid(Object state) {
        NetworkState networkState = (NetworkState) state;
        boolean unmet = true;
        boolean result;
        if (Build.VERSION.SDK_INT < 24) {
            Logger.get().debug("NetworkNotRoamingCtrlr", "Not-roaming network constraint needs API 24; checking the connection only");
            // Because unmet is true, the XOR negates isConnected: a disconnected network gives
            // true and a connected one gives false.
            result = networkState.isConnected() ^ unmet;
        } else {
            // For example, a network that is connected and not roaming gives false; one that is
            // connected and roaming gives true.
            result = !networkState.isConnected() || !networkState.isNotRoaming();
        }
        return result;
    }

    @Override
    public final boolean matchesWorkSpec(WorkSpec workSpec) {
        return workSpec.constraints.getRequiredNetworkType() == NetworkType.NOT_ROAMING;
    }
}
