package app.drive;

/** Receives the Drive sign-in events of a DriveBackupManager; BackupUiHost.DriveCallback is the screen's one. */
public interface DriveAuthEventListener {
}
