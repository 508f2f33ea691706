/*
 * Builds a settings screen of eight yes/no preferences that back up or restore the app's settings
 * and alarms, either to a local file or through a Drive session. onCreateView finds and labels the
 * preferences, and onActivityCreated builds one DriveSession that the backup and restore helpers
 * share. onResume attaches the dialog listeners and onPause removes them, so actions run only
 * while the screen is resumed. Below Android Q, a local backup first asks for storage permission,
 * and the answer returns through onRequestPermissionsResult under code 14 for settings or 15 for
 * alarms. Local restores go through a content picker that stores the chosen Uri in
 * selectedFileUri, while Drive actions stage files in the cache directory. Every outcome is shown
 * as the summary of the preference that started it.
 */
package app.backup;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.FragmentActivity;

import com.drabedex.android.app.intent.IntentManager;
import com.drabedex.preference.Preference;
import com.drabedex.preference.Separator;
import com.drabedex.preference.YesNoPreference;
import com.drabedex.utils.system.android.permission.RequestPermissionData;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.alarm.days.InfoDialogFragment;
import app.alarm.days.LicenseCheckFragment;
import app.alarm.days.PermissionRequestDialogFragment;
import app.alarm.store.AlarmColumns;
import app.alarm.store.AlarmDatabaseHelper;
import app.analytics.AnalyticsTracker;
import app.backup2.BackupHelper;
import app.backup2.BackupPaths;
import app.backup2.BackupStreamHolder;
import app.backup3.SettingsXmlExporter;
import app.base.BaseActivity;
import app.base.ScreenId;
import app.coroutines.CoroutineUtils;
import app.dialogs.DialogResultListener;
import app.drive.DriveActivityResultHandler;
import app.drive.DriveCallback;
import app.drive.backup.DriveBackupHelper;
import app.drive.backup.DriveRestoreCallback;
import app.drive.backup.DriveRestoreHelper;
import app.drive.backup.DriveSession;
import app.logging.DebugLog;
import app.permission.PermissionManager;
import app.permissions.PermissionNames;
import app.permission.PermissionRequestCallback;
import app.permission.PermissionResultListener;
import app.layout.LayoutIds;
import ads.consent.StringIds;
import app.resources2.ViewIds;
import app.backup2.BackupResult;
import utils.AppUtils;

/**
 * Implements PermissionResultListener, so the permission flow reports back through
 * onPermissionResult. Storage grants for the pre-Q backups instead arrive through
 * onRequestPermissionsResult.
 */
@ScreenId(7)
public class BackupRestoreFragment extends SettingsScreenFragment implements PermissionResultListener {

    /**
     * Created in onCreate. Every dialog listener calls logEvent before acting, so no listener may
     * fire before onCreate has run.
     */
    public AnalyticsTracker analyticsHelper;
    /**
     * Built in onCreate with this fragment and permissionRequestListener. It is used only on pre-Q
     * devices, to request WRITE_EXTERNAL_STORAGE before a local backup.
     */
    public PermissionManager permissionManager;


    /**
     * Built in onActivityCreated and shared by driveBackupManager and driveRestoreManager.
     * onDestroy releases its result listener and shuts down its executor.
     */
    public DriveSession driveSession;
    /**
     * Shown only on Android Q and above. Clicks go to an OverlayPermissionClickListener built with
     * this fragment.
     */
    public Preference overlayPermissionPref;
    /**
     * Looked up in onCreateView. onResume gives each one a DialogResultListener and onPause sets
     * it back to null.
     */
    public YesNoPreference
            backupLocalSettingsPref, restoreLocalSettingsPref,
            backupLocalAlarmsPref, restoreLocalAlarmsPref,
            backupDriveAlarmsPref, restoreDriveAlarmsPref,
            backupDriveSettingsPref, restoreDriveSettingsPref;
    public static final int NO_RESULT = 0;
    /**
     * Kept in a field so onDestroy can dismiss an indefinite snackbar that is still showing.
     */
    public Snackbar snackbar;
    public DriveBackupHelper driveBackupManager;
    public DriveRestoreHelper driveRestoreManager;
    /**
     * Written by both file-picker callbacks, so the latest successful pick replaces any earlier
     * one. A cancelled pick leaves it unchanged.
     */
    public Uri selectedFileUri;

