package constraints;

import android.os.Build;

import model.WorkSpec;

import trackers.ConstraintTracker;

import work.Logger;
import work.NetworkType;

import workconstraints.NetworkState;

public final class NetworkMeteredCtrlr extends ConstraintController {
    static {
        Logger.setTag("NetworkMeteredCtrlr");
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
            Logger.get().log();
            result = networkState.isConnected ^ unmet;
        } else {
            result = !networkState.isConnected || !networkState.isMetered;
        }
        return result;
    }

    @Override
    public final boolean matchesWorkSpec(WorkSpec workSpec) {
        return workSpec.constraints.requiredNetworkType == NetworkType.METERED;
    }
}
