/*
 * Constraint controller for work specs that require storage not to be low. isStateValid returns
 * true while the tracked boolean is false; a null state is filtered out earlier by notifyListener.
 */
package constraints;

import androidx.work.impl.model.WorkSpec;

import androidx.work.impl.constraints.trackers.ConstraintTracker;

public final class StorageNotLowCtrlr extends ConstraintController {
    public StorageNotLowCtrlr(ConstraintTracker tracker) {
        super(tracker);
    }

    @Override
    public final boolean isStateValid(Object state) {
        return !(Boolean) state;
    }

    @Override
    public final boolean matchesWorkSpec(WorkSpec workSpec) {
        return workSpec.constraints.requiresStorageNotLow();
    }
}