    /** Launcher for settings restore file picker. */
    public final ActivityResultLauncher<Intent> localSettingsPicker =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), o -> {
                // Goes on only for RESULT_OK with a non-null Intent. A cancelled or empty pick
                // shows nothing.
                ActivityResult result = (ActivityResult) o;
                if (result != null && result.getResultCode() == Activity.RESULT_OK) {
                    Intent data = result.getData();
                    if (data != null) {
                        // The chosen Uri is kept in the field. This callback does not read the
                        // file itself; it only shows the info dialog tagged "bf".
                        selectedFileUri = data.getData();
                        InfoDialogFragment info = InfoDialogFragment.newInstance(restoreLocalSettingsPref.getTitle(),
                                AppUtils.getLocalizedString(StringIds.vzrRmiyhdsfpSsirrurb, requireActivity()));
                        info.positiveButtonText = getResourceString(StringIds.le_kispnbRwbucgc_ypbbewx);
                        info.show(getParentFragmentManager(), "bf");
                    }
                }
            });

    /** Launcher for alarms restore file picker. */
    public final ActivityResultLauncher<Intent> localAlarmsPicker =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), o -> {
                ActivityResult result = (ActivityResult) o;
                if (result != null && result.getResultCode() == Activity.RESULT_OK) {
                    Intent data = result.getData();
                    if (data != null) {
                        selectedFileUri = data.getData();
                        // The resolver's MIME type only chooses which message the dialog shows.
                        // Both branches use the same title, button text and tag "bg".
                        String type = requireActivity().getContentResolver().getType(selectedFileUri);
                        if ("application/octet-stream".equals(type)) {
                            InfoDialogFragment info = InfoDialogFragment.newInstance(restoreLocalAlarmsPref.getTitle(),
                                    AppUtils.getLocalizedString(StringIds.vzrRmiyhdsfpAzppvzLraj_txkjvtWxjuBpOduwpdslcfb, requireActivity()));
                            info.positiveButtonText = getResourceString(StringIds.le_kispnbRwbucgc_ypbbewx);
                            info.show(getParentFragmentManager(), "bg");
                        } else {
                            InfoDialogFragment info = InfoDialogFragment.newInstance(restoreLocalAlarmsPref.getTitle(),
                                    AppUtils.getLocalizedString(StringIds.vzrRmiyhdsfpAzppvzLraj, requireActivity()));
                            info.positiveButtonText = getResourceString(StringIds.le_kispnbRwbucgc_ypbbewx);
                            info.show(getParentFragmentManager(), "bg");
                        }
                    }
                }
            });

    /**
     * On Android Q and above, the backup goes through MediaStore and runs at once with no
     * permission. Below Q, it runs now only if requestPermission returns true. Otherwise it waits
     * for onRequestPermissionsResult with code 14, which repeats the backup on a grant.
     */
    public final DialogResultListener localSettingsBackupListener = originator ->
    {
        if (originator) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                analyticsHelper.logEvent("Backup", "backup_type", "local_settings");
                backupLocalSettingsToFile(BackupRestoreFragment.this);
            } else if (permissionManager.requestPermission(new RequestPermissionData(Manifest.permission.WRITE_EXTERNAL_STORAGE, 14))) {
                analyticsHelper.logEvent("Backup", "backup_type", "local_settings");
                backupLocalSettingsToFile(BackupRestoreFragment.this);
            }
        }
    };
    @SuppressWarnings("FieldCanBeLocal")
    public final DialogResultListener localSettingsRestoreListener = originator -> {
        if (originator) {
            analyticsHelper.logEvent("Restore", "restore_type", "local_settings");
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            localSettingsPicker.launch(intent);
        }
    };
    /**
     * Follows the same pattern as the settings backup but uses request code 15, which
     * onRequestPermissionsResult maps back to backupLocalAlarmsToFile.
     */
    public final DialogResultListener localAlarmsBackupListener = originator ->
    {
        if (originator) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                analyticsHelper.logEvent("Backup", "backup_type", "local_alarms");
                backupLocalAlarmsToFile(BackupRestoreFragment.this);
            } else if (permissionManager.requestPermission(new RequestPermissionData(Manifest.permission.WRITE_EXTERNAL_STORAGE, 15))) {
                analyticsHelper.logEvent("Backup", "backup_type", "local_alarms");
                backupLocalAlarmsToFile(BackupRestoreFragment.this);
            }
        }
    };
    @SuppressWarnings("FieldCanBeLocal")
    public final DialogResultListener localAlarmsRestoreListener = originator -> {
        // Opens the same any-type picker as the settings restore, but its result goes to
        // localAlarmsPicker, which checks the picked file's MIME type.
        if (originator) {
            analyticsHelper.logEvent("Restore", "restore_type", "local_alarms");
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            localAlarmsPicker.launch(intent);
        }
    };
    /**
     * Exports the settings XML to a fixed file name in the cache directory, then uploads that file
     * under the same name. If the file cannot be opened, the result is a failure whose message has
     * the path appended, and nothing is uploaded.
     */
    public final DialogResultListener driveSettingsBackupListener = originator ->
    {
        if (originator) {
            analyticsHelper.logEvent("Backup", "backup_type", "googledrive_settings");
            DriveBackupHelper backupHelper = driveBackupManager;
            YesNoPreference preference = backupDriveSettingsPref;
            Context context = preference.getContext();
            String path = context.getCacheDir().getAbsolutePath() + "/caynaxalarmclock_-_settings.xml";
            BackupResult result;
            try {
                FileOutputStream output = new FileOutputStream(path);
                result = SettingsXmlExporter.writeSettingsFile(output, path, context);
            } catch (FileNotFoundException e) {
                result = new BackupResult(false,
                        AppUtils.getLocalizedString(StringIds.nycCwkqwzdCafoicLvnjtFneq, context) + " " + path);
            }
            // Only a successful export reaches the upload. A failure leaves its message in the
            // preference summary instead.
            if (result.success)
                backupHelper.uploadFile(new File(path), "caynaxalarmclock_-_settings.xml", preference);
            else
                preference.setSummary(result.message);
        }
    };
    @SuppressWarnings("FieldCanBeLocal")
    public final DialogResultListener driveSettingsRestoreListener = originator ->
    {
        if (originator) {
            analyticsHelper.logEvent("Restore", "restore_type", "googledrive_settings");
            DriveRestoreHelper restoreHelper = driveRestoreManager;
            YesNoPreference preference = restoreDriveSettingsPref;
            // The preference's context must be a FragmentActivity instance, or this cast throws
            // ClassCastException.
            FragmentActivity activity = (FragmentActivity) preference.getContext();
            // The file name is set on the helper before the callback is built and the download
            // starts, because the cache path is derived from it.
            restoreHelper.fileName = "caynaxalarmclock_-_settings.xml";
            File file = new File(BackupHelper.getCachePath(activity, restoreHelper.fileName));
            DriveRestoreCallback callback = new DriveRestoreCallback(restoreHelper, preference, activity);
            restoreHelper.session.downloadFile("caynaxalarmclock_-_settings.xml", file, callback);
        }
    };
    /**
     * Checks that the alarms table has at least one row, writes a database backup to a fixed cache
     * file, and uploads it on success. An empty table gives a failure result and no upload.
     */
    public final DialogResultListener driveAlarmsBackupListener = new DialogResultListener() {
        @Override
        public void onDialogClosed(boolean yesWasClicked) {
            if (yesWasClicked) {
                analyticsHelper.logEvent("Backup", "backup_type", "googledrive_alarms");
                DriveBackupHelper backupHelper = driveBackupManager;
                YesNoPreference preference = backupDriveAlarmsPref;
                Context context = preference.getContext();
                String[] columns = AlarmColumns.COLUMNS;
                Cursor cursor;
                // String literals are interned, so this block and the one in
                // backupLocalAlarmsToFile lock the same object around the query.
                synchronized ("sync") {
                    cursor = AlarmDatabaseHelper.getInstance(context).getReadableDatabase()
                            .query("alarms", columns, null, null, null, null, null);
                }
                BackupResult result;
                // The cursor only shows whether any row exists, and it is closed on both branches
                // before any file work.
                if (!cursor.moveToFirst()) {
                    cursor.close();
                    result = new BackupResult(false, AppUtils.getLocalizedString(StringIds.jslauiLbedIbEaerh, context));
                } else {
                    cursor.close();
                    File file = new File(BackupHelper.getCachePath(context, "cac_-_alarms_database.dat"));
                    BackupStreamHolder streamHolder = new BackupStreamHolder();
                    // backupPath is set before the stream is opened, so the FileNotFoundException
                    // message below can include it.
                    streamHolder.backupPath = file.getPath();
                    try {
                        streamHolder.outputStream = new FileOutputStream(file);
                        try {
                            // Any exception from backupToFile becomes a failure result. It is
                            // written to DebugLog only when debug logging is on for this context.
                            result = BackupHelper.backupToFile(streamHolder, context);
                        } catch (Exception e) {
                            if (DebugLog.isLoggingEnabled(context)) {
                                DebugLog.logException(e, AppUtils.getLocalizedString(StringIds.nycCwkqwNylBbqzsyAwjzcx, context));
                            }
                            result = new BackupResult(false, AppUtils.getLocalizedString(StringIds.nycCwkqwNylBbqzsyAwjzcx, context));
                        }
                    } catch (FileNotFoundException e) {
                        result = new BackupResult(false,
                                AppUtils.getLocalizedString(StringIds.nycCwkqwzdCafoicLvnjtFneq, context) + " " + (String) streamHolder.backupPath);
                    }
                }
                // The upload rebuilds the same cache path from the same fixed name that the backup
                // was written to.
                if (result.success)
                    backupHelper.uploadFile(new File(BackupHelper.getCachePath(preference.getContext(), "cac_-_alarms_database.dat")),
                            "cac_-_alarms_database.dat", preference);
                else
                    preference.setSummary(result.message);
            }
        }
    };
    @SuppressWarnings("FieldCanBeLocal")
    public final DialogResultListener driveAlarmsRestoreListener = originator -> {
        if (originator) {
            analyticsHelper.logEvent("Restore", "restore_type", "googledrive_alarms");
            DriveRestoreHelper restoreHelper = driveRestoreManager;
            YesNoPreference preference = restoreDriveAlarmsPref;
            FragmentActivity activity = (FragmentActivity) preference.getContext();
            if (AppUtils.licenseCheckRequired) {
                androidx.fragment.app.DialogFragment dialog = new LicenseCheckFragment();
                dialog.setCancelable(false);
                dialog.show(activity.getSupportFragmentManager(), "j");
            } else {
                FragmentActivity restoreActivity = (FragmentActivity) preference.getContext();
                restoreHelper.fileName = "cac_-_alarms_database.dat";
                File file = new File(BackupHelper.getCachePath(restoreActivity, restoreHelper.fileName));
                DriveRestoreCallback callback = new DriveRestoreCallback(restoreHelper, preference, restoreActivity);
                restoreHelper.session.downloadFile("cac_-_alarms_database.dat", file, callback);
            }
        }
    };

    /**
     * The instance initializer sets host to this fragment. onActivityCreated passes this callback
     * to the session and to the activity-result handler.
     */
    public final DriveCallback driveCallback = new DriveCallback() {{ host = BackupRestoreFragment.this; }};

    @Override
    public final int getTitleResId() {
        return StringIds.khntcfAgpRwbucgc;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Logs a "screen_view" event whose "screen_name" comes from a string resource, then builds
        // the PermissionManager.
        super.onCreate(savedInstanceState);
        AnalyticsTracker tracker = analyticsHelper = new AnalyticsTracker(requireActivity());
        String s = getResourceString(StringIds.phLxowjk_Swcuwceb_BjkaziAxvRfgimal);
        Bundle params = new Bundle(1);
        params.putString("screen_name", s);
        ((FirebaseAnalytics) tracker.firebaseAnalytics).logEvent("screen_view", params);

        permissionManager = new PermissionManager(this, permissionRequestListener);
    }

    /**
     * Field initializers run at construction, before onCreate, so this is non-null when it is
     * passed to PermissionManager. It shows a PermissionRequestDialogFragment tagged "au".
     */
    public final PermissionRequestCallback permissionRequestListener = data -> PermissionRequestDialogFragment.
            newInstance(data, getResourceString(StringIds.ylcvqixbaxIwgc_WapenEnyxdxsuShdpjnp_Bqhdgz)).
            show(getParentFragmentManager(), "au");

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, since the fragment framework adds the returned view
        // itself.
        ViewGroup view = (ViewGroup)inflater.inflate(LayoutIds.lhn_nhfzyofc_gtrcpypa_gtoumybbspnzexzu, container, false);

        super.hideBannerIfNeeded(view);

        overlayPermissionPref = view.findViewById(ViewIds.blecqdll_ylqff_namAuihrAxojcPsgkrzdrwd);
        overlayPermissionPref.setUseDarkAppTheme(true);
        overlayPermissionPref.setTitle(getResourceString(StringIds.lhn_AbfkyAdnsh));
        overlayPermissionPref.setSummary(getResourceString(StringIds.lhn_AbfkyAdnshIlov));
        overlayPermissionPref.setOnPreferenceClickListener(new OverlayPermissionClickListener(this));
        // Below Android Q the overlay preference is hidden with GONE, so it takes no space in the
        // layout.
        overlayPermissionPref.setVisibility(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ? View.GONE : View.VISIBLE);


        // One Separator variable is reused for the local section header and then the Drive section
        // header.
        Separator separator = view.findViewById(ViewIds.blecqdll_ylqff_SmClalCfmqqgaz);
        separator.setTitle(AppUtils.getLocalizedString(StringIds.uvnjtSyhdkyn, requireActivity()));
        backupLocalSettingsPref = view.findViewById(ViewIds.blecqdll_ylqff_zjjvdxSjmfsfpt);
        backupLocalSettingsPref.setTitle(AppUtils.getLocalizedString(StringIds.cpeum_gtoumySsirrurb, requireActivity()));
        // Local backup preferences get only a title and a positive button. The restore preferences
        // below also get a dialog message.
        backupLocalSettingsPref.setPositiveButtonText(getResourceString(StringIds.le_kispnbRwbucgc_illsku));

        restoreLocalSettingsPref = view.findViewById(ViewIds.blecqdll_ylqff_pnzexzuSxfdawhg);
        restoreLocalSettingsPref.setTitle(AppUtils.getLocalizedString(StringIds.cpeum_wxedgafStrcpypa, requireActivity()));
        restoreLocalSettingsPref.setDialogMessage(AppUtils.getLocalizedString(StringIds.le_kispnbRwbucgc_zpumsyBmmcdqFxjnTzCwdybzew, requireActivity()));
        restoreLocalSettingsPref.setPositiveButtonText(getResourceString(StringIds.le_kispnbRwbucgc_zpumsyFuvw));

        backupLocalAlarmsPref = view.findViewById(ViewIds.blecqdll_ylqff_zjjvdxAqtdwkLjgi);
        backupLocalAlarmsPref.setTitle(AppUtils.getLocalizedString(StringIds.cpeum_gtoumyAzppvzLraj, requireActivity()));
        backupLocalAlarmsPref.setPositiveButtonText(getResourceString(StringIds.le_kispnbRwbucgc_illsku));

        restoreLocalAlarmsPref = view.findViewById(ViewIds.blecqdll_ylqff_pnzexzuAembebLwhr);
        restoreLocalAlarmsPref.setTitle(AppUtils.getLocalizedString(StringIds.cpeum_wxedgafAayatdLqiy, requireActivity()));
        restoreLocalAlarmsPref.setDialogMessage(AppUtils.getLocalizedString(StringIds.le_kispnbRwbucgc_zpumsyBmmcdqFxjnTzCwdybzew, requireActivity()));
        restoreLocalAlarmsPref.setPositiveButtonText(getResourceString(StringIds.le_kispnbRwbucgc_zpumsyFuvw));

        separator = view.findViewById(ViewIds.blecqdll_ylqff_GmClcmwtkk);
        separator.setTitle(AppUtils.getLocalizedString(StringIds.GvzptuDkufw, requireActivity()));
        // Drive preferences set only titles, plus dialog messages on the two restores. Their
        // button texts stay at the preference defaults.
        backupDriveSettingsPref = view.findViewById(ViewIds.blecqdll_ylqff_Gm_mjkaziSolcjbvq);
        backupDriveSettingsPref.setTitle(AppUtils.getLocalizedString(StringIds.cpeum_gtoumySsirrurb, requireActivity()));

        restoreDriveSettingsPref = view.findViewById(ViewIds.blecqdll_ylqff_Gm_cnajtkqSwcuwceb);
        restoreDriveSettingsPref.setTitle(AppUtils.getLocalizedString(StringIds.cpeum_wxedgafStrcpypa, requireActivity()));
        restoreDriveSettingsPref.setDialogMessage(AppUtils.getLocalizedString(StringIds.vzrRmiyhdsfpSsirrurb, requireActivity()));

        backupDriveAlarmsPref = view.findViewById(ViewIds.blecqdll_ylqff_Gm_mjkaziAvsangLgba);
        backupDriveAlarmsPref.setTitle(AppUtils.getLocalizedString(StringIds.cpeum_gtoumyAzppvzLraj, requireActivity()));

        restoreDriveAlarmsPref = view.findViewById(ViewIds.blecqdll_ylqff_Gm_cnajtkqAdjsahLrze);
        restoreDriveAlarmsPref.setTitle(AppUtils.getLocalizedString(StringIds.cpeum_wxedgafAayatdLqiy, requireActivity()));
        restoreDriveAlarmsPref.setDialogMessage(AppUtils.getLocalizedString(StringIds.vzrRmiyhdsfpAzppvzLraj_txkjvtWxjuBpOduwpdslcfb, requireActivity()));

        return view;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstance)
    {
        super.onActivityCreated(savedInstance);

        FragmentActivity activity = requireActivity();
        IntentManager intentManager = ((BaseActivity<?>) activity).intentManager2;
        DriveCallback callback = driveCallback;

        DriveSession session = new DriveSession();
        session.activity = activity;
        session.callback = callback;
        // Reuse the result listener registered for request code 12, or register a new one
        IntentManager.ResultListener resultListener;
        // The lookup and the registration happen under one lock on the IntentManager, so two
        // callers cannot both add a listener for request code 12.
        synchronized (intentManager) {
            resultListener = intentManager.requests.get(12);
            if (resultListener == null) {
                resultListener = intentManager.new ResultListener();
                intentManager.requests.put(12, resultListener);
                intentManager.addListener(resultListener);
            }
        }
        session.resultListener = resultListener;
        session.appName = "Sample Wake App";
        // The handler is replaced on every call, so results for code 12 always go to the newest
        // session, even when the listener is reused.
        resultListener.resultHandler = new DriveActivityResultHandler(session, callback);
        // The single-thread executor runs session tasks one at a time in submission order. The
        // Handler is bound to the calling thread's Looper, which is the main thread here.
        session.executor = Executors.newSingleThreadExecutor();
        session.handler = new Handler();
        driveSession = session;

        // Both helpers get the same session instance, so backup and restore share one executor and
        // one result listener.
        DriveBackupHelper backupHelper = new DriveBackupHelper();
        backupHelper.session = session;
        driveBackupManager = backupHelper;

        DriveRestoreHelper restoreHelper = new DriveRestoreHelper();
        restoreHelper.session = session;
        driveRestoreManager = restoreHelper;
    }

    public final void showPermissionSnackbar(final RequestPermissionData requestData)
    {
        snackbar = Snackbar.make(requireActivity().findViewById(ViewIds.cxMainCoordinatorLayout),
                getResourceString(StringIds.ylcvqixbaxIwgc_WapenEnyxdxsuShdpjnp_Bqhdgz),
                -2);

        if (PermissionNames.getStoragePermission().equals(requestData.permission))
        {
            ((SnackbarContentLayout) ((ViewGroup) snackbar.getView()).getChildAt(0)).getMessageView().
                    setText(getResourceString(StringIds.ylcvqixbaxIwgc_RnhoEfjjkzkdSucgypl_Rmiyhdo));
        }

        snackbar.setAction(getResourceString(StringIds.ylcvqixbaxIwgc_CqhypmAhvqck), v -> {
            // The snackbar can outlive the fragment, so the retry runs only while the fragment is
            // still added.
            if (isAdded())
            {
                permissionManager.launchPermissionRequest(requestData);
            }
        });
        snackbar.show();
    }

    @Override
    public final void onPermissionResult(boolean isGranted, RequestPermissionData requestData)
    {
        if (isGranted)
        {
            permissionManager.launchPermissionRequest(requestData);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        if (requestCode == 15)
        {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                try {
                    // Handler() binds to the current thread's Looper. The try/catch covers only
                    // creating the Handler and posting, not the delayed backup itself.
                    new Handler().postDelayed(() -> backupLocalAlarmsToFile(BackupRestoreFragment.this), 100);
                } catch(IllegalStateException e) {
                    e.printStackTrace();
                }
            } else
            {
                if (permissions != null && permissions.length > 0)
                    showPermissionSnackbar(new RequestPermissionData(permissions[0], 15));
            }
        }
        else if (requestCode == 14)
        {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                try {
                    new Handler().postDelayed(() -> backupLocalSettingsToFile(BackupRestoreFragment.this), 100);
                } catch(IllegalStateException e) {
                    e.printStackTrace();
                }
            } else
            {
                if (permissions != null && permissions.length > 0)
                    showPermissionSnackbar(new RequestPermissionData(permissions[0], 14));
            }
        }
    }

    @Override
    public final void onDestroy()
    {
        super.onDestroy();
        if (snackbar != null) {
            snackbar.dismiss();
        }
        DriveSession session = driveSession;
        if (session != null) {
            CoroutineUtils.checkMainThread();
            session.activeRequest = null;
            session.resultListener.release();
            if (session.executor != null) {
                ((ExecutorService) session.executor).shutdown();
            }
        }
    }

    @Override
    public final void onResume() {
        backupLocalSettingsPref.setOnDialogClosedListener(localSettingsBackupListener);
        restoreLocalSettingsPref.setOnDialogClosedListener(localSettingsRestoreListener);
        backupLocalAlarmsPref.setOnDialogClosedListener(localAlarmsBackupListener);
        restoreLocalAlarmsPref.setOnDialogClosedListener(localAlarmsRestoreListener);
        backupDriveAlarmsPref.setOnDialogClosedListener(driveAlarmsBackupListener);
        restoreDriveAlarmsPref.setOnDialogClosedListener(driveAlarmsRestoreListener);
        backupDriveSettingsPref.setOnDialogClosedListener(driveSettingsBackupListener);
        restoreDriveSettingsPref.setOnDialogClosedListener(driveSettingsRestoreListener);
        super.onResume();
    }

    @Override
    public final void onPause() {
        backupLocalSettingsPref.setOnDialogClosedListener(null);
        restoreLocalSettingsPref.setOnDialogClosedListener(null);
        backupLocalAlarmsPref.setOnDialogClosedListener(null);
        restoreLocalAlarmsPref.setOnDialogClosedListener(null);
        backupDriveAlarmsPref.setOnDialogClosedListener(null);
        restoreDriveAlarmsPref.setOnDialogClosedListener(null);
        backupDriveSettingsPref.setOnDialogClosedListener(null);
        restoreDriveSettingsPref.setOnDialogClosedListener(null);
        super.onPause();
    }

    /**
     * Writes the settings XML to a timestamped file and shows the outcome as the summary of
     * backupLocalSettingsPref. The pattern yyyy-MM-dd_HH-mm has minute precision, so two backups
     * in the same minute get the same name.
     */
    public static void backupLocalSettingsToFile(BackupRestoreFragment fragment)
    {
        final FragmentActivity context = fragment.requireActivity();
        final String fileName = "cac_-_settings_(130102)_" +
                new SimpleDateFormat("yyyy-MM-dd_HH-mm", Locale.getDefault()).
                        format(new Date(System.currentTimeMillis()))
                + ".xml";
        BackupResult backupResult;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
        {
            // On Android Q and above, a MediaStore row is inserted under external Files with a
            // relative path, and the settings are written to the stream opened on the returned
            // Uri. requireNonNull turns a null Uri into a NullPointerException.
            final ContentResolver resolver = context.getContentResolver();
            final ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "application/xml");
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH,
                    BackupPaths.BACKUP_FULL_PATH);

            final Uri uri = resolver.insert(MediaStore.Files.getContentUri("external"), contentValues);
            FileOutputStream output;
            try
            {
                output = (FileOutputStream) resolver.openOutputStream(Objects.requireNonNull(uri));
            } catch (FileNotFoundException e)
            {
                e.printStackTrace();
                backupResult = new BackupResult(false, AppUtils.getLocalizedString(StringIds.lhn_mhwCaedmNciCallcmFneq, context) + " " +
                        BackupPaths.BACKUP_FULL_PATH + File.separator + fileName);
                fragment.backupLocalSettingsPref.setSummary(backupResult.message);
                return;
            }

            // Here the exporter gets the relative folder path, while the pre-Q branch passes the
            // file's absolute path.
            backupResult = SettingsXmlExporter.writeSettingsFile(output, BackupPaths.BACKUP_FULL_PATH, context);
        } else
        {
            // Below Q, the target is the backup subpath inside the public Documents folder on
            // external storage.
            String sdcardPath = Environment.DIRECTORY_DOCUMENTS
                    + File.separator + BackupPaths.BACKUP_SUBPATH;
            boolean mExternalStorageAvailable = false;
            boolean mExternalStorageWriteable = false;
            String state = Environment.getExternalStorageState();

            if (Environment.MEDIA_MOUNTED.equals(state))
            {
                // We can read and write the media
                mExternalStorageAvailable = mExternalStorageWriteable = true;
            } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state))
            {
                // We can only read the media
                mExternalStorageAvailable = true;
            } else
            {
                // Something else is wrong. It may be one of many other states, but
                // all we need to know is we can neither read nor write
                mExternalStorageAvailable = mExternalStorageWriteable = false;
            }

            // Unless the state is MEDIA_MOUNTED, the code falls back to the directory that
            // AppUtils.findSdCardDirectory returns.
            File sdcard = mExternalStorageAvailable && mExternalStorageWriteable ?
                    Environment.getExternalStorageDirectory() :
                    AppUtils.findSdCardDirectory();

            // The boolean results of mkdirs are ignored. A missing directory shows up as a failure
            // of createNewFile or of opening the stream below.
            File directory = new File(sdcard, sdcardPath);
            if (!directory.exists())
            {
                directory.mkdirs();
            }
            directory.mkdirs();

            File pathToFile = new File(directory.getAbsolutePath() + "/" + fileName);

            try
            {
                // createNewFile returns false when the file already exists, which is not treated
                // as an error. Only an exception leads to the failure summary.
                pathToFile.createNewFile();
            } catch (Exception e)
            {
                if (DebugLog.isLoggingEnabled(context))
                {
                    DebugLog.logException(e, AppUtils.getLocalizedString(StringIds.lhn_mhwCaedmNciCallcmFneq, context));
                }
                backupResult = new BackupResult(false, AppUtils.getLocalizedString(StringIds.lhn_mhwCaedmNciCallcmFneq, context) + " " + pathToFile.getAbsolutePath());
                fragment.backupLocalSettingsPref.setSummary(backupResult.message);
                return;
            }

            FileOutputStream output;
            try
            {
                // Each failure path sets the summary to a message with the absolute path appended
                // and returns before the export.
                output = new FileOutputStream(pathToFile);
            } catch (FileNotFoundException e)
            {
                if (DebugLog.isLoggingEnabled(context))
                {
                    DebugLog.logException(e, AppUtils.getLocalizedString(StringIds.lhn_mhwCaedmNciCallcmFneqSlafob, context));
                }
                backupResult = new BackupResult(false, AppUtils.getLocalizedString(StringIds.lhn_mhwCaedmNciCallcmFneqSlafob, context) + " " + pathToFile.getAbsolutePath());
                fragment.backupLocalSettingsPref.setSummary(backupResult.message);
                return;
            }
            backupResult = SettingsXmlExporter.writeSettingsFile(output, pathToFile.getAbsolutePath(), context);
        }

        // The exporter's message is shown whether it reports success or failure.
        fragment.backupLocalSettingsPref.setSummary(backupResult.message);
    }

    /**
     * Writes the alarms database to a timestamped .dat file through BackupHelper. An empty alarms
     * table yields a result marked successful with a message, and no file is written. Any
     * exception from opening the stream or writing the backup becomes a single generic failure
     * message.
     */
    public static void backupLocalAlarmsToFile(BackupRestoreFragment fragment) {
        final FragmentActivity context = fragment.requireActivity();
        BackupResult result;
        Cursor cursor;
        // This locks the same interned literal as the Drive alarms backup, so the two queries
        // never run at the same time.
        synchronized ("sync") {
            String[] COLUMNS = AlarmColumns.COLUMNS;
            cursor = AlarmDatabaseHelper.getInstance(context).getReadableDatabase().query("alarms", COLUMNS, null, null, null, null, null);
        }

        if (!cursor.moveToFirst()) {
            cursor.close();
            result = new BackupResult(true, AppUtils.getLocalizedString(StringIds.jslauiLbedIbEaerh, context));
        } else {
            cursor.close();
            final String fileName = "cac_-_alarms_(130102)_" +
                    new SimpleDateFormat("yyyy-MM-dd_HH-mm", Locale.getDefault()).format(new Date(System.currentTimeMillis())) +
                    ".dat";

            try {
                BackupStreamHolder streamHolder = BackupHelper.openBackupStream(context, fileName);
                result = BackupHelper.backupToFile(streamHolder, context);
            } catch (Exception e) {
                if (DebugLog.isLoggingEnabled(context)) {
                    DebugLog.logException(e, AppUtils.getLocalizedString(StringIds.nycCwkqwNylBbqzsyAwjzcx, context));
                }
                result = new BackupResult(false, AppUtils.getLocalizedString(StringIds.nycCwkqwNylBbqzsyAwjzcx, context));
            }
        }
        // The summary shows whichever of the three outcomes happened: empty table, backup result
        // or caught exception.
        fragment.backupLocalAlarmsPref.setSummary(result.message);
    }

}
