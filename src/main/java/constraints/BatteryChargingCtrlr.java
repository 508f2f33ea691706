/*
 * Constraint controller for work specs that require charging. isStateValid returns true while the
 * tracked boolean is false. A null state never reaches it, because notifyListener checks for null
 * first.
 */
package constraints;

import androidx.work.impl.model.WorkSpec;

import androidx.work.impl.constraints.trackers.ConstraintTracker;

public final class BatteryChargingCtrlr extends ConstraintController {
    public BatteryChargingCtrlr(ConstraintTracker tracker) {
        super(tracker);
    }

    @Override
    public final boolean isStateValid(Object state) {
        return !(Boolean) state;
    }

    @Override
    public final boolean matchesWorkSpec(WorkSpec workSpec) {
        return workSpec.constraints.requiresCharging();
    }
}
