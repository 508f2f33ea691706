// Stand-in for the Play app-update library (not served by any registry): an install state.
package jc;

public final class c_2 {
    private final int installStatus;

    public c_2(int installStatus) {
        this.installStatus = installStatus;
    }

    /** The install status; 11 means downloaded. */
    public int c() {
        return installStatus;
    }
}
