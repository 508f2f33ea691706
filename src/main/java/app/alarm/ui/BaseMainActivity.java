/*
 * Runs the main screen's shared startup, lifecycle, navigation and callback handling for the
 * concrete activities built on it. onCreate first points small holder objects back at this
 * activity, calls super, then runs a fixed chain of checks: the what's-new dialog, launch
 * counters, analytics properties, warnings, version-keyed data migrations, the alarm service
 * start, remote config, update and news checks, and billing setup. Lifecycle callbacks push their
 * state into one LifecycleDispatcher that the FragmentDialogController created in createHelper
 * also holds. Back presses, dialog results, consent callbacks and notification intents are routed
 * through the holders and helper.changer, which switches screens by index. onDestroy disposes
 * billing and nulls the holders, so nothing may reach them afterwards.
 */
package app.alarm.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;

import androidx.activity.b0_2;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.SharedFormatter;
import com.drabedex.alarmclock.alarm.BaseAlarm;
import com.drabedex.alarmclock.alarm.QuickAlarmDeprecated;
import com.drabedex.alarmclock.alarmdata.QuickAlarmData;
import com.drabedex.alarmclock.alarmdata.QuickAlarmDataDeprecated;
import com.drabedex.alarmclock.application.AlarmClockApplication;
import com.drabedex.android.app.BaseFragmentChanger;
import com.drabedex.android.app.LifecycleDispatcher;
import com.drabedex.utils.appversion.AppVersionChecker;
import com.drabedex.utils.appversion.AppVersionException;
import com.drabedex.utils.appversion.AppVersionInfo;
import com.drabedex.utils.appversion.AppVersionListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;

import app.alarm.actions.ActivityHolder;
import app.alarm.actions.AppUpdateNotifier;
import app.alarm.actions.DialogResultHandler;
import app.alarm.actions.HelperHolder;
import app.alarm.actions.RemoteConfigCompleteListener;
import app.alarm.days.ConfirmDialogFragment;
import app.alarm.days.InfoDialogFragment;
import app.alarm.events.AlarmRefreshable;
import app.alarm.store.AlarmDatabase;
import app.alarm.store.AlarmDatabaseHelper;
import app.alarm.store.ProfileDao;
import app.alarm.store.VersionPrefs;
import app.alarm2.AlarmFactory;
import app.backup.BackupRestoreFragment;
import app.base.BaseActivity;
import app.base.Readiness;
import billing.ProductsListener;
import billing.ProductsManager;
import app.codec.StringCodec;
import app.coroutines.CoroutineUtils;
import app.database.FragmentArgs;
import app.dialogs.BatteryWarningFragment;
import app.load.LoadListener;
import app.navigation.FragmentDialogController;
import app.json.JsonDownloadTask;
import app.json.JsonSource;
import app.news.NewsListener;
import app.news2.NewsNotifier;
import app.prefs.AlarmPrefs;
import app.prefs.LayoutPrefs;
import app.profile.AlarmData;
import app.profile.ProfileColumns;
import ads.consent.StringIds;
import app.resources2.ViewIds;
import app.resources4.ActivityAnimations;
import results.OnDialogPositiveResultListener;
import app.subscription.PurchaseHandler;
import app.system.NetworkListener;
import network.NetworkType;
import app.system.PackageVerifier;
import app.toolbar.ToolbarHost;
import app.update.ChangelogFragment;
import app.update.UpdatePrompter;
import reporting.ErrorReporter;
import utils.AppUtils;
import app.version.VersionStore;
import alarm.list.AlarmDisablerFragment;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import consentui.ConsentCallback;

import org.json.JSONException;
import org.json.JSONObject;


/**
 * Implements the listener interfaces itself, so the version checker, news notifier, billing
 * manager and consent screen call straight back into this activity.
 */
public abstract class BaseMainActivity extends BaseActivity<FragmentDialogController> implements OnDialogPositiveResultListener, AlarmRefreshable, AppVersionListener, NewsListener, NetworkListener, ProductsListener, LoadListener, ConsentCallback {
    /**
     * This field and the three holders after it are set in onCreate before super.onCreate and set
     * back to null in onDestroy.
     */
    public DialogResultHandler dialogResultHandler;
    public HelperHolder helperHolder;
    public ProductsManager productsManager;
    public ActivityHolder activityHolder;
    public AppUpdateNotifier updateNotifier;
    public Toolbar toolbar;
    /**
     * Built when the field is initialized, so it already exists when createHelper hands it to the
     * controller and when onCreate dispatches CREATED.
     */
    public final LifecycleDispatcher lifecycleHelper = new LifecycleDispatcher();
    /**
     * Only clearPendingState in this class writes it, always back to false.
     */
    public boolean pendingReload = false;

    @Override
    public final FragmentDialogController createHelper(Bundle savedInstanceState) {
        // Shares lifecycleHelper with the controller, so the states that onCreate, onPause and
        // onResume dispatch reach it. The saved state is passed on so it can restore itself.
        return new FragmentDialogController(this, lifecycleHelper, savedInstanceState);
    }

