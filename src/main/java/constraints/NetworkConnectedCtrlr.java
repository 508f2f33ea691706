/*
 * Constraint controller for work specs that require the CONNECTED network type. On API 26 and
 * above, isStateValid returns true unless the network is both connected and validated. Below API
 * 26 it returns true whenever the network is not connected.
 */
package constraints;

import android.os.Build;

import androidx.work.impl.model.WorkSpec;

import androidx.work.impl.constraints.trackers.ConstraintTracker;

import androidx.work.NetworkType;

import androidx.work.impl.constraints.NetworkState;

public final class NetworkConnectedCtrlr extends ConstraintController {
    public NetworkConnectedCtrlr(ConstraintTracker tracker) {
        super(tracker);
    }

    @Override
    public final boolean isStateValid(Object state) {
        NetworkState networkState = (NetworkState) state;
        if (Build.VERSION.SDK_INT >= 26) {
            return !(networkState.isConnected() && networkState.isValidated());
        } else {
            // XOR with true negates the value, so a connected network gives false.
            return networkState.isConnected() ^ true;
        }
    }

    @Override
    public final boolean matchesWorkSpec(WorkSpec workSpec) {
        return workSpec.constraints.getRequiredNetworkType() == NetworkType.CONNECTED;
    }
}
