/*
 * Routes the result of each tagged dialog shown over the main activity to the action it confirms,
 * keyed by the dialog's tag. These actions include deleting alarms and profiles, skipping alarms,
 * opening store pages and system settings, downloading an update, restoring backups and forwarding
 * permission answers. Database writes go through AlarmDatabaseHelper inside blocks synchronized on
 * the literal "sync". Alarm deletions and skips are followed by AlarmScheduler.setNextAlert and a
 * reload of the visible list. Branches that target one fragment look it up with getCurrentFragment
 * and do nothing when another fragment is shown.
 */
package app.alarm.actions;

import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.SQLException;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import androidx.activity.StringConcat;
import androidx.activity.b0_2;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.alarm.days.DaysPickerDialog;
import app.alarm.days.DeleteAlarmDialogFragment;
import app.alarm.days.LicenseCheckFragment;
import app.alarm.days.PermissionRequestDialogFragment;

import alarm.list.AlarmListFragment;

import app.backup.BackupRestoreFragment;
import app.backup.ItemListFragment;
import app.backup.ProfileEditFragment;

import app.base.BaseActivity;

import com.drabedex.alarmclock.alarm.BaseAlarm;
import com.drabedex.utils.appversion.AppVersionException;
import com.drabedex.utils.appversion.AppVersionInfo;
import com.drabedex.utils.appversion.AppVersionUtils;
import com.drabedex.utils.system.android.permission.RequestPermissionData;
import com.google.firebase.analytics.FirebaseAnalytics;

import reporting.ErrorReporter;

import results.OnDialogPositiveResultListener;

import download.DownloadListener;
import download.DownloadRequest;
import download.DownloadTask;

import app.alarm2.AlarmException;
import app.alarm2.AlarmFactory;

import app.navigation.FragmentDialogController;

import app.backup3.SettingsImportTask;

import java.io.InputStream;

import androidx.loader.app.LoaderManager;

import app.permission.PermissionResultListener;

import ads.consent.StringIds;
import app.resources2.ViewIds;

import app.backup2.LegacyRestoreTask;
import app.backup2.RestoreTask;

import app.seltenex.AlarmScheduler;

import app.backup2.StorageLocation;

import app.alarm.store.AlarmDatabaseHelper;

import system.SystemUtils;

import app.alarm.ui.BaseMainActivity;
import app.alarm.ui.BaseMainActivity2;

import utils.AppUtils;

public final class DialogResultHandler implements OnDialogPositiveResultListener, DownloadListener {
    /**
     * Must be assigned before any dialog result arrives; the branches and helpers use it without a
     * null check.
     */
    public BaseMainActivity activity;

