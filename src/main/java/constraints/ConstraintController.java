/*
 * Generic base that links a ConstraintTracker to a WorkConstraintsTracker listener. replace()
 * chooses the work spec ids this controller covers and registers or unregisters with the tracker
 * as needed. Updates from the tracker arrive through onConstraintChanged, are cached, and are
 * forwarded through notifyListener. Subclasses decide which specs match and how a state value is
 * judged.
 */
package constraints;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import androidx.work.impl.model.WorkSpec;

import androidx.work.impl.constraints.trackers.ConstraintTracker;

import androidx.work.Logger;
import androidx.work.impl.constraints.ConstraintListener;
import app.work.WorkConstraintsCallback;
import app.work.WorkConstraintsTracker;

public abstract class ConstraintController<T> implements ConstraintListener<T> {
    /**
     * Assigned from outside. While it is null, notifyListener sends nothing. Any listener that is
     * not a WorkConstraintsTracker would fail the casts in notifyListener.
     */
    public Listener listener;
    public final ConstraintTracker<T> tracker;
    /**
     * The last value received from the tracker. It stays null until the first update.
     */
    public T state;

    public abstract boolean isStateValid(T state);
    public abstract boolean matchesWorkSpec(WorkSpec workSpec);

    public ConstraintController(ConstraintTracker<T> tracker) {
        this.tracker = tracker;
    }

    /**
     * Cleared and refilled on every replace() call; it holds only the ids of specs that
     * matchesWorkSpec accepts.
     */
    public final ArrayList matchingWorkSpecIds = new ArrayList<>();

    public final void replace(Collection constraintsChanged) {
        matchingWorkSpecIds.clear();
        Iterator iterator = constraintsChanged.iterator();

        while (iterator.hasNext()) {
            WorkSpec workSpec = (WorkSpec) iterator.next();
            if (this.matchesWorkSpec(workSpec)) {
                matchingWorkSpecIds.add(workSpec.id);
            }
        }

        // With no matching specs the controller unregisters, so the tracker stops sending it
        // updates.
        if (matchingWorkSpecIds.isEmpty()) {
            tracker.removeListener(this);
        } else {
            tracker.addListener(this);
        }

        // Forwards the cached state right away, so the newly chosen ids are reported without
        // waiting for the next tracker update.
        notifyListener(listener, state);
    }

    @Override
    public final void onConstraintChanged(T state) {
        this.state = state;
        notifyListener(listener, state);
    }

    public final void notifyListener(Listener listener, T state) {
        // Does nothing when no ids match or when no listener has been set.
        if (!matchingWorkSpecIds.isEmpty() && listener != null) {
            // A state that is still null is handled like one that isStateValid accepts: the whole
            // id list goes to the listener's onConstraintChanged.
            if (state == null || this.isStateValid(state)) {
                ((WorkConstraintsTracker) listener).onConstraintChanged(matchingWorkSpecIds);
                return;
            }

            // Otherwise, while holding the listener's mLock, it keeps only the ids for which
            // isConstrained is true and passes that filtered list to mListener, if mListener is
            // set.
            ArrayList ids = this.matchingWorkSpecIds;
            Object o = ((WorkConstraintsTracker) listener).mLock;
            synchronized (o) {
                ArrayList arrayList = new ArrayList();
                Iterator iterator = ids.iterator();

                while (iterator.hasNext()) {
                    String id = (String) iterator.next();
                    if (((WorkConstraintsTracker) listener).isConstrained(id)) {
                        Logger.get().debug("WorkConstraintsTracker", "Constraints met for " + id);
                        arrayList.add(id);
                    }
                }

                WorkConstraintsCallback callback = ((WorkConstraintsTracker) listener).mListener;
                if (callback != null) {
                    callback.onConstraintsChanged(arrayList);
                }
            }

        }
    }

    /**
     * Callback shape for a listener; notifyListener casts the listener to WorkConstraintsTracker
     * instead of calling this interface.
     */
    public interface Listener {
        void onConstraintChanged(ArrayList constrained);
    }
}
