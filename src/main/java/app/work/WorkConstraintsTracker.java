/*
 * Holds seven constraint controllers built from one shared set of trackers, and acts as the
 * listener for all of them. Each changed list of constrained ids is passed on to a callback.
 * replaceAll swaps the work specs every controller watches, detaching and reattaching this
 * listener around the swap. isConstrained checks one id against controllers with a valid state,
 * and reset clears the watched ids. All of these, and the change notification, run under one lock.
 */
package app.work;

import android.content.Context;

import constraints.BatteryChargingCtrlr;
import constraints.BatteryNotLowCtrlr;
import constraints.ConstraintController;
import constraints.NetworkConnectedCtrlr;
import constraints.NetworkMeteredCtrlr;
import constraints.NetworkNotRoamingCtrlr;
import constraints.NetworkUnmeteredCtrlr;
import constraints.StorageNotLowCtrlr;

import java.util.ArrayList;
import java.util.Collection;

import androidx.work.Logger;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

import androidx.work.impl.constraints.trackers.Trackers;

/**
 * Constraint Tracker to help track constraints specific to a WorkSpecId.
 *
 */
public final class WorkConstraintsTracker implements ConstraintController.Listener {

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        Logger.tagWithPrefix("WorkConstraintsTracker");
    }

    /**
     * May be null, in which case change notifications are dropped.
     */
    public final WorkConstraintsCallback mListener;
    public final ConstraintController<?>[] mConstraintTrackers;
    /**
     * Taken by every public method, so replace, reset, queries and notifications never interleave.
     */
    public final Object mLock;

    public WorkConstraintsTracker(Context context, TaskExecutor taskExecutor,
                                  WorkConstraintsCallback listener) {
        // Only the application context reaches the trackers.
        Context appContext = context.getApplicationContext();
        mListener = listener;
        Trackers trackers = new Trackers(appContext, taskExecutor);
        // Four controllers share the single network-state tracker. This order is the order
        // isConstrained checks, and only the first match is logged.
        mConstraintTrackers = new ConstraintController[]{
                new BatteryNotLowCtrlr(trackers.getBatteryNotLowTracker()),
                new BatteryChargingCtrlr(trackers.getBatteryChargingTracker()),
                new StorageNotLowCtrlr(trackers.getStorageNotLowTracker()),
                new NetworkConnectedCtrlr(trackers.getNetworkStateTracker()),
                new NetworkUnmeteredCtrlr(trackers.getNetworkStateTracker()),
                new NetworkNotRoamingCtrlr(trackers.getNetworkStateTracker()),
                new NetworkMeteredCtrlr(trackers.getNetworkStateTracker())
        };
        mLock = new Object();
    }

    public void replaceAll(Collection workSpecs) {
        synchronized (mLock) {
            // remove self first
            for(ConstraintController controller : mConstraintTrackers) {
                // Detaching first means each controller's listener is null while its replace runs.
                if(controller.listener != null) {
                    controller.listener = null;
                    controller.notifyListener(null, controller.state);
                }
            }
            // Every controller is given the same collection.
            for(ConstraintController<?> controller : mConstraintTrackers) {
                controller.replace(workSpecs);
            }
            // add back self
            for(ConstraintController controller : mConstraintTrackers) {
                // Only controllers not already pointing here are reattached, and each is notified
                // with this listener and its current state.
                if(controller.listener != this) {
                    controller.listener = this;
                    controller.notifyListener(this, controller.state);
                }
            }
        }

    }

    /**
     * @param workSpecId the WorkSpecId to check Constraints for.
     * @return {@code false} if the work spec with the given
     * {@code workSpecId} is constrained, otherwise {@code true}.
     */
    public boolean isConstrained(String workSpecId) {
        synchronized (mLock) {
            for (ConstraintController controller : mConstraintTrackers) {
                Object state = controller.state;
                // A null state skips the controller, so before a tracker reports, its controller
                // never blocks an id.
                if (state != null
                        && controller.isStateValid(state)
                        && controller.matchingWorkSpecIds.contains(workSpecId)) {
                    Logger.get().debug("WorkConstraintsTracker", "Work " + workSpecId + " constrained by " + controller.getClass().getSimpleName());
                    // The loop stops at the first matching controller, so the log names only that
                    // one.
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Clears the matching work spec ids of every controller and detaches it from its tracker.
     */
    public void reset() {
        synchronized (mLock) {
            for (ConstraintController controller : mConstraintTrackers) {
                ArrayList matchingIds = controller.matchingWorkSpecIds;
                // Controllers with no ids stay attached. Only those that had ids are cleared and
                // removed from their tracker.
                if (!matchingIds.isEmpty()) {
                    matchingIds.clear();
                    controller.tracker.removeListener(controller);
                }
            }
        }
    }

    @Override
    public void onConstraintChanged(ArrayList constrained) {
        synchronized (mLock) {
            // The list is passed through unchanged while the lock is held, so the callback runs
            // under the lock.
            if (mListener != null) {
                mListener.onWorkConstraintsChanged(constrained);
            }
        }
    }
}
