/*
 * Imports settings off the UI thread while showing a progress dialog. doInBackground reads XML
 * either from a fixed file in the cache directory, for the Google Drive location, or from the
 * first passed stream. It hands that XML to XmlSettingsImporter. A non-empty result message is
 * stored and pushed to the preference summary through publishProgress. The next alarm is
 * rescheduled after every outcome. onPostExecute then dismisses the dialog and, if the activity is
 * still alive, shows the importer's static report.
 */
package app.backup3;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.datastore.preferences.protobuf.StringBuilderHelpers;
import androidx.fragment.app.FragmentActivity;

import app.backup2.BackupResult;
import app.backup2.StorageLocation;

import com.drabedex.preference.Preference;
import com.drabedex.preference.YesNoPreference;

import app.alarm.days.ConfirmDialogFragment;

import ads.consent.StringIds;

import app.seltenex.AlarmScheduler;

import utils.AppUtils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

/** An AsyncTask to import settings from an xml file. */
public final class SettingsImportTask extends AsyncTask<InputStream, Void, Void>
{
    /**
     * Set on the background thread just before publishProgress, and read in onProgressUpdate on
     * the UI thread.
     */
    public String            message;
    public final Preference    preference;
    public final FragmentActivity       activity;
    public final StorageLocation storage;
    public final ProgressDialog  progressDialog;

    public final void onPreExecute()
    {
        super.onPreExecute();
        progressDialog.show();
    }

    public final void onProgressUpdate(Void[] values)
    {
        super.onProgressUpdate(values);
        preference.setSummary(message);
    }

    public final void onPostExecute(Void result)
    {
        super.onPostExecute(result);

        try
        {
            // A failure to dismiss is swallowed so the report dialog can still be attempted.
            progressDialog.dismiss();
        }
        catch(Exception ex)
        {
        }
        // The report is static and is cleared at the start of each doInBackground run, so an empty
        // report after a run means no dialog is shown.
        if(activity != null && !activity.isFinishing() && !TextUtils.isEmpty(XmlSettingsImporter.report))
        {
            try
            {
                // An IllegalStateException from showing the dialog is printed instead of
                // propagating out of onPostExecute.
                ConfirmDialogFragment.newInstance(
                        AppUtils.getLocalizedString(StringIds.importReportTitle, activity),
                        XmlSettingsImporter.report)
                        .show(activity.getSupportFragmentManager(), "t");
            }
            catch (IllegalStateException e)
            {
                e.printStackTrace();
            }
        }
    }

    public SettingsImportTask(StorageLocation storageLocation, YesNoPreference yesNoPreference,
                              FragmentActivity activity)
    {
        preference = yesNoPreference;
        storage = storageLocation;
        this.activity = activity;
        // The dialog is built in the constructor, with the preference title as its message, and
        // shown later in onPreExecute.
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(yesNoPreference.getTitle());
    }

    /**
     * params is read only in the non-cache branch, where it must hold at least one stream.
     * Otherwise params[0] throws.
     */
    public final Void doInBackground(InputStream[] params)
    {
        Context context = activity.getApplicationContext();
        Object result;
        if(storage == StorageLocation.APP_CACHE_GOOGLE_DRIVE) {
            XmlSettingsImporter.report = null;
            // The cache branch ignores params and always reads this fixed file name in the app
            // cache directory.
            final String path = context.getCacheDir().getAbsolutePath() + "/caynaxalarmclock_-_settings.xml";
            FileInputStream inputStream;
            try
            {
                inputStream = new FileInputStream(path);
            }
            catch (FileNotFoundException e)
            {
                StringBuilder builder = new StringBuilder();
                // A missing file yields a failed BackupResult. Its message is built from the
                // not-found string id, a space and the path.
                result = new BackupResult(false, StringBuilderHelpers.appendLocalized(StringIds.fileNotFoundMessage, context, builder, " ", path));
                if (!TextUtils.isEmpty(((BackupResult) result).message))
                {
                    message = ((BackupResult) result).message;
                    publishProgress();
                }
                // The next alarm is rescheduled here too, so even a failed import leaves alarm
                // scheduling refreshed.
                AlarmScheduler.setNextAlert(activity.getApplicationContext());
                return null;
            }
            result = XmlSettingsImporter.importSettings(inputStream, path, storage, context);
        }
        else
        {
            InputStream inputStream2 = params[0];
            XmlSettingsImporter.report = null;
            // The SD card branch passes a localized source name where the cache branch passes the
            // file path.
            result = XmlSettingsImporter.importSettings(inputStream2, AppUtils.getLocalizedString(StringIds.sdCardSourceName, context), StorageLocation.SD_CARD, context);
        }
        // publishProgress runs only for a non-empty message, so the summary keeps its old text
        // otherwise.
        if (!TextUtils.isEmpty(((BackupResult) result).message))
        {
            message = ((BackupResult) result).message;
            publishProgress();
        }
        AlarmScheduler.setNextAlert(activity.getApplicationContext());
        return null;
    }
}
