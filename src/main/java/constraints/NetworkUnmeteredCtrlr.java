package constraints;

import android.os.Build;

import model.WorkSpec;

import trackers.ConstraintTracker;

import work.NetworkType;

import workconstraints.NetworkState;

public final class NetworkUnmeteredCtrlr extends ConstraintController {
    public NetworkUnmeteredCtrlr(ConstraintTracker tracker) {
        super(tracker);
    }

    @Override
    public final boolean isStateValid(Object state) {
        NetworkState networkState = (NetworkState) state;
        boolean result;
        if (networkState.isConnected && !networkState.isMetered) {
            result = false;
        } else {
            result = true;
        }
        return result;
    }

    @Override
    public final boolean matchesWorkSpec(WorkSpec workSpec) {
        NetworkType type = workSpec.constraints.requiredNetworkType;
        boolean result = true;
        if (type != NetworkType.UNMETERED) {
            if (Build.VERSION.SDK_INT < 30 || type != NetworkType.TEMPORARILY_UNMETERED) {
                result = false;
            }
        }
        return result;
    }
}
