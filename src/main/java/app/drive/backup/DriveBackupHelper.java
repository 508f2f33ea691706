/*
 * Hands the file to the session's upload along with a completion callback, which writes a
 * localized saved or failed message into the preference's summary.
 */
package app.drive.backup;

import com.drabedex.preference.YesNoPreference;

import java.io.File;

import ads.consent.StringIds;
import utils.AppUtils;

/** Uploads a backup file to Google Drive and shows the outcome in the preference's summary. */
public class DriveBackupHelper {
    /**
     * Must be set before uploadFile is called.
     */
    public DriveSession session;

    public void uploadFile(File file, String driveName, YesNoPreference preference) {
        session.uploadFile(driveName, file, (success, error) -> {
            // On success the saved text is followed by " Google Drive"; on failure the error's
            // localized message is appended after a space, or nothing is appended when the error
            // is null.
            String message = success
                    ? AppUtils.getLocalizedString(StringIds.backupSavedMessage, preference.getContext()) + " Google Drive"
                    : AppUtils.getLocalizedString(StringIds.backupFailedMessage, preference.getContext()) + (error == null ? "" : " " + error.getLocalizedMessage());
            preference.setSummary(message);
        });
    }
}