    @Override
    public final LifecycleDispatcher getActivityLifecycle() {
        return this.lifecycleHelper;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Each holder keeps a back reference to this activity. They are built before
        // super.onCreate, so they are already set if base-class setup calls into them.
        final DialogResultHandler dialogResultHandler = new DialogResultHandler();
        dialogResultHandler.activity = this;
        this.dialogResultHandler = dialogResultHandler;
        this.helperHolder = new HelperHolder();
        final ActivityHolder activityHolder = new ActivityHolder();
        activityHolder.activity = this;
        this.activityHolder = activityHolder;
        final AppUpdateNotifier updateNotifier = new AppUpdateNotifier();
        updateNotifier.activity = this;
        this.updateNotifier = updateNotifier;
        super.onCreate(savedInstanceState);
        // Looked up only after super.onCreate, by which point the layout must be in place for
        // findViewById to return the toolbar.
        this.toolbar = (Toolbar) findViewById(ViewIds.vhtw_jthxlsa);
        setSupportActionBar(this.toolbar);
        // CREATED is dispatched only once the toolbar is installed as the action bar.
        lifecycleHelper.state = LifecycleDispatcher.State.CREATED;
        lifecycleHelper.dispatch();
        final HelperHolder helperHolder = this.helperHolder;

        // Whats New Dialog
        {
            // "bv" holds the last version code this block saw. A mismatch runs the block once, and
            // the new code is stored at the end. On a fresh install getInt returns 0, so the
            // previous version counts as below 81100.
            final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(BaseMainActivity.this);
            final int currentVersionCode = 130102;
            if (sharedPreferences.getInt("bv", 0) != currentVersionCode) {
                final int previousVersionCode = sharedPreferences.getInt("bv", 0);
                // Attaches the version upgraded from to later crash reports.
                ErrorReporter.getInstance().setCustomKey("Previous version", Integer.toString(previousVersionCode));
                // An upgrade from exactly 80600 gets a confirm dialog instead of the changelog.
                if (previousVersionCode == 80600) {
                    final ConfirmDialogFragment dialog = ConfirmDialogFragment.newInstance(AppUtils.getLocalizedString(StringIds.lhn_xhtyuvwbWoglrur, this),
                            AppUtils.getLocalizedString(StringIds.lhn_xhtyuvwbWoglrurIvvt, this));
                    dialog.cancelable = true;
                    dialog.show(getSupportFragmentManager(), "");
                } else {
                    // Upgrades from below 81100, fresh installs included, also set a boolean
                    // preference, written synchronously with commit.
                    if (previousVersionCode < 81100) {
                        PreferenceManager.getDefaultSharedPreferences(BaseMainActivity.this).edit().putBoolean("", true).commit();
                    }
                    final ChangelogFragment.ChangelogLoadTask changelogTask = new ChangelogFragment.ChangelogLoadTask();
                    // Holds the activity through a WeakReference, so the background load does not
                    // keep a destroyed activity alive.
                    changelogTask.activityRef = new WeakReference<>(BaseMainActivity.this);
                    changelogTask.execute(new Void[0]);
                }
                sharedPreferences.edit().putInt("bv", currentVersionCode).apply();
            }
        }
        // Launch Prefs
        {
            // The launch counter "abcdef_1" goes up on every creation. Both branches apply the
            // same editor, so the increment is always saved. If "abcde_2" is false, "abcdefg" also
            // gets the current time, but only while it is still 0. Example: on a first launch the
            // counter goes from 0 to 1 and the timestamp is recorded.
            final SharedPreferences sharedPreferences = getSharedPreferences("abcd_2", 0);
            final SharedPreferences.Editor edit = sharedPreferences.edit();
            final long long1 = sharedPreferences.getLong("abcdef_1", 0L);
            edit.putLong("abcdef_1", long1 + 1L);
            if (sharedPreferences.getBoolean("abcde_2", false)) {
                edit.apply();
            } else {
                if (sharedPreferences.getLong("abcdefg", 0L) == 0L) {
                    edit.putLong("abcdefg", Calendar.getInstance().getTimeInMillis());
                }
                edit.apply();
            }
        }
        // Firebase Analytics user properties
        {
            final FirebaseAnalytics instance = FirebaseAnalytics.getInstance(this);
            // A missing preference defaults to "1", which is reported as right_handed. Any other
            // stored value is reported as left_handed.
            final boolean equals = "1".equals(PreferenceManager.getDefaultSharedPreferences(this).getString("Buttons_position", "1"));
            instance.setUserProperty("Buttons_position", equals ? "right_handed" : "left_handed");
            final boolean oldTimePicker = LayoutPrefs.isAfEnabled(this);
            instance.setUserProperty("Use_old_time_picker", oldTimePicker ? "1" : "0");
            final boolean usUnitsEnabled = utils.AppUtils.isUsUnitsEnabled(this);
            instance.setUserProperty("Use_US_calendar", usUnitsEnabled ? "1" : "0");
        }
        // Kill Android activities
        {
            // The global setting always_finish_activities is the developer option that destroys
            // activities as soon as they leave the screen. When it is on, a dialog warns about it
            // and offers a way to developer settings.
            if (Settings.Global.getInt(getApplicationContext().getContentResolver(), "always_finish_activities", 0) == 1) {
                final InfoDialogFragment dialog = InfoDialogFragment.newInstance(AppUtils.getLocalizedString(StringIds.killActivities_dialogWarning, this),
                        AppUtils.getLocalizedString(StringIds.killActivities_dialogMessage, this));
                dialog.positiveButtonText = AppUtils.getLocalizedString(StringIds.killActivities_btnGoToDeveloperSettings, this);
                dialog.show(getSupportFragmentManager(), "");
            }
        }
        overridePendingTransition(ActivityAnimations.activity_open_enter, ActivityAnimations.activity_open_exit);
        CoroutineUtils.migrateAlarms(this);
        {
            final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
            //noinspection deprecation
            if (!prefs.getBoolean(AppUtils.getLocalizedString(StringIds.lhn_sud_IcPapVtpbpzw, this), false)) {
                // The preference checked above skips this whole block. The second package check
                // runs only if the first passes, and either failure shows the confirm dialog.
                createVersionChecker();
                final String firstValue = new StringCodec(new String(new byte[]{}))
                        .decode(new String(new byte[]{}));
                boolean verified = false;
                if (PackageVerifier.verify(this, getPackageName(), firstValue)) {
                    final String secondValue = new StringCodec(new String(new byte[]{}))
                            .decode(new String(new byte[]{}));
                    verified = PackageVerifier.verify(this, getPackageName(), secondValue);
                }
                if (!verified) {
                    try {
                        ConfirmDialogFragment
                                .newInstance(AppUtils.getLocalizedString(StringIds.mpluww_iqbertgdlb, this),
                                        AppUtils.getLocalizedString(StringIds.mpluww_iqbertgdlbIyow, this))
                                .show(getSupportFragmentManager(), "");
                    } catch (IllegalStateException e) {
                        // show throws IllegalStateException once the fragment manager has saved
                        // its state. That case is only logged and the dialog is dropped.
                        e.printStackTrace();
                    }
                }
            }
        }
        try {
            // startService can throw IllegalStateException when the app is not allowed to start
            // services at that moment. The error is reported and startup goes on.
            startService(new Intent(this, AlarmClockApplication.instance.components.alarmServiceClass));
        } catch (final IllegalStateException ex2) {
            CoroutineUtils.reportError(ex2);
        }
        // Migrates data stored by older versions
        VersionPrefs.getDataVersion(this);
        // Each threshold block below runs when the stored data version is under its own limit,
        // oldest first. Example: a stored 85000 skips the 60500 and 80400 blocks and runs the
        // 90000 and 120100 blocks. Every block catches its own exceptions, so one failed step does
        // not stop the later ones.
        if (VersionPrefs.getDataVersion(this) < 120200) {
            final int storedVersion = VersionPrefs.getDataVersion(this);
            if (storedVersion < 60500) {
                try {
                    final Context applicationContext = getApplicationContext();
                    final String[] columns = ProfileColumns.COLUMNS;
                    Cursor profiles;
                    // Locks on the interned string literal, so it excludes only other code that
                    // synchronizes on that same literal.
                    synchronized ("sync") {
                        profiles = AlarmDatabaseHelper.getInstance(applicationContext).getReadableDatabase()
                                .query("profiles", columns, null, null, null, null, null);
                    }
                    // A null cursor is skipped and an empty one is closed at once. Otherwise each
                    // profile row is turned into AlarmData and its alarms are updated.
                    if (profiles != null) {
                        if (!profiles.moveToFirst()) {
                            profiles.close();
                        } else {
                            final AlarmDatabase alarmDatabase = new AlarmDatabase(getApplicationContext());
                            do {
                                alarmDatabase.updateAlarmsForProfile(AlarmData.fromCursor(profiles));
                            } while (profiles.moveToNext());
                            profiles.close();
                        }
                    }
                } catch (Exception exception) {
                    // Failures are shown both as a toast and as a notification, and the migration
                    // moves on to the next step.
                    exception.printStackTrace();
                    b0_2.showToast(this, AppUtils.getLocalizedString(StringIds.nycDijfumcwUqugymlEazew, this));
                    AppUtils.showErrorNotification(this, AppUtils.getLocalizedString(StringIds.nycDijfumcwUqugymlEazew, this));
                }
                Cursor alarmsByType = null;
                try {
                    final AlarmDatabase alarmDatabase = new AlarmDatabase(this);
                    // Every type 6 alarm is rebuilt from its row, with column 1 passed to the
                    // factory. Its schedule is recalculated and the alarm is saved back. The
                    // finally block closes the cursor on both the success and the failure path.
                    alarmsByType = alarmDatabase.getAlarmsByType(6);
                    if (alarmsByType.moveToFirst()) {
                        do {
                            final BaseAlarm fromCursor = AlarmFactory
                                    .createFromCursor(alarmsByType.getInt(1), this, alarmsByType, false);
                            fromCursor.onScheduleChanged(this, false);
                            alarmDatabase.updateAlarm(fromCursor);
                        } while (alarmsByType.moveToNext());
                    }
                } catch (Exception ex3) {
                    ex3.printStackTrace();
                    b0_2.showToast(this, AppUtils.getLocalizedString(StringIds.nycDijfumcwUqugymlEazew, this));
                    AppUtils.showErrorNotification(this, AppUtils.getLocalizedString(StringIds.nycDijfumcwUqugymlEazew, this));
                } finally {
                    if (alarmsByType != null) {
                        alarmsByType.close();
                    }
                }
            }
            if (storedVersion < 80400) {
                Cursor alarmsByType = null;
                try {
                    final AlarmDatabase alarmDatabase = new AlarmDatabase(this);
                    // Types 7 and 8 are migrated in separate try blocks, so a failure with one
                    // type still lets the other be rescheduled.
                    alarmsByType = alarmDatabase.getAlarmsByType(7);
                    if (alarmsByType.moveToFirst()) {
                        do {
                            final BaseAlarm fromCursor = AlarmFactory
                                    .createFromCursor(alarmsByType.getInt(1), this, alarmsByType, false);
                            fromCursor.onScheduleChanged(this, false);
                            alarmDatabase.updateAlarm(fromCursor);
                        } while (alarmsByType.moveToNext());
                    }
                } catch (Exception ex3) {
                    ex3.printStackTrace();
                    b0_2.showToast(this, AppUtils.getLocalizedString(StringIds.nycDijfumcwUqugymlEazew, this));
                    AppUtils.showErrorNotification(this, AppUtils.getLocalizedString(StringIds.nycDijfumcwUqugymlEazew, this));
                } finally {
                    if (alarmsByType != null) {
                        alarmsByType.close();
                    }
                }
                Cursor moreAlarms = null;
                try {
                    final AlarmDatabase alarmDatabase = new AlarmDatabase(this);
                    moreAlarms = alarmDatabase.getAlarmsByType(8);
                    if (moreAlarms.moveToFirst()) {
                        do {
                            final BaseAlarm fromCursor = AlarmFactory
                                    .createFromCursor(moreAlarms.getInt(1), this, moreAlarms, false);
                            fromCursor.onScheduleChanged(this, false);
                            alarmDatabase.updateAlarm(fromCursor);
                        } while (moreAlarms.moveToNext());
                    }
                } catch (Exception ex3) {
                    ex3.printStackTrace();
                    b0_2.showToast(this, AppUtils.getLocalizedString(StringIds.nycDijfumcwUqugymlEazew, this));
                    AppUtils.showErrorNotification(this, AppUtils.getLocalizedString(StringIds.nycDijfumcwUqugymlEazew, this));
                } finally {
                    if (moreAlarms != null) {
                        moreAlarms.close();
                    }
                }
            }
            if (storedVersion < 90000) {
                try {
                    final ProfileDao profileStore = new ProfileDao(this);
                    // Gives the default profile a localized name.
                    final AlarmData profile = profileStore.getDefaultProfile();
                    profile.name = AppUtils.getLocalizedString(StringIds.lhn_vubAxkjvDsuydseSmjybzqk, this);
                    profileStore.updateProfile(profile);
                } catch (Exception ex3) {
                    ex3.printStackTrace();
                    b0_2.showToast(this, AppUtils.getLocalizedString(StringIds.nycDijfumcwUqugymlEazew, this));
                    AppUtils.showErrorNotification(this, AppUtils.getLocalizedString(StringIds.nycDijfumcwUqugymlEazew, this));
                }
            }
            if (storedVersion < 120100) {
                Cursor quickAlarms = null;
                try {
                    final AlarmDatabase alarmDatabase = new AlarmDatabase(this);
                    // Each type 5 row is read as a QuickAlarmDeprecated, so a row that builds any
                    // other class throws ClassCastException into the catch below. Its checked days
                    // and timezone offset are copied into a QuickAlarmData, and that object is
                    // stored as JSON in ringtoneUri. A type of 5 is then changed to 10 before
                    // saving.
                    quickAlarms = alarmDatabase.getAlarmsByType(5);
                    if (quickAlarms.moveToFirst()) {
                        do {
                            final QuickAlarmDeprecated alarm = (QuickAlarmDeprecated) AlarmFactory
                                    .createFromCursor(quickAlarms.getInt(1), this, quickAlarms, false);
                            final QuickAlarmDataDeprecated quickAlarmData = QuickAlarmDataDeprecated.getQuickAlarmData(alarm.rawData);
                            final long[] checkedDays = quickAlarmData.checkedDays;
                            final QuickAlarmData newData = new QuickAlarmData(checkedDays);
                            newData.timezoneOffset = quickAlarmData.mTimezoneOffset;
                            alarm.ringtoneUri = new Gson().toJson(newData);
                            if (alarm.alarmType == 5) {
                                alarm.alarmType = 10;
                            }
                            alarmDatabase.updateAlarm(alarm);
                        } while (quickAlarms.moveToNext());
                    }
                } catch (Exception ex3) {
                    ex3.printStackTrace();
                    b0_2.showToast(this, AppUtils.getLocalizedString(StringIds.nycDijfumcwUqugymlEazew, this));
                    AppUtils.showErrorNotification(this, AppUtils.getLocalizedString(StringIds.nycDijfumcwUqugymlEazew, this));
                } finally {
                    if (quickAlarms != null) {
                        quickAlarms.close();
                    }
                }
            }
            // Writes 120200 under "j" with commit, after all blocks have run, whether or not any
            // of them failed.
            PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("j", 120200).commit();
        }
        AlarmClockApplication.logPowerState(this);
        // The battery warning is shown on every creation until the user picks the dialog's "don't
        // show again" option, which isDontShowAgain reads.
        if (!BatteryWarningFragment.isDontShowAgain(this)) {
            final BatteryWarningFragment batteryDialog = new BatteryWarningFragment();
            final Bundle arguments = new Bundle();
            arguments.putString("cx_batteryOptimizations_message", AppUtils.getLocalizedString(StringIds.lhn_bkwgOpxDpnt_Sbxvihd, this));
            batteryDialog.setArguments(arguments);
            batteryDialog.show(getSupportFragmentManager(), "");
        }
        // Volume keys adjust stream 5 (the notification stream) on devices that isMotoDevice
        // accepts, and stream 4 (the alarm stream) everywhere else.
        if (AlarmPrefs.isMotoDevice(this)) {
            this.setVolumeControlStream(5);
        } else {
            this.setVolumeControlStream(4);
        }
        // A one-shot flag: the preference is removed before the dialog is shown, so the dialog
        // appears once per time the flag is set.
        if (PreferenceManager.getDefaultSharedPreferences(this).contains("")) {
            PreferenceManager.getDefaultSharedPreferences(this).edit().remove("").apply();
            final InfoDialogFragment infoDialog = InfoDialogFragment.newInstance(AppUtils.getLocalizedString(StringIds.le_bmjybzqk_bqrcbzDxNeyDucldsp, this),
                    AppUtils.getLocalizedString(StringIds.le_bmjybzqk_bqrcbzDxNeyDucldsp_EayzaIdkh, this) + "\n\n" + AppUtils.getLocalizedString(StringIds.le_bmjybzqk_bqrcbzDxNeyDucldsp_Oom, this));
            infoDialog.positiveButtonText = AppUtils.getLocalizedString(StringIds.ylcvqixbaxIwgc_CqhypmAhvqck, this);
            infoDialog.show(getSupportFragmentManager(), "");
        }
        // Remote config: settings, defaults and fetch
        final FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        // Keeps the library's default minimum fetch interval and registers two integer defaults.
        // They apply until fetched values are in use.
        remoteConfig.setConfigSettingsAsync(new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(FirebaseRemoteConfigSettings.DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS).build());
        final Map<String, Object> defaults = new HashMap<>(2);
        defaults.put(AppUtils.getLocalizedString(StringIds.lhn_zurhfoCxotxe_qzkSsmxpednsOh, this), 26);
        defaults.put(AppUtils.getLocalizedString(StringIds.lhn_zurhfoCxotxe_wcrkuMnxdaymwtp, this), 2);
        remoteConfig.setDefaultsAsync(defaults);
        // fetch only downloads the values. The result goes to RemoteConfigCompleteListener, which
        // is given this instance.
        remoteConfig.fetch()
                .addOnCompleteListener(new RemoteConfigCompleteListener(remoteConfig));
        final UpdatePrompter updatePrompter = new UpdatePrompter(this);
        // Kept in helperHolder so onActivityResult can reach the same prompter.
        helperHolder.helper = updatePrompter;
        // Install status 11 means an in-app update has finished downloading and waits for a
        // restart, so the restart snackbar is offered.
        updatePrompter.updateManager.getAppUpdateInfo().addOnSuccessListener(info -> { if (info.installStatus() == 11) updatePrompter.showRestartSnackbar(); });
        final AppVersionChecker checker = new AppVersionChecker();
        // The address setting "url_app_version" overrides the built-in address, e.g. for a local server.
        checker.url = PreferenceManager.getDefaultSharedPreferences(this).getString("url_app_version", AppUtils.getLocalizedString(StringIds.lolwouqhsLawl, this));
        checker.context = this;
        checker.listener = this;
        // 259200000 ms is three days. With no network the UI is only refreshed. If more than three
        // days have passed since the stored check time, the server is asked. Otherwise the cached
        // version info is used. Example: a check two days ago uses the cache, and one four days
        // ago queries again.
        if (!NetworkType.isNetworkAvailable(this)) {
            refreshUi();
        } else if (System.currentTimeMillis() > this.getSharedPreferences("cxappver", 0).getLong("", 0L) + 259200000L) {
            checker.checkForUpdate();
        } else {
            try {
                final AppVersionInfo latest = AppVersionChecker.readCachedVersionInfo(this);
                final AppVersionInfo installed = AppUtils.getAppVersionInfo(this);
                // A cached version code of 0 or less counts as no usable info, and only the
                // dialogs are refreshed.
                if (latest.versionCode > 0) {
                    if (installed.versionCode > 0 && latest.versionCode > installed.versionCode && System.currentTimeMillis()
                            > this.getSharedPreferences("cxappver", 0).getLong("", 0L) + 259200000L) {
                        VersionStore.getPreferences(this).edit().putLong("", System.currentTimeMillis()).commit();
                        this.showUpdatePrompt(latest);
                    } else {
                        refreshDialogs();
                    }
                } else {
                    refreshDialogs();
                }
            } catch (AppVersionException ex) {
                // When the cached info cannot be read, this falls back to a network check.
                checker.checkForUpdate();
            }
        }
        // News is fetched only while the int "f" in "cxappver" is above 0.
        if (this.getSharedPreferences("cxappver", 0).getInt("f", 0) > 0) {
            // The address setting "url_news" overrides the built-in address, e.g. for a local server.
            final String localizedString = PreferenceManager.getDefaultSharedPreferences(this).getString("url_news", AppUtils.getLocalizedString(StringIds.lhn_vublLsft, this));
            final NewsNotifier newsNotifier = new NewsNotifier();
            // Makes sure the base ends with a slash, so that appending news_v2.txt yields a file
            // under that folder. Example: a base ending in "news" becomes "news/" followed by
            // news_v2.txt.
            if (localizedString.endsWith("/")) {
                newsNotifier.baseUrl = localizedString;
            } else {
                newsNotifier.baseUrl = localizedString.concat("/");
            }
            // The notifier gets only the application context through a WeakReference, so the
            // download does not keep this activity alive.
            final WeakReference<Context> contextRef = new WeakReference<>(getApplicationContext());
            newsNotifier.contextRef = contextRef;
            newsNotifier.listener = this;
            // The same three-day throttle as the version check applies, based on a time stored in
            // a separate preferences file.
            if (NetworkType.isNetworkAvailable(contextRef.get()) && System.currentTimeMillis() > contextRef.get()
                    .getSharedPreferences("", 0).getLong("", 0L) + 259200000L) {
                final String newsUrl = androidx.datastore.preferences.protobuf.StringBuilderHelpers.append(new StringBuilder(), newsNotifier.baseUrl, "news_v2.txt");
                final JsonSource source = new JsonSource(newsUrl);
                new JsonDownloadTask(source, newsNotifier, contextRef.get()).execute(new Void[0]);
            }
        }
        // The product configuration is one string made by joining five localized strings in order
        // and given to ProductSkus.
        final String s2 = AppUtils.getLocalizedString(StringIds.LpnnvijKqiOwf, this) + AppUtils.getLocalizedString(StringIds.LpnnvijKqiTfp, this) +
                AppUtils.getLocalizedString(StringIds.LpnnvijKqiTqsst, this) + AppUtils.getLocalizedString(StringIds.LpnnvijKqiFxvf, this) + AppUtils.getLocalizedString(StringIds.LpnnvijKqiFrws, this);
        final ProductsManager.ProductSkus productConfig = new ProductsManager.ProductSkus(s2);
        final PurchaseHandler purchaseHandler = new PurchaseHandler(this);
        // The manager is disposed in onDestroy.
        this.productsManager = new ProductsManager(this, productConfig, purchaseHandler);
        // The launching intent is handled only on first creation, not when the activity is
        // recreated from saved state. Later intents arrive through onNewIntent.
        if (savedInstanceState == null) {
            handleNotificationIntent(this.getIntent());
            showBatteryOptimizationDialog(this.getIntent());
        }
    }

