// Stand-in for the Play app-update library (not served by any registry): the app update manager.
package com.google.android.play.core.appupdate;

import com.google.android.gms.tasks.Task;

import listener.StatusListener;

public interface b_2 {
    /** Completes a flexible update that has been downloaded (restarts the app). */
    void a();

    /** What the store says about an update of this app. */
    Task<AppUpdateInfo> b();

    /** Stops telling listener about install state changes. */
    void c(StatusListener listener);
}
