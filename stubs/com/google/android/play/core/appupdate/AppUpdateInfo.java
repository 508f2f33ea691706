// Stand-in for the Play app-update library (the served one needs the real Play services
// common.api): what the store says about an update of this app.
package com.google.android.play.core.appupdate;

public final class AppUpdateInfo {
    private final int installStatus;

    public AppUpdateInfo(int installStatus) {
        this.installStatus = installStatus;
    }

    /** The install status of an update; 11 means downloaded. */
    public int installStatus() {
        return installStatus;
    }
}
