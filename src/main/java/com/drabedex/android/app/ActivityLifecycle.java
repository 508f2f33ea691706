package com.drabedex.android.app;

import java.util.ArrayList;
import java.util.LinkedHashSet;

/**
 * The state of an activity or fragment as the app's helpers see it, and the listeners told of each
 * change. The owner sets state and then calls notifyStateChanged.
 */
public abstract class ActivityLifecycle {
    public enum State {
        INITIAL, CREATED, RESUMED, PAUSED, DESTROYED;

        /** Only a resumed owner may show dialogs and take results; otherwise they wait. */
        public boolean isActive() {
            return this == RESUMED;
        }
    }

    public State state = State.INITIAL;
    public final LinkedHashSet<LifecycleListener> listeners = new LinkedHashSet<>();

    public final void register(LifecycleListener listener) {
        listeners.add(listener);
    }

    public final void unregister(LifecycleListener listener) {
        listeners.remove(listener);
    }

    /** Tells every listener the current state; a listener may unregister itself meanwhile. */
    public final void notifyStateChanged() {
        for (LifecycleListener listener : new ArrayList<>(listeners)) {
            listener.onLifecycleChanged(state);
        }
    }

    /** The last change: listeners hear DESTROYED once and are then dropped. */
    public final void destroy() {
        state = State.DESTROYED;
        notifyStateChanged();
        listeners.clear();
    }
}
