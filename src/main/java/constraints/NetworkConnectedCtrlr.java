package constraints;

import android.os.Build;

import model.WorkSpec;

import trackers.ConstraintTracker;

import work.NetworkType;

import workconstraints.NetworkState;

public final class NetworkConnectedCtrlr extends ConstraintController {
    public NetworkConnectedCtrlr(ConstraintTracker tracker) {
        super(tracker);
    }

    @Override
    public final boolean isStateValid(Object state) {
        NetworkState networkState = (NetworkState) state;
        if (Build.VERSION.SDK_INT >= 26) {
            return !(networkState.isConnected && networkState.isValidated);
        } else {
            return networkState.isConnected ^ true;
        }
    }

    @Override
    public final boolean matchesWorkSpec(WorkSpec workSpec) {
        return workSpec.constraints.requiredNetworkType == NetworkType.CONNECTED;
    }
}
