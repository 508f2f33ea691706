/*
 * Edits an alarm's ringtone, volume, rising-volume and toggle settings and writes each change into
 * alarm as it happens. onCreate builds the player state and permission manager, onCreateView finds
 * and labels the preference views, and onActivityCreated fills them from alarm or, when alarm
 * names a stored profile, copies that profile's values in and disables the ringtone choice.
 * onResume attaches this fragment as change listener of all eight preferences and as receiver of
 * permission broadcasts, and onDestroy undoes both. Storage requests use code 23 for ringtone
 * clicks and code 24 for files returned by the picker. A denial of code 23 raises a snackbar that
 * offers the request again.
 */
package app.alarm.edit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.activity.b0_2;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.drabedex.alarmclock.alarm.BaseAlarm;
import com.drabedex.alarmclock.application.AlarmClockApplication;
import com.drabedex.preference.SeekBarPreference;
import com.drabedex.preference.TimerPreference;
import com.drabedex.preference.TogglePreference;
import com.drabedex.preference.v3.RingtonePreference;
import com.drabedex.utils.system.android.permission.RequestPermissionData;
import com.google.android.material.snackbar.Snackbar;

import app.alarm.days.PermissionRequestDialogFragment;
import app.logging.DebugLog;
import media.ringtone.FilePathException;
import media.ringtone.MediaItem;
import media.ringtone.MissingStoragePermissionException;
import app.ringtone.MediaPlayerActions;
import app.ringtone.StreamType;
import app.permission.PermissionManager;
import app.permissions.PermissionNames;
import app.permission.PermissionRequestCallback;
import app.permission.PermissionResultListener;
import app.prefs.AlarmPrefs;
import app.profile.AlarmData;
import app.profile.ProfileException;
import app.alarm.store.ProfileDao;
import app.res.ArrayIds;
import app.layout.LayoutIds;
import ads.consent.StringIds;
import app.resources2.ViewIds;
import utils.AppUtils;

