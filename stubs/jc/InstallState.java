// Stand-in for the Play app-update library (the served one needs the real Play services
// common.api): an install state.
package jc;

public final class InstallState {
    private final int installStatus;

    public InstallState(int installStatus) {
        this.installStatus = installStatus;
    }

    /** The install status; 11 means downloaded. */
    public int installStatus() {
        return installStatus;
    }
}
