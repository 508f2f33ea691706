// Stand-in for the Play app-update library (not served by any registry): listener of install
// state changes.
package listener;

import jc.c_2;

public interface StatusListener {
    void onStatusUpdate(c_2 installState);
}
