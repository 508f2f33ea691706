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

import tasks.TaskRunner;

import trackers.ConstraintTrackers;

import worklog.Logger;

/**
 * Constraint Tracker to help track constraints specific to a WorkSpecId.
 *
 */
public final class WorkConstraintsTracker implements ConstraintController.Listener {

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        Logger.createTag("WorkConstraintsTracker");
    }

    public final WorkConstraintsCallback mListener;
    public final ConstraintController<?>[] mConstraintTrackers;
    public final Object mLock;

    /**
     * Seven controllers watch the same work specs. Four of them share the network state tracker.
     */
    public WorkConstraintsTracker(Context context, TaskRunner taskExecutor,
                                  WorkConstraintsCallback listener) {
        Context appContext = context.getApplicationContext();
        mListener = listener;
        mConstraintTrackers = new ConstraintController[]{
                new BatteryNotLowCtrlr(ConstraintTrackers.getInstance(appContext, taskExecutor).batteryNotLowTracker),
                new BatteryChargingCtrlr(ConstraintTrackers.getInstance(appContext, taskExecutor).batteryChargingTracker),
                new StorageNotLowCtrlr(ConstraintTrackers.getInstance(appContext, taskExecutor).storageNotLowTracker),
                new NetworkConnectedCtrlr(ConstraintTrackers.getInstance(appContext, taskExecutor).networkStateTracker),
                new NetworkUnmeteredCtrlr(ConstraintTrackers.getInstance(appContext, taskExecutor).networkStateTracker),
                new NetworkNotRoamingCtrlr(ConstraintTrackers.getInstance(appContext, taskExecutor).networkStateTracker),
                new NetworkMeteredCtrlr(ConstraintTrackers.getInstance(appContext, taskExecutor).networkStateTracker)
        };
        // Guards the controllers' listeners and id lists in every method below.
        mLock = new Object();
    }

    /**
     * Detaches every controller, swaps in the new work specs, then reattaches. Each controller is
     * then given its current state again for the new set. A controller with no listener skips the
     * detach callback.
     */
    public void replaceAll(Collection workSpecs) {
        synchronized (mLock) {
            // remove self first
            for(ConstraintController controller : mConstraintTrackers) {
                if(controller.listener != null) {
                    controller.listener = null;
                    controller.onConstraintCallback(null, controller.currentState);
                }
            }
            for(ConstraintController<?> controller : mConstraintTrackers) {
                controller.replace(workSpecs);
            }
            // add back self
            for(ConstraintController controller : mConstraintTrackers) {
                if(controller.listener != this) {
                    controller.listener = this;
                    controller.onConstraintCallback(this, controller.currentState);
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
        // A controller with no state yet never blocks. The first controller with a valid state
        // that lists the id ends the loop. With no match the result is true.
        synchronized (mLock) {
            for (ConstraintController controller : mConstraintTrackers) {
                Object state = controller.currentState;
                if (state != null
                        && controller.isStateValid(state)
                        && controller.matchingWorkSpecIds.contains(workSpecId)) {
                    Logger.getInstance().log();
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
            // Only controllers that had ids are detached from their tracker; empty ones stay
            // attached.
            for (ConstraintController controller : mConstraintTrackers) {
                ArrayList matchingIds = controller.matchingWorkSpecIds;
                if (!matchingIds.isEmpty()) {
                    matchingIds.clear();
                    controller.tracker.removeListener(controller);
                }
            }
        }
    }

    @Override
    public void onConstraintChanged(ArrayList constrained) {
        // The callback runs while holding mLock. Because synchronized is reentrant, it may call
        // back into this tracker on the same thread, but other threads wait.
        synchronized (mLock) {
            if (mListener != null) {
                mListener.onWorkConstraintsChanged(constrained);
            }
        }
    }
}
