package com.drabedex.android.app;

/**
 * Told of each state change of the lifecycle it is registered with.
 */
public interface LifecycleListener {
    void onLifecycleChanged(ActivityLifecycle.State state);
}
