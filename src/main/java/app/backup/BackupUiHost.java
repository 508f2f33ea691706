package app.backup;

import androidx.fragment.app.Fragment;

import app.drive.DriveAuthEventListener;

/** The backup screen as seen from the Drive code. */
public final class BackupUiHost {

    /** Drive events of a backup screen; host is the screen, whose activity shows error dialogs. */
    public abstract static class DriveCallback implements DriveAuthEventListener {
        public Fragment host;
    }
}
