/*
 * Constraint controller for unmetered network work. isStateValid returns false only when the
 * network is connected and not metered. matchesWorkSpec accepts UNMETERED on any API level, and
 * TEMPORARILY_UNMETERED only on API 30 and above.
 */
package constraints;

import android.os.Build;

import androidx.work.impl.model.WorkSpec;

import androidx.work.impl.constraints.trackers.ConstraintTracker;

import androidx.work.NetworkType;

import androidx.work.impl.constraints.NetworkState;

public final class NetworkUnmeteredCtrlr extends ConstraintController {
    public NetworkUnmeteredCtrlr(ConstraintTracker tracker) {
        super(tracker);
    }

    @Override
    public final boolean isStateValid(Object state) {
        NetworkState networkState = (NetworkState) state;
        boolean result;
        if (networkState.isConnected() && !networkState.isMetered()) {
            result = false;
        } else {
            result = true;
        }
        return result;
    }

    @Override
    public final boolean matchesWorkSpec(WorkSpec workSpec) {
        NetworkType type = workSpec.constraints.getRequiredNetworkType();
        boolean result = true;
        if (type != NetworkType.UNMETERED) {
            // For example, a spec requiring TEMPORARILY_UNMETERED gives false on API 29 and true
            // on API 30.
            if (Build.VERSION.SDK_INT < 30 || type != NetworkType.TEMPORARILY_UNMETERED) {
                result = false;
            }
        }
        return result;
    }
}
