/*
 * Restores alarms from an XML alarms list on a background thread while a progress dialog is shown.
 * The source is either a fixed file in the app cache, for APP_CACHE_GOOGLE_DRIVE, or the stream
 * passed to execute, which is treated as SD card input. Import messages go to the preference
 * summary through publishProgress. After a successful import the next alert is rescheduled, and a
 * non-empty AlarmBackupImporter.importReport is shown in a dialog. That report is static shared
 * state: it is cleared before each import and read in onPostExecute.
 */
package app.backup2;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.drabedex.preference.Preference;
import com.drabedex.preference.YesNoPreference;

import app.alarm.days.ConfirmDialogFragment;
import app.seltenex.AlarmScheduler;
import app.coroutines.CoroutineUtils;
import ads.consent.StringIds;
import utils.AppUtils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

@Deprecated
public final class LegacyRestoreTask extends AsyncTask<InputStream, Void, Void> {
    public final Preference preference;
    public final FragmentActivity activity;
    public final ProgressDialog progressDialog;
    /**
     * Written on the background thread and read on the UI thread in onProgressUpdate, with
     * publishProgress as the hand-off.
     */
    public String resultMessage;
    public final StorageLocation location;

    public LegacyRestoreTask(StorageLocation location, YesNoPreference preference, FragmentActivity activity) {
        this.preference = preference;
        this.location = location;
        this.activity = activity;
        // Built in the constructor, so the task must be created on the UI thread while the
        // activity is alive; the dialog shows the preference title.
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

        // This branch ignores the stream arguments and reads the fixed cache file instead.
        if (location == StorageLocation.APP_CACHE_GOOGLE_DRIVE) {

            Context context = activity.getApplicationContext();
            // Cleared so a report left over from an earlier import is not shown again.
            AlarmBackupImporter.importReport = null;
            String alarmsListFileName = context.getCacheDir().getAbsolutePath() + "/examplesoftalarmclock_-_alarmslist.xml";

            FileInputStream cacheFileInputStream;
            try {
                cacheFileInputStream = new FileInputStream(alarmsListFileName);
                result = AlarmBackupImporter.importBackup(cacheFileInputStream, alarmsListFileName, StorageLocation.APP_CACHE_GOOGLE_DRIVE, context);
            } catch (FileNotFoundException e) {
                // A missing cache file skips the import and reports failure with the localized
                // text followed by the file path.
                result = new BackupResult(false, AppUtils.getLocalizedString(StringIds.alarmsListFileNotFoundMessage, context ) + " " + alarmsListFileName);
            }


        } else {
            Context context = activity.getApplicationContext();
            // Requires at least one stream passed to execute; calling it with none throws
            // ArrayIndexOutOfBoundsException.
            InputStream inputStream = params[0];
            AlarmBackupImporter.importReport = null;
            String uri = AppUtils.getLocalizedString(StringIds.sdCardLabel, context);
            result = AlarmBackupImporter.importBackup(inputStream, uri, StorageLocation.SD_CARD, context);
        }

        String message = result.message;
        // A null or empty message leaves the summary unchanged.
        if (!TextUtils.isEmpty(message)) {
            this.resultMessage = message;
            publishProgress();
        }

        // Runs after either branch, whether or not the import succeeded; exceptions here are not
        // caught.
        CoroutineUtils.migrateAlarms(activity);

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
            // Dismiss errors, for example when the dialog's window is already gone, are ignored so
            // the remaining steps still run.
            progressDialog.dismiss();
        } catch (Exception ignored) {
        }
        FragmentActivity activity = this.activity;
        // Skips scheduling and UI updates when the activity is gone or finishing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        AlarmScheduler.setNextAlert(activity.getApplicationContext());
        // Update options menu
        activity.invalidateOptionsMenu();

        if (!TextUtils.isEmpty(AlarmBackupImporter.importReport)) {
            try {
                // Creating the dialog can also throw; the catch covers it as well as the show
                // call.
                ConfirmDialogFragment dialog = ConfirmDialogFragment.newInstance(AppUtils.getLocalizedString(StringIds.importReportTitle, activity),
                        AlarmBackupImporter.importReport);
                dialog.cancelable = true;
                // Showing a dialog fragment after the activity has saved its state throws
                // IllegalStateException, which is caught so onPostExecute does not crash.
                dialog.show(activity.getSupportFragmentManager(), "u");
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }
}
