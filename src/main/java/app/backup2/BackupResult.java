package app.backup2;

/** Outcome of a backup or restore step: whether it worked and the message shown to the user. */
public final class BackupResult {
    public final boolean success;
    public final String message;

    public BackupResult(boolean success, String message) {
        this.success = success;
        this.message = message;
    }
}
