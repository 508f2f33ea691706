/*
 * Shows a new-version prompt whose text lists the installed version name, the offered version name
 * and the changelog, and keeps the offered AppVersionInfo in a static field. The activity field
 * must be set before showUpdatePrompt is called. With no download URL the dialog is tagged "i" and
 * offers the store. Otherwise it is tagged "z" and offers a download. DialogResultHandler acts on
 * those two tags, and for "z" reads the cached info back from the static field.
 */
package app.alarm.actions;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import app.alarm.days.InfoDialogFragment;

import com.drabedex.utils.appversion.AppVersionInfo;
import com.drabedex.utils.appversion.AppVersionListener;

import ads.consent.StringIds;

import system.SystemUtils;

public final class AppUpdateNotifier implements AppVersionListener {
    // Last offered version; read again when the user confirms the download.
    public static AppVersionInfo appVersionInfo;
    public FragmentActivity activity;

    @Override
    public final void showUpdatePrompt(AppVersionInfo versionInfo) {
        // Stored before the dialog is built, so the cached info is set even if showing the dialog
        // fails.
        appVersionInfo = versionInfo;
        FragmentActivity activity = this.activity;
        String title = activity.getString(StringIds.cx_appVersionUtils_NewAppVersionAvailable);
        StringBuilder sb = new StringBuilder();
        sb.append(activity.getString(StringIds.cx_appVersionUtils_CurrentAppVersion));
        sb.append(" ");
        sb.append(SystemUtils.getAppVersion(activity).versionName);
        sb.append("\n");
        sb.append(activity.getString(StringIds.cx_appVersionUtils_NewAppVersion));
        sb.append(" ");
        sb.append(versionInfo.versionName);
        sb.append("\n");
        sb.append(versionInfo.changelog);
        String s = sb.toString();
        // TextUtils.isEmpty treats null and "" alike, so both take the store path.
        if (TextUtils.isEmpty(versionInfo.downloadUrl)) {
            // Any failure while creating or showing the dialog is printed and the prompt is
            // dropped without retry.
            try {
                InfoDialogFragment dialog = InfoDialogFragment.newInstance(title, s);
                dialog.positiveButtonText = activity.getString(StringIds.cx_appVersionUtils_GoToMarket);
                dialog.dismissOnPositive = true;
                dialog.show(activity.getSupportFragmentManager(), "i");
                return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        } else {
            try {
                InfoDialogFragment dialog = InfoDialogFragment.newInstance(title, s);
                dialog.positiveButtonText = activity.getString(StringIds.cx_appVersionUtils_Download);
                dialog.show(activity.getSupportFragmentManager(), "z");
                return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
    }

    @Override
    public final void onUpdateSkipped() {
    }

    @Override
    public final void refreshDialogs() {
    }
}
