/*
 * Edits one alarm profile or creates a new one on a settings screen. onCreate picks the mode and
 * the AlarmData from the fragment arguments or the activity's intent. onCreateView binds every
 * preference to that profile's fields and flag bits. The save menu item copies the preferences
 * back, rejects a duplicate name, and inserts or updates the row through ProfileDao. Preference
 * changes reach onSharedPreferenceChanged only between onResume and onPause, where they keep the
 * title, the preview volume and the enabled states in step. Storage permission for the ringtone
 * picker runs through PermissionManager, the request dialog, a retry snackbar and
 * onActivityResult.
 */
package app.backup;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.activity.b0_2;

import app.profile.AlarmData;
import app.profile.ProfileException;
import app.alarm.days.InfoDialogFragment;
import app.alarm.days.PermissionRequestDialogFragment;
import app.alarm.store.AlarmDatabase;
import app.alarm.store.ProfileDao;
import app.base.BaseActivity;
import app.navigation.FragmentDialogController;
import app.base.ScreenId;
import app.logging.DebugLog;
import app.permission.PermissionManager;
import app.permissions.PermissionNames;
import app.permission.PermissionRequestCallback;
import app.permission.PermissionResultListener;
import app.res.ArrayIds;
import app.resources4.DrawableIds;
import app.layout.LayoutIds;
import ads.consent.StringIds;
import app.resources2.ViewIds;
import app.ringtone.MediaPlayerActions;
import utils.AppUtils;
import media.ringtone.FilePathException;
import media.ringtone.MediaItem;

import com.drabedex.alarmclock.application.AlarmClockApplication;
import com.drabedex.preference.EditTextPreference;
import com.drabedex.preference.NumberPickerPreference;
import com.drabedex.preference.Preference;
import com.drabedex.preference.SeekBarPreference;
import com.drabedex.preference.Separator;
import com.drabedex.preference.TimerPreference;
import com.drabedex.preference.TogglePreference;
import com.drabedex.preference.v3.RingtonePreference;
import com.drabedex.utils.system.android.permission.RequestPermissionData;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;

@ScreenId(13)
public class ProfileEditFragment extends SettingsScreenFragment implements SharedPreferences.OnSharedPreferenceChangeListener, PermissionResultListener {

    /**
     * The same string serves as the screen title, as the name of a new profile, and as the
     * fallback name when the name field is left empty on save.
     */
    @Override
    public final int getTitleResId() {
        return StringIds.yyzoqbj;
    }

    /**
     * True only when the arguments ask for editing and also carry a profile id. False selects
     * create mode, which hides the help item and uses a different save title.
     */
    public boolean isEditMode;

    /**
     * Static, so one value is shared by every instance. Both onCreate and onDestroy reset it to
     * -1, meaning no profile.
     */
    public static long profileId = -1;

    /**
     * The profile being edited. onCreateView fills the preferences from it, and the save item
     * writes their values back into it.
     */
    public AlarmData profile;

    // --- Pref --------------------------------------------------------------------
    public EditTextPreference profileNamePref;

    public Preference profileInfoPref;

    public RingtonePreference ringtonePref;
    public TimerPreference alarmLengthPref;
    public SeekBarPreference ringtoneVolumePref;

    public TogglePreference increasingPref;
    public SeekBarPreference startVolumePref;
    public TimerPreference increasingTimePref;

    public TogglePreference ringtoneInSilentPref;
    public TogglePreference ringtoneInVibratePref;
    public TogglePreference vibratePref;

    public TogglePreference snoozePref;
    public TimerPreference snoozeLengthPref;
    public NumberPickerPreference snoozeCountPref;

    /**
     * Text appended after a space to the info summary of a non-default profile. It stays empty
     * when the extras carry none.
     */
    public String profileAlarms = "";


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reset first so that a value left by an earlier instance does not carry into this one.
        profileId = -1;

        Intent intent = null;
        // Fragment arguments take priority; the activity's intent extras are read only when no
        // arguments were set.
        Bundle extras = getArguments();
        if (extras == null) {
            intent = requireActivity().getIntent();
            if (intent != null) {
                extras = intent.getExtras();
            }
        }

