/*
 * Edits an alarm's snooze settings through a snooze on/off toggle, an interval timer, a count
 * picker and two further toggles, each writing straight into the inherited alarm object.
 * onCreateView finds and configures the widgets, and onActivityCreated loads the alarm's values.
 * When lastAction names a non-default profile, that profile overrides and locks them. Only between
 * onResume and onPause does the fragment listen for preference changes, routing each one by key.
 * Counts above 7, intervals above 30 minutes and turning on the pro toggle are refused unless a
 * stored boolean preference is true.
 */
package app.alarm.edit;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;


import com.drabedex.alarmclock.alarm.BaseAlarm;
import com.drabedex.preference.NumberPickerPreference;
import com.drabedex.preference.TimerPreference;
import com.drabedex.preference.TogglePreference;

import java.util.concurrent.TimeUnit;

import app.alarm.days.InfoDialogFragment;
import app.logging.DebugLog;
import app.layout.LayoutIds;
import ads.consent.StringIds;
import app.resources2.ViewIds;
import app.profile.AlarmData;
import app.profile.ProfileException;
import app.alarm.store.ProfileDao;
import utils.AppUtils;

/**
 * Alarm flag bit 2 holds snooze on/off, 16384 the extra toggle and 65536 the pro toggle; every
 * enable decision below reads bit 2.
 */
