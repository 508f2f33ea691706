// Stand-in for the Play app-update library (not served by any registry): the app update manager.
package com.google.android.play.core.appupdate;

public interface b_2 {
    /** Completes a flexible update that has been downloaded (restarts the app). */
    void a();
}
