/*
 * Copies the app's alarm database file into a backup file and reports where it went. Callers first
 * call openBackupStream, which picks the destination and returns a BackupStreamHolder filled with
 * a display path and an open FileOutputStream. They then pass that holder to backupToFile, which
 * copies the database bytes through copyDatabaseTo and turns the outcome into a BackupResult
 * message. File names that start with the restore prefix go to the RestoreCopy folder instead of
 * Backup.
 */
package app.backup2;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import app.alarm.store.AlarmDatabaseHelper;
import app.logging.DebugLog;
import ads.consent.StringIds;
import utils.AppUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

public final class BackupHelper {
    /**
     * Relative path under the shared Documents directory, used as the MediaStore RELATIVE_PATH on
     * API 29+ and shown to the user after a successful backup.
     */
    public static final String BACKUP_DIR   = Environment.DIRECTORY_DOCUMENTS + File.separator + "Examplesoft" + File.separator + "AlarmClock" + File.separator + "Backup";
    /**
     * Destination for files whose name starts with "cac_-_alarms_restore_backup"; everything else
     * goes to BACKUP_DIR.
     */
    public static final String RESTORE_DIR  = Environment.DIRECTORY_DOCUMENTS + File.separator + "Examplesoft" + File.separator + "AlarmClock" + File.separator + "RestoreCopy";

    public static void copyDatabaseTo(FileOutputStream fileOutputStream, Context context) throws IOException {
        // Closes the shared database helper before reading the raw file, so the copy is made while
        // the helper holds no open connection.
        AlarmDatabaseHelper.getInstance(context).close();
        File dbFile = context.getDatabasePath("caynaxalarmclock");
        int length;
        // The loop reads in 8192-byte chunks; a read that returns -1 at end of file, or 0, ends
        // the copy.
        byte[] buffer = new byte[8192];
        InputStream inputStream = new FileInputStream(dbFile);
        try {
        do {
            length = inputStream.read(buffer, 0, buffer.length);
            if (length > 0)
                fileOutputStream.write(buffer, 0, length);
            else {
                // Flushes before closing, so buffered bytes reach the destination before the
                // method returns.
                fileOutputStream.flush();
                inputStream.close();
                fileOutputStream.close();
                return;
            }
        } while (true);
        } finally {
            // Runs on every exit, including when read or write throws; the nested finally still
            // closes the output stream if closing the input throws.
            try {
                inputStream.close();
            } finally {
                fileOutputStream.close();
            }
        }
    }

    public static String getCachePath(Context context, String backupFileName) {
        // Joins the cache directory's absolute path with the given name, e.g.
        // "cac_-_alarms_database.dat" becomes "<cacheDir>/cac_-_alarms_database.dat".
        return context.getCacheDir().getAbsolutePath() + File.separator + backupFileName;
    }

    // Android 10+ writes through MediaStore into Documents; older versions use the app's external files dir.
    public static BackupStreamHolder openBackupStream(Context context, String backupFileName) throws FileNotFoundException {
        BackupStreamHolder backupStreamHolder = new BackupStreamHolder();
        if (Build.VERSION.SDK_INT >= 29) {
            ContentResolver resolver = context.getContentResolver();
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, backupFileName);
            values.put(MediaStore.MediaColumns.MIME_TYPE, "application/octet-stream");

            // The same prefix test decides the folder in both branches, e.g.
            // "cac_-_alarms_restore_backup.dat" lands in RestoreCopy.
            if (backupFileName.startsWith("cac_-_alarms_restore_backup")) {
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, RESTORE_DIR);
            } else {
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, BACKUP_DIR);
            }
            // Creates a new entry in the external Files collection; if insert returns null,
            // requireNonNull below throws NullPointerException, which is not a
            // FileNotFoundException.
            Uri uri = resolver.insert(MediaStore.Files.getContentUri("external"), values);
            if (backupFileName.startsWith("cac_-_alarms_restore_backup")) {
                backupStreamHolder.backupPath = RESTORE_DIR;
            } else {
                backupStreamHolder.backupPath = BACKUP_DIR;
            }
            // Stored as a FileOutputStream because copyDatabaseTo takes that type.
            backupStreamHolder.outputStream = (FileOutputStream) resolver.openOutputStream(Objects.requireNonNull(uri));
        } else {
            File baseDir;
            if (backupFileName.startsWith("cac_-_alarms_restore_backup")) {
                baseDir = new File(context.getExternalFilesDir(null), "RestoreCopy");
            } else {
                baseDir = new File(context.getExternalFilesDir(null), "Backup");
            }
            // The mkdirs result is not checked; if the folder still does not exist, the
            // FileOutputStream constructor throws FileNotFoundException.
            if (!baseDir.exists()) {
                baseDir.mkdirs();
            }
            File backupFile = new File(baseDir.getPath() + File.separator + backupFileName);
            // On older versions the reported path is the absolute directory, while on API 29+ it
            // is the relative Documents path.
            backupStreamHolder.backupPath = baseDir.getPath();
            backupStreamHolder.outputStream = new FileOutputStream(backupFile);
        }
        return backupStreamHolder;
    }

    public static BackupResult backupToFile(BackupStreamHolder backupStreamHolder, Context context) {
        // Every exception from the copy becomes a failed result with the localized failure
        // message; it is logged only when debug logging is enabled for this context.
        try {
            copyDatabaseTo((FileOutputStream) backupStreamHolder.outputStream, context);
            // The success message is the localized saved text, a space, then the holder's path.
            String str = AppUtils.getLocalizedString(StringIds.backupSavedMessage, context) + " " + (String) backupStreamHolder.backupPath;
            return new BackupResult(true, str);
        } catch (Exception e) {
            if (DebugLog.isLoggingEnabled(context)) {
                DebugLog.logException(e, AppUtils.getLocalizedString(StringIds.backupFailedMessage, context));
            }
            return new BackupResult(false, AppUtils.getLocalizedString(StringIds.backupFailedMessage, context));
        }
    }
}
