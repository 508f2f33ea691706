/*
 * Restores the alarm database on a background thread while a progress dialog is shown. The source
 * is either the cached "cac_-_alarms_database.dat" file or the stream passed to execute, and both
 * are handed to BackupRestorer.restoreBackup. migrateAlarms runs afterwards, and if it throws, the
 * restore result is replaced by a failure message. The final message goes to the preference
 * summary through publishProgress and is applied again in onPostExecute, after the next alert is
 * rescheduled.
 */
package app.backup2;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.drabedex.preference.Preference;
import com.drabedex.preference.YesNoPreference;

import app.seltenex.AlarmScheduler;
import app.coroutines.CoroutineUtils;
import app.datastore.BackupRestorer;
import ads.consent.StringIds;
import utils.AppUtils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

public final class RestoreTask extends AsyncTask<InputStream, Void, Void> {
    public final Preference preference;
    public final FragmentActivity activity;
    public final ProgressDialog progressDialog;
    /**
     * Set on the background thread before publishProgress; it stays null when no message was
     * produced.
     */
    public String resultMessage;
    public final StorageLocation location;

    public RestoreTask(StorageLocation location, YesNoPreference preference, FragmentActivity activity) {
        this.preference = preference;
        this.location = location;
        this.activity = activity;
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(preference.getTitle());
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        progressDialog.show();
    }

    @Override
    public final Void doInBackground(InputStream... params) {
        BackupResult result;

        if (location == StorageLocation.APP_CACHE_GOOGLE_DRIVE) {

            Context context = activity.getApplicationContext();
            // Uses the same cache path helper as the backup side, so the name must match the file
            // placed in the cache.
            String alarmsListFileName = BackupHelper.getCachePath(context,"cac_-_alarms_database.dat");

            FileInputStream cacheFileInputStream;
            try {
                cacheFileInputStream = new FileInputStream(alarmsListFileName);
                result = BackupRestorer.restoreBackup(cacheFileInputStream, alarmsListFileName, StorageLocation.APP_CACHE_GOOGLE_DRIVE, context);
            } catch (FileNotFoundException e) {
                // The message reads as the localized not-found text, a space, then the full cache
                // path.
                result = new BackupResult(false, AppUtils.getLocalizedString(StringIds.databaseFileNotFoundMessage, context )  + " " + alarmsListFileName);
            }

        } else {
            Context context = activity.getApplicationContext();
            // Requires a stream argument; calling execute with none throws
            // ArrayIndexOutOfBoundsException.
            InputStream inputStream = params[0];
            String uri = AppUtils.getLocalizedString(StringIds.sdCardLabel, context);
            result = BackupRestorer.restoreBackup(inputStream, uri, StorageLocation.SD_CARD, context);
        }

        // A migration failure overrides the restore result, so the user sees a failure even if the
        // restore itself succeeded.
        try {
            CoroutineUtils.migrateAlarms(activity);
        } catch (Exception e) {
            e.printStackTrace();
            String errorMessage = AppUtils.getLocalizedString(StringIds.restoreFailedMessage, activity.getApplicationContext());
            result = new BackupResult(false, errorMessage);
        }
        String message = result.message;
        // Only a non-empty message is published, and the summary is set again after execution.
        if (!TextUtils.isEmpty(message)) {
            this.resultMessage = message;
            publishProgress();
        }

        return null;
    }

    @Override
    public final void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
        preference.setSummary(resultMessage);
    }

    @Override
    public final void onPostExecute(Void Void) {
        super.onPostExecute(Void);
        try {
            // Dismiss errors are ignored so scheduling and the summary update still run.
            progressDialog.dismiss();
        } catch (Exception ignored) {
        }
        FragmentActivity activity = this.activity;
        if (activity == null || activity.isFinishing()) {
            return;
        }
        AlarmScheduler.setNextAlert(activity.getApplicationContext());
        // Update options menu
        activity.invalidateOptionsMenu();

        // Applies the message again in onPostExecute, in addition to the progress update.
        if (resultMessage != null) {
            preference.setSummary(resultMessage);
        }
    }
}
