package app.drive;

import app.backup.BackupUiHost;

/** The backup screen's Drive callback. */
public abstract class DriveCallback extends BackupUiHost.DriveCallback {
}