public class SnoozeSettingsFragment extends BaseAlarmFragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    public TogglePreference snoozeToggle;
    public TimerPreference snoozeTimer;
    public NumberPickerPreference snoozeCountPicker;
    /**
     * Last accepted count and interval, restored into the picker and timer when a new value is
     * refused.
     */
    public int                       previousCount;
    public int                       previousTimeMillis;

    public TogglePreference proToggle;
    public TogglePreference extraToggle;

    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Snapshot taken before any edit, so the first refused value falls back to what the alarm
        // held when the screen opened.
        previousCount = alarm.snoozeCount;
        previousTimeMillis = alarm.snoozeInterval;

        snoozeToggle.setChecked(alarm.flags.isSet(2));
        snoozeTimer.setTimeInMillis(alarm.snoozeInterval);
        snoozeCountPicker.setValue(alarm.snoozeCount);
        extraToggle.setChecked(alarm.flags.isSet(16384));
        proToggle.setChecked(alarm.flags.isSet(65536));

        // The container's enabled state first follows whether the alarm is snoozed;
        // updatePreferenceStates then sets each dependent widget on its own.
        setChildrenEnabled(!alarm.isSnoozed());
        updatePreferenceStates();

        // Three cases: a snoozed alarm locks the main widgets; lastAction -1 means no profile, so
        // the widgets follow the snooze bit and lose any tag; any other value is a profile id
        // whose settings take precedence.
        if (alarm.isSnoozed()) {
            snoozeToggle.setEnabled(false);
            snoozeTimer.setEnabled(false);
            snoozeCountPicker.setEnabled(false);
        } else if (alarm.lastAction == -1) {
            snoozeToggle.setEnabled(true);
            snoozeToggle.setTag("");
            snoozeTimer.setEnabled(alarm.flags.isSet(2));
            snoozeTimer.setTag("");
            snoozeCountPicker.setEnabled(alarm.flags.isSet(2));
            snoozeCountPicker.setTag("");
        } else {
            AlarmData alarmData;
            try {
                alarmData = new ProfileDao(getActivity()).getProfile(alarm.lastAction);
            } catch (ProfileException e) {
                e.printStackTrace();
                return;
            }
            // A default profile leaves the alarm's values and the widgets as already loaded.
            if (!alarmData.isDefault()) {
                if (DebugLog.isLoggingEnabled(getActivity())) {
                    DebugLog.logMessage("Snooze: Set snooze preferences.");
                }
                ProfileBinder snoozeData = new ProfileBinder(alarmData, alarm);
                // Copies the profile's snooze bit into the alarm: profile flags 6 gives 6 & 2 = 2,
                // so snooze is on, while flags 4 gives 0 and turns it off.
                alarm.flags.setSnoozeEnabled((alarmData.flags & 2L) == 2L);
                snoozeData.f(alarm.flags.isSet(2), snoozeToggle);
                snoozeData.d();
                snoozeData.e(((AlarmData) snoozeData.a).snoozeLength, snoozeTimer);

                // The profile's snooze count overrides the alarm's own and locks the picker
                BaseAlarm profileAlarm = (BaseAlarm) snoozeData.b;
                AlarmData profile = (AlarmData) snoozeData.a;
                // The chained assignment gives both alarm counts the profile's value.
                profileAlarm.repeatCount = profileAlarm.snoozeCount = profile.snoozeCount;
                snoozeCountPicker.setEnabled(false);
                snoozeCountPicker.setValue(profile.snoozeCount);
                // The tag names the profile in brackets, so a profile called Work shows [Work].
                snoozeCountPicker.setTag("[" + ((AlarmData) snoozeData.a).name + "]");

                snoozeData.a = null;
                snoozeData.b = null;
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflated without attaching, because the fragment framework adds the returned view
        // itself.
        viewGroup = (ViewGroup) layoutInflater.inflate(LayoutIds.lhn_nhfzyofc_ssgchwjzc_lzygif, viewGroup, false);
        container = (ViewGroup) viewGroup.findViewById(ViewIds.jslau_qtkAdjsaSccatwoi);

        snoozeToggle = (TogglePreference) viewGroup.findViewById(ViewIds.jslau_xgayrn_hvjAswxeSshajw);
        snoozeTimer = (TimerPreference) viewGroup.findViewById(ViewIds.jslau_xgayrn_hbpSuzxhuLxzqlq);
        snoozeCountPicker = (NumberPickerPreference) viewGroup.findViewById(ViewIds.jslau_xgayrn_pppSuzxhuChgxl);
        extraToggle = (TogglePreference) viewGroup.findViewById(ViewIds.jslau_xgayrn_hvjSvwemPwhnvwvTcSlxvkn);
        proToggle = (TogglePreference) viewGroup.findViewById(ViewIds.jslau_xgayrn_hvjSoltmTtSzygif);

        // Titles need getActivity(), so a detached fragment returns the view with its widgets
        // found but not configured.
        if (!isAdded()) return viewGroup;

        snoozeToggle.setTitle(AppUtils.getLocalizedString(StringIds.cpeum_fexyoSocdxn, getActivity()));
        snoozeToggle.setSummary(AppUtils.getLocalizedString(StringIds.bbxvihd_mvdxxScmxgp, getActivity()));
        snoozeTimer.setTitle(AppUtils.getLocalizedString(StringIds.cpeum_xgayrnLsceco, getActivity()));
        // onSharedPreferenceChanged compares against this key to route timer changes.
        snoozeTimer.setKey("ay");
        snoozeTimer.setUseDarkAppTheme(true);
        snoozeTimer.showHours = true;
        snoozeTimer.showMinutes = true;
        snoozeTimer.showSeconds = false;
        // Five minutes (300000 ms) is only a default; onActivityCreated runs after this and
        // overwrites it with the alarm's interval.
        snoozeTimer.setTimeInMillis(TimeUnit.MINUTES.toMillis(5L));
        // Sets a minimum selection of 60 seconds, which is one minute, since seconds are hidden.
        snoozeTimer.setMinSelectionTimeInSeconds(60);
        snoozeCountPicker.setTitle(AppUtils.getLocalizedString(StringIds.cpeum_xgayrnCcjlc, getActivity()));
        // Picker range is 1 to 100; the stricter limit of 7 is applied in
        // onSharedPreferenceChanged.
        snoozeCountPicker.setMinValue(1);
        snoozeCountPicker.setMaxValue(100);
        extraToggle.setTitle(AppUtils.getLocalizedString(StringIds.cpeum_xhxfwPscqjntTxSdthlo, getActivity()));
        proToggle.setTitle(AppUtils.getLocalizedString(StringIds.cpeum_xamuwTpScmxgp, getActivity()));
        proToggle.setSummary(AppUtils.getLocalizedString(StringIds.bbxvihd_erstfTdSwvzim, getActivity()));

        return viewGroup;
    }

    @Override
    public final void onPause() {
        // Mirrors the guard in onResume, so a detached fragment only makes the superclass call.
        if (!isAdded()) {
            super.onPause();
            return;
        }
        // Listening stops here and restarts in onResume, so changes are handled only while the
        // fragment is resumed.
        snoozeToggle.setOnPreferenceChangedListener(null);
        snoozeTimer.setOnPreferenceChangedListener(null);
        snoozeCountPicker.setOnPreferenceChangedListener(null);
        proToggle.setOnPreferenceChangedListener(null);
        extraToggle.setOnPreferenceChangedListener(null);
        super.onPause();
    }

    @Override
    public final void onResume() {
        if (!isAdded()) {
            super.onResume();
            return;
        }
        // Registered after onActivityCreated has filled in the widgets, so those initial values
        // are set before this listener is in place.
        snoozeToggle.setOnPreferenceChangedListener(this);
        snoozeTimer.setOnPreferenceChangedListener(this);
        snoozeCountPicker.setOnPreferenceChangedListener(this);
        proToggle.setOnPreferenceChangedListener(this);
        extraToggle.setOnPreferenceChangedListener(this);
        super.onResume();
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Each branch matches the changed key to one widget; a key that matches none is ignored.
        if (snoozeToggle.getKey()
                        .equals(key)) {
            alarm.flags.setSnoozeEnabled(snoozeToggle.checked);

            // Turning snooze on copies the picker count into both alarm counts and checks the
            // current interval; turning it off only clears the bit and keeps the stored values.
            if (snoozeToggle.checked) {
                int count = snoozeCountPicker.getValue();
                // A picker value of 0 falls back to 3, which is also written back to the picker.
                if (count == 0) {
                    count = 3;
                    snoozeCountPicker.setValue(count);
                }

                alarm.snoozeCount = count;
                alarm.repeatCount = count;

                saveSnoozeTime();
            }
            updatePreferenceStates();

        } else if (snoozeCountPicker.getKey()
                                    .equals(key)) {
            // Without the stored boolean preference, counts above 7 are refused: picking 8 shows
            // the info dialog and puts previousCount back, while any other pick becomes the new
            // previousCount.
            if (!preferences.getBoolean(AppUtils.getLocalizedString(StringIds.lhn_sud_IcPapVtpbpzw, getActivity()), false) && snoozeCountPicker.getValue() > 7) {
                InfoDialogFragment info = InfoDialogFragment.newInstance(AppUtils.getLocalizedString(StringIds.le_yze_thkaubpacIuPawVjkesgw, getActivity()),
                                                                         AppUtils.getLocalizedString(StringIds.le_yze_idyOwmmIlov, getActivity()));
                info.positiveButtonText = AppUtils.getLocalizedString(StringIds.le_yze_vtoutDwudnypwkux, getActivity());
                info.show(getActivity().getSupportFragmentManager(), "ba");
                snoozeCountPicker.setValue(previousCount);
            } else {
                previousCount = snoozeCountPicker.getValue();
            }

            // Runs after either path, so the alarm receives the restored count when the pick was
            // refused.
            int count = snoozeCountPicker.getValue();
            if (count == 0) {
                count = 3;
                snoozeCountPicker.setValue(count);
            }

            alarm.snoozeCount = count;
            alarm.repeatCount = count;

        } else if (snoozeTimer.getKey()
                              .equals(key)) {
            saveSnoozeTime();

        } else if (extraToggle.getKey()
                              .equals(key)) {
            // After bit 16384 is written, the toggle stays enabled only if snooze is on and
            // alarmKind is non-zero, the same rule updatePreferenceStates uses.
            alarm.flags.set(16384, extraToggle.checked);

            boolean enableExtra = alarm.flags.isSet(2) && alarm.alarmKind != 0;
            extraToggle.setEnabled(enableExtra);

        } else if (proToggle.getKey()
                            .equals(key)) {
            // This check reads the default shared preferences rather than the preferences field.
            // Without the flag, the toggle is forced off, so bit 65536 is written as false.
            if (!PreferenceManager.getDefaultSharedPreferences(getActivity())
                                  .getBoolean(AppUtils.getLocalizedString(StringIds.lhn_sud_IcPapVtpbpzw, getActivity()), false)) {
                InfoDialogFragment info = InfoDialogFragment.newInstance(AppUtils.getLocalizedString(StringIds.le_yze_thkaubpacIuPawVjkesgw, getActivity()), AppUtils.getLocalizedString(StringIds.le_yze_idyOwmmIlov, getActivity()));
                info.positiveButtonText = AppUtils.getLocalizedString(StringIds.le_yze_vtoutDwudnypwkux, getActivity());
                info.show(getActivity().getSupportFragmentManager(), "ba");
                proToggle.setChecked(false);
            }
            alarm.flags.set(65536, proToggle.checked);
        }
    }

    /**
     * Update components enable/disable state
     */
    public final void updatePreferenceStates() {
        // The snooze toggle itself is not changed here, only the widgets that depend on it.
        if (alarm.isSnoozed()) {
            snoozeCountPicker.setEnabled(false);
            snoozeTimer.setEnabled(false);
            proToggle.setEnabled(false);
            extraToggle.setEnabled(false);
        } else {
            snoozeCountPicker.setEnabled(alarm.flags.isSet(2));
            snoozeTimer.setEnabled(alarm.flags.isSet(2));
            proToggle.setEnabled(alarm.flags.isSet(2));

            // The extra toggle also needs a non-zero alarmKind, so snooze on with alarmKind 0
            // still disables it.
            boolean enableExtra = alarm.flags.isSet(2) && alarm.alarmKind != 0;
            extraToggle.setEnabled(enableExtra);
        }
    }

    /**
     * Stores the picked snooze time, or shows the info dialog and restores the previous time
     */
    public final void saveSnoozeTime() {
        // Accepted when the preference is true or the time is at most 30 minutes (1800000 ms). A
        // pick of 20 minutes is stored, but 45 minutes (2700000 ms) without the preference shows
        // the dialog and resets the timer.
        if (preferences.getBoolean(AppUtils.getLocalizedString(StringIds.lhn_sud_IcPapVtpbpzw, getActivity()), false) || snoozeTimer.getTimeInMillis() <= TimeUnit.MINUTES.toMillis(30L)) {
            // An accepted value also becomes the restore point for the next refusal.
            alarm.snoozeInterval = (int) snoozeTimer.getTimeInMillis();
            previousTimeMillis = alarm.snoozeInterval;
        } else {
            final InfoDialogFragment infoDialogFragment = InfoDialogFragment.newInstance(AppUtils.getLocalizedString(StringIds.le_yze_thkaubpacIuPawVjkesgw, getActivity()), AppUtils.getLocalizedString(StringIds.le_yze_idyOwmmIlov, getActivity()));
            infoDialogFragment.positiveButtonText = AppUtils.getLocalizedString(StringIds.le_yze_vtoutDwudnypwkux, getActivity());
            infoDialogFragment.show(getActivity().getSupportFragmentManager(), "ba");
            snoozeTimer.setTimeInMillis(previousTimeMillis);
        }
    }

    @Override
    public final void enableContainer() {
        setChildrenEnabled(true);
    }
}
