package app.drive.backup;

/** Downloads a backup file from Google Drive into the cache; fileName is the file in progress. */
public class DriveRestoreHelper {
    public DriveSession session;
    public String fileName;
}
