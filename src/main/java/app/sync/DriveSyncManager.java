package app.sync;

import java.util.concurrent.Executor;

import app.drive.DriveBackupManager;

/**
 * A DriveBackupManager that runs Drive work on its executor. Work asked for before the Drive
 * client exists waits in pendingTask until initDrive has built it.
 */
public class DriveSyncManager extends DriveBackupManager {
    public Runnable pendingTask;
    public Executor executor;

    /** Runs task at once when signed in; otherwise keeps it and starts the sign-in. */
    public void runWhenReady(Runnable task) {
        if (drive != null) {
            executor.execute(task);
            return;
        }
        pendingTask = task;
        if (!signIn()) {
            pendingTask = null;
        }
    }
}