public class RingtoneSettingsFragment extends BaseAlarmFragment
    implements SharedPreferences.OnSharedPreferenceChangeListener, PermissionResultListener
{
    public static final int DEFAULT_CODE = 0;

    public TogglePreference increasingToggle;
    public Button           focusButton;
    public MediaPlayerActions mediaPlayerActions;
    public PermissionManager permissionRequester;
    public b0_2 mediaPlayerState;

    public RingtonePreference ringtonePreference;
    public SeekBarPreference  volumePreference;
    public TogglePreference   vibrateToggle;
    public TogglePreference   secondToggle;
    public TogglePreference   thirdToggle;
    public SeekBarPreference  increasingStartPreference;
    public TimerPreference    timerPreference;

    public Snackbar snackbar;

    /**
     * Handed to the PermissionManager in onCreate; when invoked it shows a dialog fragment tagged
     * "au" with the same message the denial snackbar uses, so getString needs the fragment
     * attached at that moment.
     */
    public final PermissionRequestCallback permissionListener = permissionData
        -> PermissionRequestDialogFragment.newInstance(permissionData,
        getString(StringIds.ylcvqixbaxIwgc_RnhoEfjjkzkdSucgypl_Rqdlmaxwb))
        .show(getParentFragmentManager(), "au");

    /**
     * Listens for "ACTION_ON_PERMISSION_REQUEST" local broadcasts while registered in onResume,
     * and either relaunches the carried request or refreshes the ringtone preference.
     */
    public final BroadcastReceiver permissionReceiver = new BroadcastReceiver()
    {
        @Override
        public final void onReceive(Context context, Intent intent)
        {
            try
            {
                RequestPermissionData permissionData =
                    intent.getParcelableExtra("EXTRA_PERMISSION_DATA");

                // Only codes 23 and 24 are acted on. A missing extra leaves permissionData null,
                // and the NullPointerException from reading requestCode lands in the catch below,
                // which only prints it.
                switch (permissionData.requestCode)
                {
                    case 23:
                    case 24:
                    {
                        boolean isRationale = intent
                            .getBooleanExtra("EXTRA_ASK_FOR_PERMISSION", false);

                        // A true "EXTRA_ASK_FOR_PERMISSION" relaunches the same request; otherwise
                        // only code 23 refreshes the ringtone preference, and code 24 does nothing
                        // further.
                        if (isRationale)
                        {
                            permissionRequester.launchPermissionRequest(permissionData);
                        }
                        else
                        {
                            if (24 != permissionData.requestCode)
                            {
                                ringtonePreference.refresh();
                            }
                        }
                        break;
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    };

    /**
     * Needs the fields set by onCreate and onCreateView, since it hands mediaPlayerActions and
     * mediaPlayerState to the ringtone preference before copying alarm's values into every
     * control.
     */
    @Override
    public final void onActivityCreated(Bundle savedState)
    {
        super.onActivityCreated(savedState);

        ringtonePreference.setFragment(this);
        ringtonePreference.setMediaPlayerActions(mediaPlayerActions);
        ringtonePreference.setMediaPlayerSate(mediaPlayerState);
        ringtonePreference.setRepeating(true);
        ringtonePreference.setVolume(alarm.maxVolume);
        ringtonePreference.setIncreasing(alarm.flags.isSet(4096));
        // Start volume and rising time come from getClampedVolume and getRingDuration, not raw
        // fields, and the start slider's maximum is the alarm's maxVolume.
        ringtonePreference.setIncreasingStartValue(alarm.getClampedVolume());
        ringtonePreference.setIncreasingTime(alarm.getRingDuration());

        volumePreference.setPosition(alarm.maxVolume);
        increasingToggle.setChecked(alarm.flags.isSet(4096));
        increasingStartPreference.setMaxValue(alarm.maxVolume);
        increasingStartPreference.setPosition(alarm.getClampedVolume());
        timerPreference.setMaxSelectionTimeInMillis(alarm.ringTimeout);
        timerPreference.setTimeInMillis(alarm.getRingDuration());
        vibrateToggle.setChecked(alarm.flags.isSet(128));
        secondToggle.setChecked(alarm.flags.isSet(2048));
        thirdToggle.setChecked(alarm.flags.isSet(1024));

        // Ringtone is applied once the preview settings are in, and updateIncreasingControls then
        // sets the two rising-volume controls' enabled state from bit 4096 and the snooze state.
        ringtonePreference.applyRingtone(alarm.codeName, alarm.note);
        updateIncreasingControls();

        // setChildrenEnabled comes first; the branches below then set each preference one by one,
        // so their choice decides the final state.
        setChildrenEnabled(!alarm.isSnoozed());
        try
        {
            if (alarm.isSnoozed())
            {
                ringtonePreference.setEnabled(false);
                volumePreference.setEnabled(false);
                increasingToggle.setEnabled(false);
                increasingStartPreference.setEnabled(false);
                timerPreference.setEnabled(false);
                vibrateToggle.setEnabled(false);
                secondToggle.setEnabled(false);
                thirdToggle.setEnabled(false);
            }
            else if (alarm.lastAction == -1)
            {
                // With lastAction at -1 no profile is loaded: every control is enabled, the start
                // slider and timer only while bit 4096 is set, and each tag is reset to an empty
                // string.
                ringtonePreference.setEnabled(true);
                volumePreference.setEnabled(true);
                increasingToggle.setEnabled(true);
                increasingStartPreference.setEnabled(alarm.flags.isSet(4096));
                timerPreference.setEnabled(alarm.flags.isSet(4096));
                vibrateToggle.setEnabled(true);
                secondToggle.setEnabled(true);
                thirdToggle.setEnabled(true);

                ringtonePreference.setTag("");
                volumePreference.setTag("");
                increasingToggle.setTag("");
                increasingStartPreference.setTag("");
                timerPreference.setTag("");
                vibrateToggle.setTag("");
                secondToggle.setTag("");
                thirdToggle.setTag("");
            }
            else
            {
                // Any other lastAction is looked up through ProfileDao.getProfile. A
                // ProfileException skips the rest of this block, but focus is still requested
                // below. A profile whose isDefault() is true leaves alarm's own values untouched.
                AlarmData data = new ProfileDao(getActivity()).getProfile(alarm.lastAction);

                if (!data.isDefault())
                {
                    if (DebugLog.isLoggingEnabled(getActivity()))
                    {
                        getActivity();
                        DebugLog.logMessage("Ringtone: Set preferences.");
                    }

                    // Copy the profile's settings into the alarm and show them
                    ProfileBinder binder = new ProfileBinder(data, alarm);

                    String ringtonePath = data.ringtone;
                    // TextUtils.isEmpty covers both null and "", so a profile without a ringtone
                    // gets "CODE_default_alarm".
                    if (TextUtils.isEmpty(ringtonePath))
                    {
                        ringtonePath = "CODE_default_alarm";
                    }
                    ((BaseAlarm) binder.b).codeName = ringtonePath;
                    // The ringtone control is disabled and tagged with the profile name in
                    // brackets, so a profile named "Morning" gives the tag "[Morning]".
                    ringtonePreference.setEnabled(false);
                    ringtonePreference.setRingtone(ringtonePath);
                    ringtonePreference.setTag("[" + ((AlarmData) binder.a).name + "]");

                    ((BaseAlarm) binder.b).maxVolume = ((AlarmData) binder.a).volume;
                    binder.c(((BaseAlarm) binder.b).maxVolume, volumePreference);

                    ((BaseAlarm) binder.b).flags.set(4096,
                        (((AlarmData) binder.a).flags & 0x1000L) == 4096L);
                    // Each flag is copied by masking the profile's long flags with a hex value
                    // equal to the decimal bit being set: profile flags 0x1080 give true for bits
                    // 4096 and 128 and false for 2048 and 1024.
                    binder.f(((BaseAlarm) binder.b).flags.isSet(4096), increasingToggle);

                    ((BaseAlarm) binder.b).setVolume(((AlarmData) binder.a).startVolume);
                    binder.c(((BaseAlarm) binder.b).getClampedVolume(), increasingStartPreference);

                    ((BaseAlarm) binder.b).setRingDuration(((AlarmData) binder.a).increasingTime);
                    binder.e(((BaseAlarm) binder.b).getRingDuration(), timerPreference);

                    ((BaseAlarm) binder.b).flags.set(128,
                        (((AlarmData) binder.a).flags & 0x80L) == 128L);
                    binder.f(((BaseAlarm) binder.b).flags.isSet(128), vibrateToggle);

                    ((BaseAlarm) binder.b).flags.set(2048,
                        (((AlarmData) binder.a).flags & 0x800L) == 2048L);
                    binder.f(((BaseAlarm) binder.b).flags.isSet(2048), secondToggle);

                    ((BaseAlarm) binder.b).flags.set(1024,
                        (((AlarmData) binder.a).flags & 0x400L) == 1024L);
                    binder.f(((BaseAlarm) binder.b).flags.isSet(1024), thirdToggle);

                    binder.a = null;
                    binder.b = null;
                }
            }
        }
        catch (ProfileException e)
        {
            e.printStackTrace();
        }

        // Runs on every path above, including after a ProfileException, and is skipped when the
        // layout has no such button.
        if (focusButton != null)
            focusButton.requestFocus();
    }


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Handles only request code 3333 with RESULT_OK (-1) and a non-null intent; any other
        // result goes to the superclass.
        if (3333 == requestCode && -1 == resultCode && null != data)
        {
            Uri    uri                = data.getData();
            // Built before the try because the permission-failure catches reuse it; code 24 keeps
            // these results apart from ringtone clicks, which use 23.
            RequestPermissionData rpd = new RequestPermissionData(
                PermissionNames.getStoragePermission(),
                24
            );

            try
            {
                String ringtonePath = MediaItem.getPathFromUri(getActivity(), uri);

                // The preview plays before any permission check, so it is heard even when the
                // choice is not stored.
                BaseAlarmFragment.playSound(ringtonePath);

                // The path is stored only if it is outside app storage or requestPermission
                // returns true; otherwise alarm keeps its previous ringtone.
                if (!MediaItem.isInAppStorage(ringtonePath) || permissionRequester.requestPermission(rpd))
                {
                    ringtonePreference.setRingtone(ringtonePath);
                    alarm.codeName = ringtonePath;
                    // The note is read back from the preference after setRingtone, so it describes
                    // the newly chosen file.
                    alarm.note = ringtonePreference.getSelectedSongText();
                }
            }
            catch (MissingStoragePermissionException e)
            {
                // A missing storage permission and a SecurityException both fall back to the same
                // code 24 request; its broadcast result is handled by permissionReceiver.
                permissionRequester.requestPermission(rpd);
            }
            catch (FilePathException e)
            {
                // Logging uses the third entry of the localized string array and runs only when
                // debug logging is on, while the toast is shown in every case.
                if (DebugLog.isLoggingEnabled(getActivity()))
                {
                    String message = AppUtils
                        .getLocalizedStringArray(
                            ArrayIds.whgroqybaxAubfb,
                            getActivity()
                        )[2];

                    getActivity();
                    DebugLog.logException(e, message);
                }

                Toast.makeText(
                    getActivity(),
                    AppUtils.getLocalizedString(StringIds.err_UseDifferentAppToPickAFile, getActivity()),
                    Toast.LENGTH_LONG
                ).show();
            }
            catch (SecurityException e)
            {
                permissionRequester.requestPermission(rpd);
            }
        }
        else
            super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onCreate(Bundle savedState)
    {
        // The three objects built here are later used by onActivityCreated, onResume and both
        // listener classes, which reach permissionRequester through the fragment.
        super.onCreate(savedState);

        mediaPlayerState = new b0_2();
        mediaPlayerActions = AlarmClockApplication.instance.components.mediaPlayerActions;
        permissionRequester = new PermissionManager(this, permissionListener);
    }

    @Override
    public final View onCreateView(
        LayoutInflater inflater,
        ViewGroup container,
        Bundle savedState
    )
    {
        // All preference views are found first, so the fields exist even when the early return
        // below skips their setup; onResume and onDestroy check isAdded in the same way.
        ViewGroup view = (ViewGroup) inflater.inflate(
            LayoutIds.lhn_nhfzyofc_ssgchwjzc_kuxycpbt,
            container,
            false
        );

        this.container = view.findViewById(ViewIds.jslau_qtkAdjsaSccatwoi);
        ringtonePreference = view.findViewById(ViewIds.jslau_wbzqlxos_namRrvwyhzo);
        volumePreference = view.findViewById(ViewIds.jslau_wbzqlxos_zjyVxtkrxPyons);
        increasingToggle = view.findViewById(ViewIds.jslau_wbzqlxos_rpsIwkhjtesfp);
        increasingStartPreference = view.findViewById(
            ViewIds.jslau_wbzqlxos_zjyScihyVavmvfPduny
        );
        timerPreference = view.findViewById(ViewIds.jslau_wbzqlxos_rvyIwkhjtesfpTwbc);
        vibrateToggle = view.findViewById(ViewIds.jslau_wbzqlxos_rpsAuihrIzSaufbiMxkp);
        secondToggle = view.findViewById(ViewIds.jslau_wbzqlxos_rpsAuihrIzVaksoicMvon);
        thirdToggle = view.findViewById(ViewIds.jslau_wbzqlxos_rpsVrjhfmq);
        focusButton = view.findViewById(ViewIds.jslau_wbzqlxos_FxjfbMu);

        if (!isAdded())
            return view;

        ringtonePreference.setFragment(this);
        ringtonePreference.setDefaultSound(
            MediaItem.createDefaultRingtone(
                getActivity(),
                AppUtils.getLocalizedString(StringIds.le_yzukxdoflfg_prurcwdj_mvsanqamlr, getActivity())
            )
        );

        ringtonePreference.setOnPreferenceClickListener(
            new RingtonePreferenceClickListener(this)
        );

        // Devices for which AlarmPrefs.isMotoDevice is true preview on the notification stream;
        // all others use the regular percentage stream.
        if (AlarmPrefs.isMotoDevice(getActivity()))
        {
            ringtonePreference.setMediaPlayerStreamType(
                StreamType.STREAM_TYPE_PERCENTAGE_NOTIFICATION);
        }
        else
        {
            ringtonePreference.setMediaPlayerStreamType(StreamType.STREAM_TYPE_PERCENTAGE);
        }

        // The key "ac" is what onSharedPreferenceChanged compares against to route timer changes,
        // and the picker starts at 3 minutes with a 5 second minimum.
        timerPreference.setKey("ac");
        timerPreference.setTitle(AppUtils.getLocalizedString(StringIds.cpeum_ngobwjtwceTpxn, getActivity()));
        timerPreference.setUseDarkAppTheme(true);
        timerPreference.useIndependentFormat = false;
        timerPreference.toggleFormatBtnEnabled = true;
        timerPreference.detachFromParentSeconds = true;
        timerPreference.setMinutes(3);
        timerPreference.setMinSelectionTimeInSeconds(5);
        if (!ringtonePreference.hasFocus())
        {
            ringtonePreference.requestFocus();
        }

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());

        // When the boolean preference "bm" is true, the volume and rising-volume controls and four
        // related views are hidden, but the preferences still get values and listeners.
        if (prefs.getBoolean("bm", false))
        {
            volumePreference.setVisibility(View.GONE);
            increasingToggle.setVisibility(View.GONE);
            increasingStartPreference.setVisibility(View.GONE);
            timerPreference.setVisibility(View.GONE);

            view.findViewById(ViewIds.jslau_wbzqlxos_brctmmhVhxeen).setVisibility(View.GONE);
            view.findViewById(
                ViewIds.jslau_wbzqlxos_brctmmhIgobwjtwce
            ).setVisibility(View.GONE);
            view.findViewById(
                ViewIds.jslau_wbzqlxos_brctmmhSmmblVpzjkn
            ).setVisibility(View.GONE);
            view.findViewById(
                ViewIds.jslau_wbzqlxos_brctmmhIgobwjtwceTpxn
            ).setVisibility(View.GONE);
        }

        focusButton.requestFocus();
        ringtonePreference.setTitle(AppUtils.getLocalizedString(StringIds.lhn_byyeq_jrouimwl, getActivity()));
        volumePreference.setTitle(AppUtils.getLocalizedString(StringIds.cpeum_ahxeenPclca, getActivity()));
        // The rising-volume title gets a trailing "*".
        increasingToggle.setTitle(
            AppUtils.getLocalizedString(StringIds.cpeum_ngobwjtwceRpypbesx, getActivity()) + "*");
        increasingToggle.setSummary(getString(
            StringIds.cpeum_ngobwjtwceRpypbesx_Smvnogw)
        );
        increasingStartPreference.setTitle(
            AppUtils.getLocalizedString(StringIds.cpeum_xmmblVpzjknPzfmh, getActivity())
        );
        vibrateToggle.setTitle(AppUtils.getLocalizedString(StringIds.cpeum_fembeIoSxjnueMwtj, getActivity()));
        secondToggle.setTitle(
            AppUtils.getLocalizedString(StringIds.cpeum_fembeIoVxzahenMeix, getActivity())
        );
        thirdToggle.setTitle(AppUtils.getLocalizedString(StringIds.lhn_byyeq_nrcfprn, getActivity()));

        // On Android 12 (API 31) and later the summary gains two extra lines and a blank line
        // before the text shared with older versions, which show only that shared text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
        {
            thirdToggle.setSummary(
                AppUtils.getLocalizedString(StringIds.lhn_byyeq_nrcfprn_sjxjnvIxxx, getActivity())
                    + "\n"
                    + AppUtils.getLocalizedString(StringIds.lhn_byyeq_nrcfprn_sjxjnvIxxx_2, getActivity())
                    + "\n\n"
                    + AppUtils.getLocalizedString(StringIds.lhn_akrfmbq_wwqpjap, getActivity())
            );
        }
        else
        {
            thirdToggle.setSummary(
                AppUtils.getLocalizedString(StringIds.lhn_akrfmbq_wwqpjap, getActivity())
            );
        }

        return view;
    }

    @Override
    public final void onStop()
    {
        super.onStop();

        // The snackbar is made with LENGTH_INDEFINITE, so it is dismissed here to keep it from
        // outliving the visible screen.
        if (snackbar != null)
        {
            snackbar.dismiss();
        }
    }

    @Override
    public final void onDestroy()
    {
        // Unregistering runs whether or not the fragment is still added, and any exception is only
        // printed so teardown goes on.
        try
        {
            LocalBroadcastManager.getInstance(getActivity())
                .unregisterReceiver(permissionReceiver);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // When not added, the listener detachment below is skipped and only the superclass
        // teardown runs.
        if (!isAdded())
        {
            super.onDestroy();
            return;
        }

        // Detaches the fragment from all eight preferences that onResume attached it to.
        ringtonePreference.setOnPreferenceChangedListener(null);
        volumePreference.setOnPreferenceChangedListener(null);
        increasingToggle.setOnPreferenceChangedListener(null);
        increasingStartPreference.setOnPreferenceChangedListener(null);
        timerPreference.setOnPreferenceChangedListener(null);
        vibrateToggle.setOnPreferenceChangedListener(null);
        secondToggle.setOnPreferenceChangedListener(null);
        thirdToggle.setOnPreferenceChangedListener(null);

        super.onDestroy();
    }

    @Override
    public final void onRequestPermissionsResult(
        int requestCode,
        String[] permissions,
        int[] grantResults
    )
    {
        // Only code 23, from ringtone clicks, is handled here; other codes fall through with no
        // effect.
        switch (requestCode)
        {
            case 23:
            {
                // Only the first result is checked, and an empty grantResults counts as not
                // granted.
                if (grantResults.length > 0 &&
                    grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    try
                    {
                        ringtonePreference.applyRingtone(alarm.codeName, alarm.note);
                        // The refresh is posted 100 ms later on a Handler bound to the calling
                        // thread's looper, after applyRingtone has run.
                        new Handler().postDelayed(() -> ringtonePreference.refresh(), 100);
                    }
                    catch (IllegalStateException e)
                    {
                        e.printStackTrace();
                    }
                }
                else if (permissions != null && permissions.length > 0)
                {
                    // A new code 23 request is built from the first denied permission name; if
                    // permissions is null or empty, nothing is shown.
                    final RequestPermissionData rpd = new RequestPermissionData(permissions[0],
                        23);

                    // The snackbar stays until its action is tapped or onStop dismisses it, and
                    // its action relaunches the request through PermissionSnackbarListener.
                    snackbar = Snackbar.make(getActivity()
                            .findViewById(ViewIds.cxMainCoordinatorLayout),
                        getString(StringIds
                            .ylcvqixbaxIwgc_RnhoEfjjkzkdSucgypl_Rqdlmaxwb),
                        Snackbar.LENGTH_INDEFINITE);
                    snackbar.setAction(getString
                        (StringIds.ylcvqixbaxIwgc_CqhypmAhvqck),
                        new PermissionSnackbarListener(this, rpd));
                    snackbar.show();
                }
                break;
            }
        }
    }

    @Override
    public final void onResume()
    {
        // When not added, only the superclass runs and no listener or receiver is attached.
        if (!isAdded())
        {
            super.onResume();
            return;
        }

        // The ringtone preference gets the fragment and player objects again on every resume, and
        // each preference gets this fragment as its change listener before super.onResume.
        ringtonePreference.setFragment(this);
        ringtonePreference.setMediaPlayerActions(mediaPlayerActions);
        ringtonePreference.setMediaPlayerSate(mediaPlayerState);
        ringtonePreference.setOnPreferenceChangedListener(this);
        volumePreference.setOnPreferenceChangedListener(this);
        increasingToggle.setOnPreferenceChangedListener(this);
        increasingStartPreference.setOnPreferenceChangedListener(this);
        timerPreference.setOnPreferenceChangedListener(this);
        vibrateToggle.setOnPreferenceChangedListener(this);
        secondToggle.setOnPreferenceChangedListener(this);
        thirdToggle.setOnPreferenceChangedListener(this);

        super.onResume();

        try
        {
            // Unregistering before registering keeps a single registration across repeated
            // resumes; any failure is swallowed silently.
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(permissionReceiver);
            LocalBroadcastManager
                .getInstance(getActivity())
                .registerReceiver(
                    permissionReceiver,
                    new IntentFilter("ACTION_ON_PERMISSION_REQUEST")
                );
        }
        catch (Exception e)
        {
        }
    }

    @Override
    public final void onPermissionResult(boolean isGranted, RequestPermissionData permissionData)
    {
        // A denial is ignored here; only a grant relaunches the request.
        if (isGranted)
        {
            permissionRequester.launchPermissionRequest(permissionData);
        }
    }

    /**
     * Sets the enabled state of the start slider and timer; being snoozed wins over bit 4096, so a
     * snoozed alarm with the bit set still has both disabled.
     */
    public final void updateIncreasingControls()
    {
        boolean increasing = alarm.flags.isSet(4096);
        if (alarm.isSnoozed())
        {
            increasingStartPreference.setEnabled(false);
            timerPreference.setEnabled(false);
        }
        else if (increasing)
        {
            increasingStartPreference.setEnabled(true);
            timerPreference.setEnabled(true);
        }
        else
        {
            increasingStartPreference.setEnabled(false);
            timerPreference.setEnabled(false);
        }
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences prefs, String key)
    {
        // The key is matched in two separate chains, ringtone and volume first, then the rest, and
        // a key matching no preference changes nothing.
        if (ringtonePreference.getKey().equals(key))
        {
            alarm.codeName = ringtonePreference.getRingtonePath();
            alarm.note = ringtonePreference.getSelectedSongText();
        }
        else if (volumePreference.getKey().equals(key))
        {
            // The new volume is also passed to the preview, but the start slider's maximum, set
            // from maxVolume in onActivityCreated, is not updated here.
            alarm.maxVolume = volumePreference.getPosition();
            ringtonePreference.setVolume(alarm.maxVolume);
        }

        if (increasingToggle.getKey().equals(key))
        {
            // Writes bit 4096, mirrors it into the preview, then refreshes the enabled state of
            // the two rising-volume controls.
            alarm.flags.set(4096, increasingToggle.checked);
            ringtonePreference.setIncreasing(increasingToggle.checked);
            updateIncreasingControls();
        }
        else if (increasingStartPreference.getKey().equals(key))
        {
            alarm.setVolume(increasingStartPreference.getPosition());
            ringtonePreference.setIncreasingStartValue(increasingStartPreference.getPosition());
        }
        else if (timerPreference.getKey().equals(key))
        {
            // The long millisecond value is narrowed to int, which stays exact up to
            // Integer.MAX_VALUE, about 24.8 days, and the preview then gets the duration read back
            // from alarm.
            alarm.setRingDuration((int) timerPreference.getTimeInMillis());
            ringtonePreference.setIncreasingTime(alarm.getRingDuration());
        }
        else if (vibrateToggle.getKey().equals(key))
        {
            alarm.flags.set(128, vibrateToggle.checked);
        }
        else if (secondToggle.getKey().equals(key))
        {
            alarm.flags.set(2048, secondToggle.checked);
        }
        else if (thirdToggle.getKey().equals(key))
        {
            alarm.flags.set(1024, thirdToggle.checked);
        }
    }

    /**
     * Re-enables all children, including those disabled in onActivityCreated for a snoozed alarm.
     */
    @Override
    public final void enableContainer()
    {
        setChildrenEnabled(true);
    }
}
