package constraints;

import android.os.Build;

import model.WorkSpec;

import trackers.ConstraintTracker;

import work.Logger;
import work.NetworkType;

import workconstraints.NetworkState;

public final class NetworkNotRoamingCtrlr extends ConstraintController {
    static {
        Logger.setTag("NetworkNotRoamingCtrlr");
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
            Logger.get().log();
            result = networkState.isConnected ^ unmet;
        } else {
            result = !networkState.isConnected || !networkState.isNotRoaming;
        }
        return result;
    }

    @Override
    public final boolean matchesWorkSpec(WorkSpec workSpec) {
        return workSpec.constraints.requiredNetworkType == NetworkType.NOT_ROAMING;
    }
}