    public final void onFirstStart() {
    }

    @Override
    public void onDestroy() {
        // Billing is disposed before its reference is cleared. The dispatcher is destroyed last,
        // after super.onDestroy has run.
        CoroutineUtils.logMessage(AppUtils.getLocalizedString(StringIds.lhn_aswxqxNjns_AlateqjdOzDwbufdw, this));
        final ProductsManager productsManager = this.productsManager;
        if (productsManager != null) {
            productsManager.dispose();
        }
        this.productsManager = null;
        this.dialogResultHandler = null;
        this.helperHolder = null;
        this.activityHolder = null;
        this.updateNotifier = null;
        super.onDestroy();
        this.lifecycleHelper.destroy();
    }

    @Override
    public final void onNewIntent(final Intent intent) {
        // A new intent delivered to the running activity gets the same handling as the launch
        // intent.
        super.onNewIntent(intent);
        this.handleNotificationIntent(intent);
        this.showBatteryOptimizationDialog(intent);
    }

    @Override
    public final void onPause() {
        CoroutineUtils.logMessage(AppUtils.getLocalizedString(StringIds.lhn_aswxqxNjns_AlateqjdOzPsdts, this));
        // super runs first, then PAUSED is dispatched to the shared dispatcher.
        super.onPause();
        lifecycleHelper.state = LifecycleDispatcher.State.PAUSED;
        lifecycleHelper.dispatch();
    }

