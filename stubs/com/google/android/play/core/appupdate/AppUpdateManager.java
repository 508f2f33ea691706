// Stand-in for the Play app-update library (the served one needs the real Play services
// common.api): the app update manager.
package com.google.android.play.core.appupdate;

import com.google.android.gms.tasks.Task;

import listener.StatusListener;

public interface AppUpdateManager {
    /** Completes a flexible update that has been downloaded (restarts the app). */
    void completeUpdate();

    /** What the store says about an update of this app. */
    Task<AppUpdateInfo> getAppUpdateInfo();

    /** Stops telling listener about install state changes. */
    void unregisterListener(StatusListener listener);
}