        if (extras != null) {
            isEditMode = extras.getBoolean("KEY_IsInEditMode", true);
            profileId = extras.getLong("KEY_ProfileId", -1);
            profileAlarms = extras.getString("KEY_ProfileAlarms", "");
            // A missing id forces create mode even when KEY_IsInEditMode is true. For example,
            // extras holding only KEY_IsInEditMode=true end in create mode, because the id
            // defaults to -1. With no extras at all, isEditMode keeps its default of false.
            if (profileId == -1) {
                isEditMode = false;
            }
        }

        mediaPlayerActions = AlarmClockApplication.instance.components.mediaPlayerActions;
        alarmUtils = new b0_2();
        // The callback passed here opens the permission request dialog whenever PermissionManager
        // asks for it.
        permissionManager = new PermissionManager(this, permissionCallback);

        // Create mode starts from a new AlarmData named with the localized default title. Edit
        // mode loads by id. On ProfileException the message goes to b0_2.showToast and profile is not
        // assigned.
        if (!isEditMode) {
            profile = new AlarmData(AppUtils.getLocalizedString(StringIds.yyzoqbj, requireActivity()));
        } else {
            ProfileDao dao = new ProfileDao(requireActivity());

            try {
                profile = dao.getProfile(profileId);
            } catch (ProfileException e) {
                b0_2.showToast(requireActivity(), e.getMessage());
            }
        }

        // Without this, onCreateOptionsMenu is never called and the help and save items do not
        // appear.
        setHasOptionsMenu(true);