    @Override
    public final void onDialogResult(boolean positive, DialogFragment dialog) {
        // Untagged dialogs are ignored. Each recognized tag below selects one action, and any
        // other tag except "bj" throws.
        String str = dialog.getTag();
        if (str == null) {
            return;
        }
        // Only the "aw" branch assigns this, with the upcoming alarm to skip.
        BaseAlarm baseAlarm = null;
        // Deletes the alarm whose id travels in the dialog arguments, then leaves the current
        // screen.
        if ("d".equals(str)) {
            if (positive) {
                BaseBundle bundle = dialog.getArguments();
                // The delete runs only when the arguments hold the alarm id key.
                if (bundle != null && bundle.containsKey("com.drabedex.alarmclock.KEYWORD_AlarmId")) {
                    BaseMainActivity activity = this.activity;
                    // The where clause is built by concatenation; for example, id 42 gives
                    // "_id=42".
                    String where = StringConcat.concat("_id=", dialog.getArguments().getLong("com.drabedex.alarmclock.KEYWORD_AlarmId"));
                    int deleted;
                    // String literals are interned, so every block synchronized on "sync" shares
                    // one lock, and writes guarded this way never overlap.
                    synchronized ("sync") {
                        deleted = AlarmDatabaseHelper.getInstance(activity).getWritableDatabase().delete("alarms", where, null);
                    }
                    // A count of zero means no row matched the id. Only a real deletion logs the
                    // analytics event and shows the deleted toast.
                    if (deleted <= 0) {
                        BaseMainActivity toastActivity = this.activity;
                        Toast.makeText(toastActivity, AppUtils.getLocalizedString(StringIds.cx_alarm_Removed, toastActivity), 0).show();
                    } else {
                        FirebaseAnalytics instance = FirebaseAnalytics.getInstance(this.activity);
                        String localizedString = AppUtils.getLocalizedString(StringIds.event_DeleteAlarm, this.activity);
                        // The event name is "cx_" plus the localized label, with spaces turned
                        // into underscores and then lowercased; a label "Delete Alarm" would give
                        // "cx_delete_alarm".
                        instance.logEvent("cx_" + localizedString.replace(" ", "_").toLowerCase(), com.android.billingclient.api.Builders.bundleOf("delete_source", "edition"));
                        BaseMainActivity toastActivity = this.activity;
                        Toast.makeText(toastActivity, AppUtils.getLocalizedString(StringIds.cx_alarm_Deleted, toastActivity), 0).show();
                    }
                    // Runs after the delete, so scheduling sees the table without this row.
                    AlarmScheduler.setNextAlert(this.activity);
                    BaseActivity baseActivity = this.activity;
                    // When there is no previous screen to return to, the changer falls back to
                    // index 0.
                    if (!((FragmentDialogController) baseActivity.helper).changer.goBack()) {
                        ((FragmentDialogController) baseActivity.helper).changer.changeIndex(0);
                    }
                    // The reload comes last, so the list shows the table after the deletion.
                    this.activity.getContentController().reload();
                } else {
                    // Without the id no row is touched, yet the removed toast is still shown and
                    // the screen is left as in the success path.
                    String message = AppUtils.getLocalizedString(StringIds.cx_alarm_Removed, this.activity);
                    b0_2.showToast(this.activity, message);
                    BaseActivity baseActivity = this.activity;
                    if (!((FragmentDialogController) baseActivity.helper).changer.goBack()) {
                        ((FragmentDialogController) baseActivity.helper).changer.changeIndex(0);
                    }
                }
            }
        } else if ("g".equals(dialog.getTag())) {
            // Deletes the profile currently open in ProfileEditFragment; see deleteProfile.
            deleteProfile(positive);
        } else if ("f".equals(dialog.getTag())) {
            // Deletes every profile without the 2048 flag; see deleteAllProfiles.
            deleteAllProfiles(positive);
        } else if ("i".equals(dialog.getTag())) {
            // Opens the store page for this package. The market: scheme needs an app that handles
            // it, so any failure retries with the web URL.
            if (positive) {
                Context context = this.activity;
                try {
                    context.startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("market://details?id=" + context.getPackageName())));
                } catch (Exception e) {
                    context.startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
                }
            }
        } else if ("m".equals(dialog.getTag())) {
            // The cast assumes only DaysPickerDialog uses the "m" tag; a dialog of another class
            // with this tag throws ClassCastException.
            DaysPickerDialog daysPickerDialog = (DaysPickerDialog) dialog;
            AppCompatActivity activity = this.activity;
            if (positive) {
                try {
                    FirebaseAnalytics instance2 = FirebaseAnalytics.getInstance(activity);
                    String localizedString2 = AppUtils.getLocalizedString(StringIds.event_SkipAlarm, activity);
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("skip_option", "custom");
                    instance2.logEvent("cx_" + localizedString2.replace(" ", "_").toLowerCase(), bundle2);
                    // Replaces the alarm's timestamps with the days picked in the calendar and
                    // lets the alarm recompute its schedule before saving, so the stored row
                    // carries the recomputed state.
                    BaseAlarm read = AlarmFactory.loadAlarm(daysPickerDialog.alarmId, activity, false);
                    read.timestamps = daysPickerDialog.calendarView.getSelectedDays();
                    read.onScheduleChanged(activity, false);
                    read.saveToDatabase(activity);
                } catch (AlarmException e) {
                    // A failed load is reported and swallowed; the dialog refresh, rescheduling
                    // and menu update below still run.
                    ErrorReporter.getInstance().log("Crashed on skipping alarm");
                    ErrorReporter.getInstance().recordException(e);
                    e.printStackTrace();
                }
                ((BaseMainActivity2) activity).refreshDialog();
                AlarmScheduler.setNextAlert(activity);
                activity.invalidateOptionsMenu();
            }
        } else if ("n".equals(dialog.getTag())) {
            // Deletion started from the context menu; see deleteAlarm.
            deleteAlarm(positive, (DeleteAlarmDialogFragment) dialog);
        } else if ("ae".equals(dialog.getTag())) {
            // Tries the developer settings screen first. If that cannot be opened it falls back to
            // the application settings, and a second failure is ignored silently.
            if (positive) {
                Context context = this.activity;
                try {
                    Intent intent = new Intent("android.settings.APPLICATION_DEVELOPMENT_SETTINGS");
                    intent.setFlags(1073741824);
                    context.startActivity(intent);
                } catch (Exception e) {
                    try {
                        Intent intent = new Intent("android.settings.APPLICATION_SETTINGS");
                        intent.setFlags(1073741824);
                        context.startActivity(intent);
                    } catch (Exception e2) {
                    }
                }
            }
        } else if ("al".equals(dialog.getTag())) {
            // The link is a localized string resource, so it can differ per language.
            if (positive) {
                Context context = this.activity;
                context.startActivity(new Intent("android.intent.action.VIEW",
                        Uri.parse(AppUtils.getLocalizedString(StringIds.translateApp_TranslatorLink, context))));
            }
        } else if ("ar".equals(dialog.getTag())) {
            if (positive) {
                BaseBundle bundle = dialog.getArguments();
                // Opens the link supplied in the dialog's arguments; any failure parsing or
                // opening it is only printed.
                if (bundle != null && bundle.containsKey("intentLink")) {
                    try {
                        Intent intent = new Intent("android.intent.action.VIEW",
                                Uri.parse(dialog.getArguments().getString("intentLink")));
                        this.activity.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else if ("z".equals(dialog.getTag())) {
            // Download branch of the update prompt that AppUpdateNotifier shows when a download
            // URL is present.
            BaseMainActivity activity = this.activity;
            if (positive) {
                try {
                    // Prefers the version info cached by AppUpdateNotifier. When that static field
                    // is null, the info is read again, and that read may throw
                    // AppVersionException, which ends in a toast.
                    AppVersionInfo versionInfo = AppUpdateNotifier.appVersionInfo;
                    if (versionInfo == null) {
                        versionInfo = AppVersionUtils.readVersionInfo(activity);
                    }
                    DownloadRequest request = new DownloadRequest(versionInfo.downloadUrl);
                    request.showProgress = true;
                    request.progressMessage = AppUtils.getLocalizedString(StringIds.cx_appVersionUtils_DownloadingLatestAppVersion, activity);
                    // This handler is passed as the DownloadListener, so the download task reports
                    // back to this object.
                    new DownloadTask(request, this, activity).execute(new Void[0]);
                } catch (AppVersionException e) {
                    e.printStackTrace();
                    Toast.makeText(activity, e.getMessage(), 1).show();
                }
            }
        } else if ("au".equals(dialog.getTag())) {
            // Forwards the answer, positive or not, to the visible fragment if it implements
            // PermissionResultListener, with the permission and request code read from the
            // arguments.
            BaseBundle bundle3 = dialog.getArguments();
            if (bundle3 != null) {
                int requestCode = PermissionRequestDialogFragment.defaultValue;
                if (bundle3.containsKey("KEY_Permission")) {
                    Fragment fragment = getCurrentFragment();
                    if (fragment instanceof PermissionResultListener) {
                        String permission = dialog.getArguments().getString("KEY_Permission");
                        // getInt returns 0 when KEY_RequestCode is absent.
                        int code = dialog.getArguments().getInt("KEY_RequestCode");
                        ((PermissionResultListener) fragment).onPermissionResult(positive, new RequestPermissionData(permission, code));
                    }
                }
            }
        } else if ("r".equals(dialog.getTag()) || "ac".equals(dialog.getTag())) {
            // Opens the store page as the "i" branch does, but only ActivityNotFoundException
            // triggers the web fallback here.
            Context context = this.activity;
            if (positive) {
                try {
                    context.startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("market://details?id=" + context.getPackageName())));
                } catch (ActivityNotFoundException e) {
                    context.startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
                }
            }
        } else if ("aw".equals(dialog.getTag())) {
            // Skips only the next occurrence of the upcoming alarm, and only when the alarm list
            // is the visible fragment. The analytics event is logged before that check.
            if (positive) {
                BaseMainActivity activity = this.activity;
                FirebaseAnalytics instance = FirebaseAnalytics.getInstance(activity);
                String localizedString = AppUtils.getLocalizedString(StringIds.event_SkipAlarm, activity);
                instance.logEvent("cx_" + localizedString.replace(" ", "_").toLowerCase(), com.android.billingclient.api.Builders.bundleOf("skip_option", "next"));
                Fragment fragment = getCurrentFragment();
                if (fragment instanceof AlarmListFragment) {
                    AlarmListFragment alarmListFragment = (AlarmListFragment) fragment;
                    try {
                        baseAlarm = BaseAlarm.getNextAlarm(alarmListFragment.getActivity());
                    } catch (SQLException e) {
                        e.printStackTrace();
                        AppUtils.reportException(e, alarmListFragment.getActivity());
                    }
                    // No alarm found, a failed lookup, or canSkip returning false each leave
                    // alarms unchanged, yet the schedule, list and menu are refreshed anyway.
                    if (baseAlarm != null && baseAlarm.canSkip(alarmListFragment.getActivity())) {
                        baseAlarm.skipNextAlarm(alarmListFragment.getActivity());
                    }
                    AlarmScheduler.setNextAlert(alarmListFragment.getActivity());
                    alarmListFragment.reloadAlarms();
                    alarmListFragment.getActivity().invalidateOptionsMenu();
                }
            }
        } else if ("ba".equals(dialog.getTag())) {
            if (positive) {
                ((FragmentDialogController) this.activity.helper).changer.changeIndex(28);
            }
        } else if ("bd".equals(dialog.getTag())) {
            Context context = this.activity;
            if (positive) {
                // Opens the Do Not Disturb access settings; a device without that screen gets a
                // failure toast instead.
                Intent intent = new Intent("android.settings.NOTIFICATION_POLICY_ACCESS_SETTINGS");
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context, AppUtils.getLocalizedString(StringIds.cx_batteryWarning_Failed, context), 1).show();
                }
            }
        } else if ("be".equals(dialog.getTag())) {
            if (positive) {
                Context context = this.activity;
                // The package: URI narrows the overlay permission screen to this app.
                context.startActivity(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION",
                        Uri.parse("package:" + context.getPackageName())));
            }
        } else if ("bf".equals(dialog.getTag())) {
            if (positive) {
                Fragment fragment = getCurrentFragment();
                // Imports settings from the file chosen in the backup fragment by handing its
                // stream to SettingsImportTask. An error opening the stream or starting the task
                // shows its message as a toast.
                if (fragment instanceof BackupRestoreFragment) {
                    BackupRestoreFragment backupFragment = (BackupRestoreFragment) fragment;
                    try {
                        InputStream stream = backupFragment.getActivity().getContentResolver().openInputStream(backupFragment.selectedFileUri);
                        new SettingsImportTask(StorageLocation.SD_CARD, backupFragment.restoreLocalSettingsPref, backupFragment.getActivity())
                                .execute(new InputStream[]{stream});
                    } catch (Exception e) {
                        Toast.makeText(backupFragment.getActivity(), e.getLocalizedMessage(), 0).show();
                    }
                }
            }
        } else if ("bg".equals(dialog.getTag())) {
            if (positive) {
                Fragment fragment = getCurrentFragment();
                if (fragment instanceof BackupRestoreFragment) {
                    BackupRestoreFragment backupFragment = (BackupRestoreFragment) fragment;
                    // When a license check is required, no restore starts; a non-cancelable
                    // LicenseCheckFragment tagged "j" is shown instead.
                    if (AppUtils.licenseCheckRequired) {
                        DialogFragment licenseDialog = new LicenseCheckFragment();
                        licenseDialog.setCancelable(false);
                        licenseDialog.show(backupFragment.getActivity().getSupportFragmentManager(), "j");
                    } else {
                        try {
                            InputStream stream = backupFragment.getActivity().getContentResolver().openInputStream(backupFragment.selectedFileUri);
                            Uri backupUri = backupFragment.selectedFileUri;
                            // Binary backups use the legacy format
                            boolean isBinary = "application/octet-stream".equals(backupFragment.getActivity().getContentResolver().getType(backupUri));
                            // Both formats read from the same stream, location and preference;
                            // only the task class differs.
                            StorageLocation location = StorageLocation.SD_CARD;
                            if (isBinary) {
                                new LegacyRestoreTask(location, backupFragment.restoreLocalAlarmsPref, backupFragment.getActivity())
                                        .execute(new InputStream[]{stream});
                                // Returning here keeps RestoreTask from also being started on the
                                // same stream.
                                return;
                            }
                            new RestoreTask(location, backupFragment.restoreLocalAlarmsPref, backupFragment.getActivity())
                                    .execute(new InputStream[]{stream});
                            return;
                        } catch (Exception e) {
                            Toast.makeText(backupFragment.getActivity(), e.getLocalizedMessage(), 0).show();
                        }
                    }
                }
            }
        } else if ("bi".equals(dialog.getTag())) {
            if (positive) {
                Intent intent = new Intent("android.settings.REQUEST_SCHEDULE_EXACT_ALARM");
                this.activity.startActivity(intent);
            }
        } else if (!"bj".equals(dialog.getTag())) {
            throw new IllegalArgumentException("Activity " + DialogResultHandler.class.toString()
                    + " must implement OnDialogPositiveResultListener for tag " + dialog.getTag());
        } else if (positive) {
            // On API 26 and above the app's notification settings open directly by package; older
            // versions go through SystemUtils.openAppSettings.
            if (Build.VERSION.SDK_INT >= 26) {
                dialog.getActivity().startActivity(new Intent("android.settings.APP_NOTIFICATION_SETTINGS").addFlags(268435456).putExtra("android.provider.extra.APP_PACKAGE", dialog.getActivity().getPackageName()));
                return;
            }
            SystemUtils.openAppSettings(dialog.getActivity());
        }
    }

    /**
     * Looks in the main container first and falls back to the activity's content root, so the
     * result is null only when both are empty.
     */
    public final Fragment getCurrentFragment() {
        FragmentActivity activity = this.activity;
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(ViewIds.vhtw_bfrDoljjzh);
        if (fragment != null) {
            return fragment;
        }
        return activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /**
     * Unlike the "d" branch, deletes without checking the row count and never navigates away. It
     * refreshes the dialog, reschedules and reloads the content instead.
     */
    public final void deleteAlarm(boolean positive, DeleteAlarmDialogFragment deleteAlarmDialogFragment) {
        if (positive) {
            BaseMainActivity activity = this.activity;
            String where = StringConcat.concat("_id=", deleteAlarmDialogFragment.alarmId);
            synchronized ("sync") {
                AlarmDatabaseHelper.getInstance(activity).getWritableDatabase().delete("alarms", where, null);
            }
            FirebaseAnalytics instance = FirebaseAnalytics.getInstance(this.activity);
            String localizedString = AppUtils.getLocalizedString(StringIds.event_DeleteAlarm, this.activity);
            instance.logEvent("cx_" + localizedString.replace(" ", "_").toLowerCase(), com.android.billingclient.api.Builders.bundleOf("delete_source", "contextMenu"));
            ((BaseMainActivity2) this.activity).refreshDialog();
            AlarmScheduler.setNextAlert(this.activity);
            this.activity.getContentController().reload();
        }
    }

    /**
     * Deletes profiles whose settings_flag lacks bit 2048, then points orphaned alarms at profile
     * -1. For example, 2049 & 2048 = 2048 keeps a profile, while 5 & 2048 = 0 removes it.
     */
    public final void deleteAllProfiles(boolean positive) {
        if (!positive) {
            return;
        }
        BaseMainActivity activity = this.activity;
        synchronized ("sync") {
            AlarmDatabaseHelper.getInstance(activity).getWritableDatabase().delete("profiles", "settings_flag & 2048 <>  2048", null);
        }
        BaseMainActivity activity2 = this.activity;
        ContentValues contentValues2 = new ContentValues();
        contentValues2.put("profile", (long) -1);
        // Runs after the delete, so the subquery sees only surviving profiles. Every alarm whose
        // profile id no longer exists gets -1, including alarms orphaned earlier.
        synchronized ("sync") {
            AlarmDatabaseHelper.getInstance(activity2).getWritableDatabase().update("alarms", contentValues2, "profile NOT IN (SELECT _id FROM profiles)", null);
        }
        // Only an ItemListFragment in the main container is refreshed; restarting its loader 1
        // makes the list read the table again.
        Fragment fragment = this.activity.getSupportFragmentManager().findFragmentById(ViewIds.vhtw_bfrDoljjzh);
        if (fragment instanceof ItemListFragment) {
            ItemListFragment itemListFragment = (ItemListFragment) fragment;
            itemListFragment.setContentShown(false, false);
            LoaderManager.getInstance(itemListFragment).restartLoader(1, null, itemListFragment);
        }
    }

    /**
     * Takes the profile id from the static ProfileEditFragment.profileId, so the edit screen must
     * have set it. Alarms using that profile are moved to -1 before the app returns to the
     * previous screen.
     */
    public final void deleteProfile(boolean positive) {
        if (!positive) {
            return;
        }
        BaseMainActivity activity = this.activity;
        String where = StringConcat.concat("_id=", ProfileEditFragment.profileId);
        synchronized ("sync") {
            AlarmDatabaseHelper.getInstance(activity).getWritableDatabase().delete("profiles", where, null);
        }
        BaseMainActivity activity2 = this.activity;
        String[] whereArgs = new String[1];
        long profileId = ProfileEditFragment.profileId;
        ContentValues contentValues = new ContentValues();
        contentValues.put("profile", (long) -1);
        // The id is bound as a parameter here, while the delete above concatenates it into the
        // clause.
        whereArgs[0] = Long.toString(profileId);
        synchronized ("sync") {
            AlarmDatabaseHelper.getInstance(activity2).getWritableDatabase().update("alarms", contentValues, "profile = ?", whereArgs);
        }
        ((FragmentDialogController) this.activity.helper).changer.goBack();
    }

    /**
     * Accepts only untagged dialogs, ignoring which; any dialog with a tag causes
     * IllegalArgumentException.
     */
    public final void registerCallback(int which, DialogFragment dialog) {
        if (dialog.getTag() != null) {
            throw new IllegalArgumentException("Activity " + DialogResultHandler.class.toString()
                    + " must implement OnDialogPositiveResultListener for tag " + dialog.getTag());
        }
    }
}
