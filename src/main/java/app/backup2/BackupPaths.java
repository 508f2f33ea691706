/*
 * Holds the backup subfolder path, and that same path under the shared Documents directory, as
 * string constants.
 */
package app.backup2;

import android.os.Environment;

import java.io.File;

@Deprecated
public final class BackupPaths {
    public static final String BACKUP_SUBPATH = "Examplesoft" + File.separator + "AlarmClock" + File.separator + "Backup";
    public static final String BACKUP_FULL_PATH = Environment.DIRECTORY_DOCUMENTS + File.separator + BACKUP_SUBPATH;
}
