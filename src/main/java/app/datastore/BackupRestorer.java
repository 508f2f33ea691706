package app.datastore;

import android.content.Context;

import com.drabedex.alarmclock.free.R;

import app.backup2.BackupHelper;
import app.backup2.BackupResult;
import app.backup2.StorageLocation;
import ads.consent.StringIds;
import utils.AppUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Restores the alarms database from a backup file, as AppUtils.restoreBackup in AppUtils.kt does
 * (that Kotlin file stays out of the build).
 */
public final class BackupRestorer {

    public static BackupResult restoreBackup(InputStream fis, String fileName, StorageLocation storageLocation, Context ctx) {
        // Minute precision means two restores in the same minute produce the same cache file name.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd_HH-mm", Locale.getDefault());
        String fileNameInAppCache = "cac_-_alarms_restore_backup_(130102)_" + format.format(new Date(System.currentTimeMillis())) + ".dat";
        // Keep a copy of the current database before it is overwritten. If that copy fails, the
        // live database is left untouched.
        try {
            BackupHelper.copyDatabaseTo((FileOutputStream) BackupHelper.openBackupStream(ctx, fileNameInAppCache).outputStream, ctx);
        } catch (IOException e) {
            return new BackupResult(false, AppUtils.getLocalizedString(StringIds.restoreFailedMessage, ctx) + " " + fileNameInAppCache);
        }
        File dbPath = ctx.getDatabasePath("caynaxalarmclock");
        // A null stream means nothing is restored, and a failure is returned.
        if (fis != null) {
            // The stream must be a FileInputStream; any other type throws ClassCastException.
            FileInputStream input = (FileInputStream) fis;
            try (FileChannel source = input.getChannel(); FileChannel destination = new FileOutputStream(dbPath).getChannel()) {
                source.transferTo(0, source.size(), destination);
            } catch (IOException e) {
                e.printStackTrace();
                return new BackupResult(false, AppUtils.getLocalizedString(StringIds.restoreFailedMessage, ctx) + " " + fileName + "\n" + e.getLocalizedMessage());
            }
            // For the Drive location, the message names Google Drive instead of the file.
            if (storageLocation == StorageLocation.APP_CACHE_GOOGLE_DRIVE) {
                return new BackupResult(true, ctx.getString(R.string.restoreSucceededMessage) + " " + ctx.getString(R.string.googleDriveLabel));
            }
            return new BackupResult(true, ctx.getString(R.string.restoreSucceededMessage) + " " + fileName);
        }
        return new BackupResult(false, AppUtils.getLocalizedString(StringIds.restoreFailedMessage, ctx) + " " + fileName);
    }
}