    @Override
    public void onResume() {
        CoroutineUtils.logMessage(AppUtils.getLocalizedString(StringIds.lhn_aswxqxNjns_AlateqjdOzRwbvat, this));
        // super runs first, then RESUMED is dispatched to the shared dispatcher.
        super.onResume();
        lifecycleHelper.state = LifecycleDispatcher.State.RESUMED;
        lifecycleHelper.dispatch();
    }

    @Override
    public final void onStop() {
        CoroutineUtils.logMessage(AppUtils.getLocalizedString(StringIds.lhn_aswxqxNjns_AlateqjdOzSlxq, this));
        super.onStop();
        // These static values outlive the activity, so they are cleared each time it stops.
        SharedFormatter.mainScreenText = null;
        AppUtils.clearCache();
    }

    @Override
    public final void onActivityResult(final int n, final int n2, final Intent intent) {
        super.onActivityResult(n, n2, intent);
        // The result goes to the fragment in the main container, or else to the one in the content
        // view, but only if it is a BackupRestoreFragment.
        Fragment shown = getSupportFragmentManager().findFragmentById(ViewIds.vhtw_bfrDoljjzh);
        if (shown == null) {
            shown = getSupportFragmentManager().findFragmentById(android.R.id.content);
        }
        if (shown != null && shown instanceof BackupRestoreFragment) {
            shown.onActivityResult(n, n2, intent);
        }
        final UpdatePrompter updatePrompter = helperHolder.helper;
        // 70835 is the request code checked for the update flow. Any result other than RESULT_OK
        // (-1) unregisters the prompter's update listener.
        if (n == 70835 && n2 != -1) {
            updatePrompter.updateManager.unregisterListener(updatePrompter.listener);
        }
    }

