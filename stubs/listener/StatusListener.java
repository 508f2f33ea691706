// Stand-in for the Play app-update library (the served one needs the real Play services
// common.api): listener of install state changes.
package listener;

import jc.InstallState;

public interface StatusListener {
    void onStatusUpdate(InstallState installState);
}
