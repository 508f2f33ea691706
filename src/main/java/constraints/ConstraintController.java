package constraints;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import model.WorkSpec;

import trackers.ConstraintTracker;

import work.Logger;

import app.work.ConstraintListener;
import workconstraints.ConstraintsCallback;
import app.work.WorkConstraintsTracker;

public abstract class ConstraintController<T> implements ConstraintListener<T> {
    public Listener listener;
    public final ConstraintTracker<T> tracker;
    public T state;

    public abstract boolean isStateValid(T state);
    public abstract boolean matchesWorkSpec(WorkSpec workSpec);

    public ConstraintController(ConstraintTracker<T> tracker) {
        this.tracker = tracker;
    }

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

        if (matchingWorkSpecIds.isEmpty()) {
            tracker.removeListener(this);
        } else {
            ConstraintTracker<T> tracker = this.tracker;
            synchronized (tracker.lock) {
                if (tracker.listeners.add(this)) {
                    // The first listener starts the tracker with its initial state
                    if (tracker.listeners.size() == 1) {
                        tracker.currentState = tracker.getInitialState();
                        Logger logger = Logger.get();
                        String.format("%s: initial state = %s", tracker.getClass().getSimpleName(), tracker.currentState);
                        logger.log();
                        tracker.startTracking();
                    }
                    setState(tracker.currentState);
                }
            }
        }

        notifyListener(listener, state);
    }

    @Override
    public final void setState(T state) {
        this.state = state;
        notifyListener(listener, state);
    }

    public final void notifyListener(Listener listener, T state) {
        if (!matchingWorkSpecIds.isEmpty() && listener != null) {
            if (state == null || this.isStateValid(state)) {
                ((WorkConstraintsTracker) listener).onConstraintNotMet(matchingWorkSpecIds);
                return;
            }

            ArrayList ids = this.matchingWorkSpecIds;
            Object o = ((WorkConstraintsTracker) listener).lock;
            synchronized (o) {
                ArrayList arrayList = new ArrayList();
                Iterator iterator = ids.iterator();

                while (iterator.hasNext()) {
                    String id = (String) iterator.next();
                    if (((WorkConstraintsTracker) listener).isConstrained(id)) {
                        Logger.get().log();
                        arrayList.add(id);
                    }
                }

                ConstraintsCallback callback = ((WorkConstraintsTracker) listener).listener;
                if (callback != null) {
                    callback.onConstraintsChanged(arrayList);
                }
            }

        }
    }

    public interface Listener {
    }
}