    @Override
    public final void onBackPressed() {
        final ActivityHolder activityHolder = this.activityHolder;
        // The static screenIndex chooses the path. On the twelve listed screens, a visible
        // AlarmDisablerFragment refreshes the alarm service and consumes the press. On all other
        // screens, the translation prompt may be shown first.
        final int n = com.google.android.play.core.appupdate.AppGlobals.screenIndex;
        final FragmentActivity activity = activityHolder.activity;
        checkState:
        {
            if (22 != n && 17 != n && 18 != n && 26 != n && 19 != n && 20 != n && 27 != n && 21 != n && 23 != n
                    && 14 != n && 16 != n && 15 != n) {
                final SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences((Context) activity);
                final boolean b = false;
                // Once the prompt has been shown, later presses go straight to normal back
                // handling.
                if (defaultSharedPreferences.getBoolean("cx_Translator_a_3", false)) {
                    break checkState;
                }
                final SharedPreferences defaultSharedPreferences2 = PreferenceManager.getDefaultSharedPreferences((Context) activity);
                // The counter goes up on each press. The prompt fires on the press that reads 10
                // or more: the 11th counted press reads 10, stores the shown flag, shows the
                // dialog and consumes the press.
                final int int1 = defaultSharedPreferences2.getInt("cx_Translator_b_3", 0);
                boolean b2 = b;
                if (int1 >= 10) {
                    b2 = true;
                }
                defaultSharedPreferences2.edit().putInt("cx_Translator_b_3", int1 + 1).commit();
                if (b2) {
                    PreferenceManager.getDefaultSharedPreferences((Context) activity).edit().putBoolean("cx_Translator_a_3", true).commit();
                    if ("".equalsIgnoreCase(Locale.getDefault().getLanguage())) {
                        break checkState;
                    }
                }
                if (b2) {
                    InfoDialogFragment
                            .newInstance(AppUtils.getLocalizedString(StringIds.vlyd_jwtzcdjusAny, (Context) activity),
                                    AppUtils.getLocalizedString(StringIds.translateAppHelpDialogInfo, (Context) activity) + "\n\n" + AppUtils.getLocalizedString(StringIds.translateAppQuestion, (Context) activity) + "\n\n" + AppUtils.getLocalizedString(StringIds.translateApp_OpenDrabedexTranslatorWebsite, (Context) activity) + "?")
                            .show(activity.getSupportFragmentManager(), "");
                    return;
                }
            } else {
                Fragment visible = activity.getSupportFragmentManager().findFragmentById(ViewIds.vhtw_bfrDoljjzh);
                if (visible == null) {
                    visible = activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
                }
                if (visible instanceof AlarmDisablerFragment) {
                    ((AlarmDisablerFragment) visible).refreshAlarmService();
                    return;
                }
            }
        }
        // A fragment that implements Readiness decides alone: when it is not ready the default
        // back runs, and when it is ready the press is consumed with no further action. For any
        // other fragment, changer.goBack is tried, and the default back runs only if goBack
        // returns false.
        final BaseFragmentChanger changer = helper.changer;
        final Fragment current = changer.fragmentManager.findFragmentById(ViewIds.vhtw_bfrDoljjzh);
        if (current instanceof Readiness ? !((Readiness) current).isReady() : !helper.changer.goBack()) {
            try {
                CoroutineUtils.logMessage(AppUtils.getLocalizedString(StringIds.lhn_aswxqxNjns_AuhcvaLnlfQmruAen, (Context) this));
                // super.onBackPressed can throw IllegalStateException after state is saved. That
                // is only logged.
                super.onBackPressed();
            } catch (IllegalStateException ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public final void refreshDialogs() {
        if (this.isActive()) {
            FragmentActivity fragmentManager = this.updateNotifier.activity;
        }
    }

    @Override
    public final void showUpdatePrompt(final AppVersionInfo appVersionInfo) {
        // The prompt is forwarded only while isActive holds, so it is not shown on an inactive
        // activity.
        if (this.isActive()) {
            this.updateNotifier.showUpdatePrompt(appVersionInfo);
        }
    }

    @Override
    public final void onUpdateSkipped() {
        if (this.isActive()) {
            FragmentActivity fragmentManager = this.updateNotifier.activity;
        }
    }

    public VersionStore createVersionChecker() {
        return new VersionStore();
    }

    public final void refreshUi() {
        if (this.isActive()) {
            FragmentActivity fragmentManager = this.updateNotifier.activity;
        }
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // Up navigation finishes this activity instead of moving back through its screens.
        this.finish();
        return true;
    }

    @Override
    public final void onDialogResult(final boolean shown, final DialogFragment dialog) {
        // Dialog results and callback registration both go through the same DialogResultHandler,
        // which holds the registered callbacks.
        this.dialogResultHandler.onDialogResult(shown, dialog);
    }

    public final void registerCallback(final int n, final DialogFragment dialogResultCallback) {
        this.dialogResultHandler.registerCallback(n, dialogResultCallback);
    }

    @Override
    public final void clearPendingState() {
        // Goes back one screen and clears pendingReload.
        helper.changer.goBack();
        pendingReload = false;
    }

    /** The ads consent screen (32) hosted here: accepting leaves it, refusing opens the offer. */
    @Override
    public final void onAccepted() {
        helper.changer.goBack();
    }

    @Override
    public final void onRejected() {
        onAdsConsentResume();
    }

    @Override
    public final boolean onDismissRequested() {
        // Returns whether the changer actually went back, so the caller knows if the dismissal was
        // handled.
        return helper.changer.goBack();
    }

    public final void onAdsConsentResume() {
        // Opens screen 28 with a flag telling it to load only its pro view for the consent case,
        // then hides both this toolbar and, where present, the subclass's own toolbar.
        Bundle intentExtras = new Bundle(1);
        intentExtras.putBoolean("EXTRA_LoadProViewOnlyInAdsConsentOnResume", true);
        helper.changer.changeIndexWithBundle(28, intentExtras);
        toolbar.setVisibility(View.GONE);
        if (this instanceof ToolbarHost) {
            ((ToolbarHost) this).hide();
        }
    }

    /**
     * Handles extras from push messages. Only the first matching key is acted on, in this order:
     * go_to_market, go_to_dev_page, show_message, open_iap_view.
     */
    public final void handleNotificationIntent(final Intent intent) {
        if (intent != null) {
            if (intent.getExtras() != null) {
                final FragmentArgs args = new FragmentArgs("cacapp", "firebase_messaging");
                final BaseBundle extras = intent.getExtras();
                if (extras != null) {
                    for (String key : extras.keySet()) {
                        Objects.toString(extras.get(key));
                    }
                    if (extras.containsKey("go_to_market")) {
                        // The package or developer id from the extra gets the suffix from
                        // FragmentArgs. The store app link is tried first, and when no activity
                        // can handle it the web page is opened instead.
                        String s2 = com.android.billingclient.api.Builders.builderOf(extras.getString("go_to_market")).append(args.getSuffix()).toString();
                        try {
                            this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + s2)));
                        } catch (Exception e) {
                            this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + s2)));
                        }
                    } else if (extras.containsKey("go_to_dev_page")) {
                        String string = com.android.billingclient.api.Builders.builderOf(extras.getString("go_to_dev_page")).append(args.getSuffix()).toString();
                        try {
                            this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://dev?id=" + string)));
                        } catch (Exception e2) {
                            this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/dev?id=" + string)));
                        }
                    } else if (extras.containsKey("show_message")) {
                        ConfirmDialogFragment.newInstance("", extras.getString("show_message")).show(getSupportFragmentManager(), "");
                    } else if (extras.containsKey("open_iap_view")) {
                        // Only sets the static screen index to 28. Nothing here navigates to that
                        // screen.
                        com.google.android.play.core.appupdate.AppGlobals.screenIndex = 28;
                    }
                }
            }
        }
    }

    public final void showBatteryOptimizationDialog(final Intent intent) {
        if (intent != null) {
            // When the intent carries this extra, a non-cancelable battery dialog is shown with
            // the "don't show again" option hidden, unlike the one shown in onCreate.
            if (intent.hasExtra("")) {
                final BatteryWarningFragment batteryDialog = new BatteryWarningFragment();
                final Bundle arguments = new Bundle();
                arguments.putString("cx_batteryOptimizations_message", AppUtils.getLocalizedString(StringIds.le_cchsOrpDxas_Sdtxjzo_tbs31, this));
                arguments.putBoolean("cx_batteryOptimizations_hideDontShowAgain6", true);
                batteryDialog.setCancelable(false);
                batteryDialog.setArguments(arguments);
                batteryDialog.show(getSupportFragmentManager(), "");
            }
        }
    }

    /** Reloads what the main screen shows: every alarm list among its fragments reads the alarms again. */
    public final class ContentController {
        /**
         * Only fragments still added to the activity are reloaded, which skips fragments the
         * manager lists that are no longer attached.
         */
        public void reload() {
            for (androidx.fragment.app.Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof alarm.list.AlarmListFragment && fragment.isAdded()) {
                    ((alarm.list.AlarmListFragment) fragment).reloadAlarms();
                }
            }
        }

        public void refresh() {
            // Does the same as reload.
            reload();
        }
    }

    /**
     * One controller per activity, handed out by getContentController.
     */
    public final ContentController screenController = new ContentController();

    public ContentController getContentController() {
        return screenController;
    }
}