        // Logs an analytics screen_view event carrying the localized screen name.
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(requireActivity());
        String screenName = getResourceString(StringIds.phLxowjk_Swcuwceb_PawvneqEvru);
        Bundle bundle = new Bundle(1);
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName);
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }

    public MenuItem helpMenuItem;
    public MenuItem saveMenuItem;

    public b0_2 alarmUtils;
    public MediaPlayerActions mediaPlayerActions;

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The item is added under one string resource and then retitled with the localized form of
        // another.
        helpMenuItem = menu.add(getResourceString(StringIds.le_kcjyhz_vnmsicAsw));
        helpMenuItem.setTitle(AppUtils.getLocalizedString(StringIds.le_kcjyhz_vnmsic, requireActivity()));

        helpMenuItem.setIcon(DrawableIds.rj_mmbjmq_oqjht_24oy);
        helpMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        helpMenuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public final boolean onMenuItemClick(MenuItem item) {
                // Opens an info dialog that uses the localized help text as its title and an empty
                // message.
                InfoDialogFragment.newInstance(AppUtils.getLocalizedString(StringIds.le_kcjyhz_vnmsic, requireActivity()), "")
                        .show(getParentFragmentManager(), "g");
                return true;
            }
        });


        saveMenuItem = menu.add(getResourceString(StringIds.le_kcjyhz_kjws));
        saveMenuItem.setIcon(DrawableIds.rj_mwdj_iracf_24mw);
        // Save always sits in the action bar, while help stays in the overflow menu.
        saveMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        saveMenuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public final boolean onMenuItemClick(MenuItem item) {
                // result turns true only after a successful insert or update, and only then does
                // the screen go back.
                boolean result = false;
                ProfileDao dao = new ProfileDao(requireActivity().getApplicationContext());
                String message;


                if (DebugLog.isLoggingEnabled(requireActivity())) {
                    DebugLog.logMessage("Fill profile from preferences");
                }
                // An empty name falls back to the default profile title, so a profile is never
                // stored with an empty name.
                if (!TextUtils.isEmpty(profileNamePref.getText()))
                    profile.name = profileNamePref.getText();
                else
                    profile.name = getString(StringIds.yyzoqbj);

                // Times come back as long milliseconds and are narrowed to int. Three minutes is
                // 180000, well inside the int range.
                profile.length = (int) alarmLengthPref.getTimeInMillis();
                profile.ringtone = ringtonePref.getRingtonePath();
                profile.volume = ringtoneVolumePref.getPosition();

                // Bit 0x1000 holds the increasing-volume toggle. onCreateView reads the same mask,
                // so loading and saving stay consistent only while both use it.
                if (increasingPref.checked)
                    profile.flags |= 0x1000L;
                else
                    profile.flags &= ~0x1000L;

                profile.startVolume = startVolumePref.getPosition();
                profile.increasingTime = (int) increasingTimePref.getTimeInMillis();


                // Bit 0x80 holds the silent-mode toggle. Only that bit changes here; all other
                // flag bits are kept.
                if (ringtoneInSilentPref.checked)
                    profile.flags |= 0x80L;
                else
                    profile.flags &= ~0x80L;

                // These two toggles are saved through setters, while onCreateView reads them
                // straight from bits 0x800 and 0x400.
                profile.setInVibrateMode(ringtoneInVibratePref.checked);
                profile.setVibrate(vibratePref.checked);


                // Bit 2 holds the snooze toggle. Snooze length and count are saved whether or not
                // the toggle is set.
                if (snoozePref.checked)
                    profile.flags |= 2L;
                else
                    profile.flags &= ~2L;

                profile.snoozeLength = (int) snoozeLengthPref.getTimeInMillis();

                profile.snoozeCount = snoozeCountPref.getValue();


                // Create mode rejects any existing row with the same name. A match shows a toast,
                // saves nothing and leaves the screen open.
                if (!isEditMode) {
                    Cursor cur = dao.rawQuery2("SELECT * FROM profiles WHERE name = ?", new String[]{profile.name});
                    if (cur.moveToFirst()) {
                        cur.close();

                        b0_2.showLocalizedToast(StringIds.yyzoqbjNmwwMvgiBnUyrykj, requireActivity());
                    } else {
                        cur.close();

                        try {
                            if (profile == null) {
                                throw new ProfileException(AppUtils.getLocalizedString(
                                        StringIds.nyc_kezepxlCssprnAwjzcPkapaufEbncfDnnysbfsgw, dao.context));
                            }
                            // A return of -1 from insertRow leaves result false, so the screen
                            // stays open.
                            long i = dao.insertRow("profiles", ProfileDao.toContentValues(profile));
                            if (i != -1)
                                result = true;
                        } catch (ProfileException e) {
                            b0_2.showToast(requireActivity(), e.getMessage());
                        }
                    }

                    if (DebugLog.isLoggingEnabled(requireActivity())) {
                        message = "Create alarm profile:" + result;
                        DebugLog.logMessage(message);
                    }

                } else {
                    // Edit mode excludes its own row, so keeping the current name passes. Renaming
                    // profile 5 to a name already held by profile 7 is rejected with the same
                    // toast.
                    Cursor cur = dao.rawQuery2("SELECT * FROM profiles WHERE name = ? AND _id <> ?", new String[]{
                            profile.name, Long.toString(profile.id)
                    });
                    if (cur.moveToFirst()) {
                        cur.close();

                        b0_2.showLocalizedToast(StringIds.yyzoqbjNmwwMvgiBnUyrykj, requireActivity());
                    } else {
                        cur.close();

                        try {
                            // After the row is updated, alarms tied to this profile are refreshed,
                            // except when it is the default profile.
                            dao.updateProfile(profile);

                            // update alarms
                            AlarmDatabase alarmDatabase = new AlarmDatabase(requireActivity());

                            if (!profile.isDefault()) {
                                alarmDatabase.updateAlarmsForProfile(profile);
                            }
                            result = true;
                        } catch (ProfileException e) {
                            b0_2.showToast(requireActivity(), e.getMessage());
                        }
                    }

                    if (DebugLog.isLoggingEnabled(requireActivity())) {
                        message = "Edit alarm profile:" + result;
                        DebugLog.logMessage(message);
                    }
                }

                // Going back uses the activity's FragmentDialogController. The click is reported
                // as handled whether or not saving succeeded.
                if (result) ((FragmentDialogController) ((BaseActivity<?>) requireActivity()).helper).changer.goBack();
                return true;
            }
        });

        // Edit mode shows help and uses one save title; create mode hides help and uses another.
        if (isEditMode) {
            helpMenuItem.setVisible(true);
            saveMenuItem.setTitle(AppUtils.getLocalizedString(StringIds.le_kcjyhz_myeoic, requireActivity()));
        } else {
            helpMenuItem.setVisible(false);
            saveMenuItem.setTitle(AppUtils.getLocalizedString(StringIds.le_kcjyhz_kjws, requireActivity()));
        }

        // The default profile never shows help, even in edit mode.
        if (profile.isDefault()) {
            helpMenuItem.setVisible(false);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(LayoutIds.lhn_nhfzyofc_gtrcpypa_ukapaufssgc, container, false);
        hideBannerIfNeeded(viewGroup);


        profileInfoPref = viewGroup.findViewById(ViewIds.yyzoqbj_qnlPscugulIwne);
        // The default profile gets a fixed summary. Any other profile shows its label followed by
        // the alarm text taken from the extras.
        if (profile.isDefault()) {
            profileInfoPref.setSummary(getResourceString(StringIds.lhn_vubAxkjvDsuydseSmjybzqkSvabyaf));
        } else {
            profileInfoPref.setSummary(getResourceString(StringIds.lhn_CxfgsokIoOifnyPawvneqcSdnapph) + " " + profileAlarms);
        }


        // Only entries 1 to 3 of this array become section titles, so the array needs at least
        // four entries.
        String[] alarmCategoryNames = AppUtils.getLocalizedStringArray(ArrayIds.whgroqybaxAubfb, requireActivity());


        Separator separator = viewGroup.findViewById(ViewIds.yyzoqbj_eohjsoimaAwjzcSxfdawhg);
        separator.setTitle(alarmCategoryNames[1]);

        separator = viewGroup.findViewById(ViewIds.yyzoqbj_eohjsoimaRtwojtgqSwcuwceb);
        separator.setTitle(alarmCategoryNames[2]);

        separator = viewGroup.findViewById(ViewIds.yyzoqbj_eohjsoimaSyxwpjSqdlrouh);
        separator.setTitle(alarmCategoryNames[3]);



        // Alarm length shows minutes and seconds but no hours, and its smallest selection is five
        // seconds. The profile's own length is applied later in this method.
        alarmLengthPref = viewGroup.findViewById(ViewIds.yyzoqbj_fsensAayatLnvwya);
        // Keys let onSharedPreferenceChanged tell which preference changed; the name and volume
        // keys are matched there.
        alarmLengthPref.setKey("profile_barAlarmLength");
        alarmLengthPref.setTitle(AppUtils.getLocalizedString(StringIds.cpeum_fembeLfbvrq, requireActivity()));

        alarmLengthPref.setUseDarkAppTheme(true);
        TimerPreference timerPreference1 = alarmLengthPref;
        timerPreference1.showHours = false;
        timerPreference1.showMinutes = true;
        timerPreference1.showSeconds = true;

        alarmLengthPref.setMinutes(3);
        alarmLengthPref.setMinSelectionTimeInSeconds(5);



        profileNamePref = viewGroup.findViewById(ViewIds.yyzoqbj_qnlPscugulNjuu);
        profileNamePref.setKey("profile_edtProfileName");
        profileNamePref.setTitle(AppUtils.getLocalizedString(StringIds.yyzoqbjNmww, requireActivity()));
        // This default text is overwritten with profile.name before the view is returned.
        profileNamePref.setText(AppUtils.getLocalizedString(StringIds.yyzoqbj, requireActivity()));
        // The default profile's name cannot be edited.
        if (profile.isDefault()) profileNamePref.setEnabled(false);


        ringtonePref = viewGroup.findViewById(ViewIds.yyzoqbj_bbxRjbvrxup);
        ringtonePref.setKey("profile_prfRingtone");
        ringtonePref.setTitle(AppUtils.getLocalizedString(StringIds.lhn_byyeq_jrouimwl, requireActivity()));
        ringtonePref.setMediaPlayerSate(alarmUtils);
        ringtonePref.setFragment(this);
        ringtonePref.setDefaultSound(MediaItem.createDefaultRingtone(requireActivity(), AppUtils.getLocalizedString(StringIds.le_yzukxdoflfg_prurcwdj_mvsanqamlr, requireActivity())));
        ringtonePref.setRepeating(true);
        // A click first checks storage permission with request code 25; the answer is handled in
        // onRequestPermissionsResult.
        ringtonePref.setOnPreferenceClickListener(new RingtonePrefClickListener(this));


        ringtoneVolumePref = viewGroup.findViewById(ViewIds.yyzoqbj_nkjRjbvrxupVwbzfq);
        ringtoneVolumePref.setKey("profile_barRingtoneVolume");
        ringtoneVolumePref.setTitle(AppUtils.getLocalizedString(StringIds.cpeum_ahxeenPclca, requireActivity()));


        increasingPref = viewGroup.findViewById(ViewIds.yyzoqbj_fqdIoqgcjztwo);
        increasingPref.setKey("profile_tglIncreasing");
        increasingPref.setTitle(AppUtils.getLocalizedString(StringIds.cpeum_ngobwjtwceRpypbesx, requireActivity()));


        startVolumePref = viewGroup.findViewById(ViewIds.yyzoqbj_nkjSuogrVvwduuPhioj);
        startVolumePref.setKey("profile_barStartVolumePower");
        startVolumePref.setTitle(AppUtils.getLocalizedString(StringIds.cpeum_xmmblVpzjknPzfmh, requireActivity()));


        // Increasing time uses the same minute-and-second layout and five-second minimum as the
        // alarm length.
        increasingTimePref = viewGroup.findViewById(ViewIds.yyzoqbj_fsensIcaallbqdlTuww);
        increasingTimePref.setKey("profile_barIncreasingTime");
        increasingTimePref.setTitle(AppUtils.getLocalizedString(StringIds.cpeum_ngobwjtwceTpxn, requireActivity()));

        increasingTimePref.setUseDarkAppTheme(true);
        TimerPreference timerPreference2 = increasingTimePref;
        timerPreference2.showHours = false;
        timerPreference2.showMinutes = true;
        timerPreference2.showSeconds = true;

        increasingTimePref.setMinutes(3);
        increasingTimePref.setMinSelectionTimeInSeconds(5);



        ringtoneInSilentPref = viewGroup.findViewById(ViewIds.yyzoqbj_fqdRjbvrxupIvSneqxlMprt);
        ringtoneInSilentPref.setKey("profile_tglRingtoneInSilentMode");
        ringtoneInSilentPref.setTitle(AppUtils.getLocalizedString(StringIds.cpeum_fembeIoSxjnueMwtj, requireActivity()));


        ringtoneInVibratePref = viewGroup.findViewById(ViewIds.yyzoqbj_fqdRjbvrxupIvVnudklnMcsc);
        ringtoneInVibratePref.setKey("profile_tglRingtoneInVibrateMode");
        ringtoneInVibratePref.setTitle(AppUtils.getLocalizedString(StringIds.cpeum_fembeIoVxzahenMeix, requireActivity()));


        vibratePref = viewGroup.findViewById(ViewIds.yyzoqbj_fqdVjpgycl);
        vibratePref.setKey("profile_tglVibrate");
        vibratePref.setTitle(AppUtils.getLocalizedString(StringIds.lhn_byyeq_nrcfprn, requireActivity()));


        snoozePref = viewGroup.findViewById(ViewIds.yyzoqbj_fqdAmzduSuzxhu);
        snoozePref.setKey("profile_tglAllowSnooze");
        snoozePref.setTitle(AppUtils.getLocalizedString(StringIds.cpeum_fexyoSocdxn, requireActivity()));


        snoozeLengthPref = viewGroup.findViewById(ViewIds.yyzoqbj_fsensScmxgpLmdlmt);
        snoozeLengthPref.setTitle(AppUtils.getLocalizedString(StringIds.cpeum_xgayrnLsceco, requireActivity()));
        snoozeLengthPref.setKey("profile_barSnoozeLength_2");

        snoozeLengthPref.setUseDarkAppTheme(true);
        TimerPreference timerPreference3 = snoozeLengthPref;
        timerPreference3.showHours = true;
        timerPreference3.showMinutes = true;
        timerPreference3.showSeconds = false;

        // Snooze length shows hours and minutes and starts at 5 * 60 * 1000 = 300000 ms, with a
        // 60-second minimum. profile.snoozeLength replaces that start value further down.
        snoozeLengthPref.setTimeInMillis(5 * 60 * 1000);
        snoozeLengthPref.setMinSelectionTimeInSeconds(60);


        snoozeCountPref = viewGroup.findViewById(ViewIds.yyzoqbj_nkjSocdxnCzdvj);
        snoozeCountPref.setKey("profile_barSnoozeCount");
        snoozeCountPref.setTitle(AppUtils.getLocalizedString(StringIds.cpeum_xgayrnCcjlc, requireActivity()));
        snoozeCountPref.setMinValue(1);
        // The snooze count runs from 1 to 7. It runs to 100 instead when a boolean in the default
        // shared preferences, keyed by a localized string, is true.
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireActivity());
        if (!preferences.getBoolean(AppUtils.getLocalizedString(StringIds.lhn_sud_IcPapVtpbpzw, requireActivity()), false)) {
            snoozeCountPref.setMaxValue(7);
        } else {
            snoozeCountPref.setMaxValue(100);
        }


        // Profile values are applied after all setup, so they replace every default set above.
        alarmLengthPref.setTimeInMillis(profile.length);
        profileNamePref.setText(profile.name);
        ringtonePref.setRingtone(profile.ringtone);
        ringtonePref.setVolume(profile.volume);
        // The volume goes both to the slider and to the ringtone preference's preview.
        ringtoneVolumePref.setPosition(profile.volume);

        // Each toggle is checked when its bit is set in profile.flags. For example, 0x1000 equals
        // 4096, so the test is true exactly when that bit is on.
        increasingPref.setChecked((profile.flags & 0x1000L) == 4096L);
        startVolumePref.setPosition(profile.startVolume);
        increasingTimePref.setTimeInMillis(profile.increasingTime);

        ringtoneInSilentPref.setChecked((profile.flags & 0x80L) == 128L);
        ringtoneInVibratePref.setChecked((profile.flags & 0x800L) == 2048L);
        vibratePref.setChecked((profile.flags & 0x400L) == 1024L);

        snoozePref.setChecked((profile.flags & 2L) == 2L);
        snoozeLengthPref.setTimeInMillis(profile.snoozeLength);
        snoozeCountPref.setValue(profile.snoozeCount);


        if (!profileNamePref.hasFocus()) {
            profileNamePref.requestFocus();
        }
        // Run once here so the enabled states match the loaded toggles before any change arrives.
        updateDependentPrefs();


        return viewGroup;
    }

    /**
     * Start volume and increasing time follow the increasing toggle; snooze length and count
     * follow the snooze toggle. Values of disabled preferences are still saved.
     */
    public final void updateDependentPrefs() {
        startVolumePref.setEnabled(increasingPref.checked);
        increasingTimePref.setEnabled(increasingPref.checked);

        snoozeLengthPref.setEnabled(snoozePref.checked);
        snoozeCountPref.setEnabled(snoozePref.checked);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mediaPlayerActions was taken from the application components in onCreate.
        ringtonePref.setMediaPlayerActions(mediaPlayerActions);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for request code 3333 that carries data is handled here; anything else
        // goes to the base class.
        if (requestCode == 3333 && resultCode == Activity.RESULT_OK && data != null) {
            Uri uri = data.getData();
            String path;
            boolean canAssignRingtone = true;

            try {
                // Resolves a file path from the returned URI. A FilePathException instead shows a
                // toast asking the user to pick the file with a different app.
                path = MediaItem.getPathFromUri(requireActivity(), uri);
                RequestPermissionData permissionData = new RequestPermissionData(PermissionNames.getStoragePermission(), 26);
                boolean isInAppStorage = MediaItem.isInAppStorage(path);
                // When MediaItem.isInAppStorage is true, the ringtone is assigned only if the
                // storage check with code 26 passes. Otherwise the profile keeps its previous
                // ringtone.
                if (isInAppStorage) {
                    if (!permissionManager.checkPermission(permissionData)) {
                        canAssignRingtone = false;
                    }
                }
                if (canAssignRingtone) {
                    ringtonePref.setRingtone(path);
                    // Also written straight into the profile, although saving copies
                    // ringtonePref's path again.
                    profile.ringtone = path;
                }
            } catch (FilePathException ex) {
                String message = AppUtils.getLocalizedString(StringIds.err_UseDifferentAppToPickAFile, requireActivity());
                Toast.makeText(requireActivity(), message, Toast.LENGTH_LONG).show();
            } catch (SecurityException ex) {
                // A SecurityException while resolving the path leads to a storage permission check
                // with code 26 instead of an assignment.
                RequestPermissionData permissionData = new RequestPermissionData(PermissionNames.getStoragePermission(), 26);
                permissionManager.checkPermission(permissionData);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public static final int defaultRequestCode = 0;
    public Snackbar snackbar;

    public PermissionManager permissionManager;

    public final PermissionRequestCallback permissionCallback = new PermissionRequestCallback() {

        @Override
        public final void onRequest(RequestPermissionData managerItem) {
            // PermissionManager calls this when it needs to ask. It opens a dialog holding the
            // request data and a localized message.
            PermissionRequestDialogFragment dialog = PermissionRequestDialogFragment.newInstance(managerItem,
                    getResourceString(StringIds.ylcvqixbaxIwgc_RnhoEfjjkzkdSucgypl_Rqdlmaxwb));
            dialog.show(getParentFragmentManager(), "au");
        }
    };

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] results) {
        switch (requestCode) {
            // Code 25 comes from the ringtone preference click; other request codes are ignored.
            case 25: {
                if (results.length > 0 && results[0] == PackageManager.PERMISSION_GRANTED) {
                    try {
                        // The picker opens 100 ms later instead of inside the permission callback.
                        // An IllegalStateException from posting is only printed.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public final void run() {
                                ringtonePref.openRingtonePicker();
                            }
                        }, 100);
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                } else {
                    // On denial, an indefinite snackbar offers a retry that requests the first
                    // denied permission again, this time with code 23.
                    if (permissions != null && permissions.length > 0) {
                        RequestPermissionData permissionData = new RequestPermissionData(permissions[0], 23);
                        View view = requireActivity().findViewById(ViewIds.cxMainCoordinatorLayout);

                        snackbar = Snackbar.make(view, getResourceString(StringIds.ylcvqixbaxIwgc_RnhoEfjjkzkdSucgypl_Rqdlmaxwb), Snackbar.LENGTH_INDEFINITE);
                        snackbar.setAction(getResourceString(StringIds.ylcvqixbaxIwgc_CqhypmAhvqck),
                                new SnackbarRetryListener(this, permissionData));
                        snackbar.show();
                    }
                }
            }
            break;
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Clears the shared static id. The snackbar is dismissed because it is indefinite and
        // would otherwise stay on screen.
        profileId = -1;
        if (snackbar != null) {
            snackbar.dismiss();
        }
    }

    @Override
    public final void onPause() {
        // Listeners are removed before pausing so that changes made while paused do not reach this
        // fragment. Only these five preferences report changes.
        profileNamePref.setOnPreferenceChangedListener(null);
        increasingPref.setOnPreferenceChangedListener(null);
        snoozePref.setOnPreferenceChangedListener(null);
        vibratePref.setOnPreferenceChangedListener(null);
        ringtoneVolumePref.setOnPreferenceChangedListener(null);

        super.onPause();
    }

    @Override
    public final void onResume() {
        profileNamePref.setOnPreferenceChangedListener(this);
        increasingPref.setOnPreferenceChangedListener(this);
        snoozePref.setOnPreferenceChangedListener(this);
        vibratePref.setOnPreferenceChangedListener(this);
        ringtoneVolumePref.setOnPreferenceChangedListener(this);

        super.onResume();

        // The title starts as the loaded profile name and then follows the name field through
        // onSharedPreferenceChanged.
        setScreenTitle(profile.name);
    }

    @Override
    public final void onPermissionResult(boolean hasPermission, RequestPermissionData permissionData) {
        // When the result says granted, the permission is requested through PermissionManager.
        // Otherwise the picker opens, unless the request used code 26, the app-storage check.
        if (hasPermission) {
            permissionManager.requestPermission(permissionData);
        } else if (26 != permissionData.requestCode) {
            ringtonePref.openRingtonePicker();
        }
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        // A name change updates the title, and a volume change updates the preview volume. Every
        // change, including the toggles, refreshes the dependent enabled states.
        if (profileNamePref.getKey().equals(key)) {
            setScreenTitle(profileNamePref.getText());
        } else if (ringtoneVolumePref.getKey().equals(key)) {
            ringtonePref.setVolume(ringtoneVolumePref.getPosition());
        }
        updateDependentPrefs();
    }

}
