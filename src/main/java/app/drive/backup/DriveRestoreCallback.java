/*
 * Finishes a Drive restore once the download is reported. A failure puts the localized failure
 * text and the error's message into the preference summary. A success hands the cached copy to a
 * settings import or a database restore, chosen by the file name the helper holds.
 */
package app.drive.backup;

import androidx.fragment.app.FragmentActivity;

import com.drabedex.preference.YesNoPreference;

import app.backup2.RestoreTask;
import app.backup2.StorageLocation;
import app.backup3.SettingsImportTask;
import ads.consent.StringIds;
import utils.AppUtils;

/**
 * Ends a Drive download: the settings file is imported, the alarms database restored, both from
 * the cache copy; a failed download shows its error in the summary.
 */
public class DriveRestoreCallback implements DriveSession.Result {
    public final DriveRestoreHelper helper;
    public final YesNoPreference preference;
    public final FragmentActivity activity;

    public DriveRestoreCallback(DriveRestoreHelper helper, YesNoPreference preference, FragmentActivity activity) {
        this.helper = helper;
        this.preference = preference;
        this.activity = activity;
    }

    @Override
    public void onDone(boolean success, Exception error) {
        if (!success) {
            // A null error leaves just the failure text, with no trailing space.
            preference.setSummary(AppUtils.getLocalizedString(StringIds.restoreFailedMessage, activity)
                    + (error == null ? "" : " " + error.getLocalizedMessage()));
            return;
        }
        // Only this exact name selects the settings import; any other name goes to RestoreTask,
        // and both read from the Drive cache location.
        if ("caynaxalarmclock_-_settings.xml".equals(helper.fileName)) {
            new SettingsImportTask(StorageLocation.APP_CACHE_GOOGLE_DRIVE, preference, activity).execute();
        } else {
            new RestoreTask(StorageLocation.APP_CACHE_GOOGLE_DRIVE, preference, activity).execute();
        }
    }
}
