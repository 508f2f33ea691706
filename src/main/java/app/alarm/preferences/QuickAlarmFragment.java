/*
 * Edits a one-off alarm that rings either on picked calendar dates or on days of the week, with a
 * repeat list whose value "1" selects days of the week and "0" selects calendar dates.
 * onCreateView builds four preference views and registers this fragment as their change listener.
 * loadAlarmValuesIntoPreferences copies the alarm into them and ends in updateRepeatMode, which
 * shows one picker, hides the other and writes intervalData. Edits return through
 * onSharedPreferenceChanged, which updates the alarm, saves it and refreshes. The defaultState
 * field is written by onTimeSet, saveAlarm and loadAlarmValuesIntoPreferences and is what
 * isAlarmComplete returns.
 */
package app.alarm.preferences;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.activity.b0_2;

import app.alarm.edit.AlarmEditBaseFragment;
import app.alarm.edit.AlarmFlags;
import app.base.ScreenId;
import ads.consent.StringIds;
import app.time.AlarmAudio;
import app.time.CalendarUtils;
import utils.AppUtils;
import app.widget.DaysSelector;

import com.drabedex.alarmclock.alarm.QuickAlarm;
import com.drabedex.alarmclock.alarmdata.QuickAlarmData;
import com.drabedex.preference.ActivePreference;
import com.drabedex.preference.TogglePreference;
import com.drabedex.preference.v3.DaysOfWeekPreference;
import com.drabedex.preference.v3.ListPreference;
import com.drabedex.preference.v3.NextCalendarDaysPreference;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Calendar;

@ScreenId(22)
public class QuickAlarmFragment extends AlarmEditBaseFragment implements SharedPreferences.OnSharedPreferenceChangeListener
{
    /**
     * onSharedPreferenceChanged compares the incoming key against these views' keys, which
     * onCreateView assigns from these fields, to decide which editor changed.
     */
    public final String  calendarDaysKey    = "key_qa_nextcaldays";
    public final String  daysKey            = "key_qa_days60000";
    public final String  repeatKey          = "key_qa_repeat_2";
    public final String  deleteAfterEndKey = "key_qa_deleteAfterEnd";
    /**
     * These views are created in onCreateView before its isAdded check, so they are non-null
     * afterwards; the other methods dereference them without null checks and would throw if called
     * earlier.
     */
    public DaysOfWeekPreference     daysPreference;
    public NextCalendarDaysPreference calendarDaysPreference;
    public ListPreference            repeatPreference;
    public TogglePreference          deleteAfterEndPreference;

    /**
     * Cached completion result that isAlarmComplete returns as is. It starts true and is set false
     * on the paths where alarm flag 4 is found set.
     */
    public boolean defaultState = true;

    @Override
    public final void setChildrenEnabled(boolean enable)
    {
        super.setChildrenEnabled(enable);
        daysPreference.setEnabled(enable);
        calendarDaysPreference.setEnabled(enable);

        repeatPreference.setEnabled(enable);
        // In days mode (intervalData 1) the delete-after-end toggle stays disabled even when the
        // rest of the screen is enabled.
        if (enable)
            deleteAfterEndPreference.setEnabled(alarm.intervalData == 0);
        else
            deleteAfterEndPreference.setEnabled(false);
    }

    @Override
    public final int getAlarmId()
    {
        // Fixed identifier this fragment reports for its alarm kind; the other editor fragments
        // here return 4 and 2.
        return 7;
    }

    @Override
    public final boolean isAlarmComplete()
    {
        // Nothing is recomputed here: both day pickers are marked selected exactly when the cached
        // state says the alarm is incomplete.
        daysPreference.setSelected(!defaultState);
        calendarDaysPreference.setSelected(!defaultState);

        return defaultState;
    }

    @Override
    public final void onActivityCreated(Bundle args)
    {
        super.onActivityCreated(args);
        if (!isAdded())
            return;

        // The time picker is activated only on the fragment's first start, and only when the
        // shared AlarmFlags singleton has neither its sound nor its vibrate flag set; clearing
        // firstStart afterwards keeps this to once.
        if (!AlarmFlags.getInstance().soundEnabled &&
            !AlarmFlags.getInstance().vibrateEnabled &&
            firstStart)
        {
            ((ActivePreference) activeTimePreference).activate();
        }

        firstStart = false;
    }

    @Override
    public final void onTimeSet()
    {
        // Flag 8 is cleared before the base handler runs, so the base logic sees it cleared.
        alarm.flags.setFlag8(false);
        super.onTimeSet();
        // A date is picked here only in calendar mode (intervalData 0) with no weekday bits set;
        // otherwise the existing schedule is kept.
        if (alarm.intervalData == 0 && alarm.weekDays.daysBits == 0)
        {
            Calendar calendar = Calendar.getInstance();
            QuickAlarmData alarmData = new QuickAlarmData();
            // Ring today while the alarm time is still ahead, otherwise tomorrow
            if (alarm.hour >= calendar.get(Calendar.HOUR_OF_DAY) &&
                (alarm.hour != calendar.get(Calendar.HOUR_OF_DAY) || alarm.minute > calendar.get(Calendar.MINUTE)))
            {
                // Example: at 14:30 an alarm of 14:45 passes the test, so the calendar becomes
                // 14:45:00.000 today and checkedDays holds that one instant in milliseconds.
                calendar.set(Calendar.HOUR_OF_DAY, alarm.hour);
                calendar.set(Calendar.MINUTE, alarm.minute);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                alarmData.checkedDays = new long[] { calendar.getTimeInMillis() };
                ((QuickAlarm) alarm).alarmData = alarmData;
                b0_2.showToast(getActivity(),
                       AppUtils.getLocalizedString(StringIds.vzr_AbfkySwcgcgTxklh, getActivity()));
            }
            else
            {
                // Example: at 14:30 an alarm of 14:30 or 09:00 lands here. The day is added before
                // the time fields are set, so Calendar rolls month and year ends over.
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                calendar.set(Calendar.HOUR_OF_DAY, alarm.hour);
                calendar.set(Calendar.MINUTE, alarm.minute);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                alarmData.checkedDays = new long[] { calendar.getTimeInMillis() };
                ((QuickAlarm) alarm).alarmData = alarmData;
                b0_2.showToast(getActivity(),
                       AppUtils.getLocalizedString(StringIds.vzr_AbfkySwcgcgTxtzazeb, getActivity()));
            }
            // The weekday mask is cleared and then set to the single weekday of the chosen date,
            // taken from the calendar, so both pickers describe the same day before saving.
            alarm.setWeekDays(0, getActivity());
            alarm.weekDays.setDays(AlarmAudio.getDaysBits(false, calendar), true);
            daysPreference.setDays(alarm.weekDays.daysBits,
                                   AppUtils.isUsUnitsEnabled(getActivity()));
            calendarDaysPreference.setCheckedDays(alarmData.checkedDays);
            saveAlarm();
        }

        // With flag 4 set, b0_2.showToast is called and defaultState becomes false. Otherwise the alarm
        // counts as complete again.
        if (alarm.flags.hasFlag(4))
        {
            b0_2.showToast(getActivity(),
                   AppUtils.getLocalizedString(StringIds.cvlbb_xxfCgassrrTpxnOhCamxynDoic,
                                               getActivity()));
            defaultState = false;
        }
        else
        {
            defaultState = true;
        }
        // Runs after defaultState is updated so the selected states reflect the new result.
        refreshSelectedStates();
    }

    @Override
    public final void saveAlarm()
    {
        // The base save runs first. Each save with flag 4 set shows the note again, and flag 8 is
        // cleared only when flag 4 is absent.
        super.saveAlarm();
        if (alarm.flags.hasFlag(4))
        {
            b0_2.showToast(getActivity(),
                   AppUtils.getLocalizedString(StringIds.cvlbb_xxfCgassrrTpxnOhCamxynDoic,
                                               getActivity()));
            defaultState = false;
        }
        else
        {
            alarm.flags.setFlag8(false);
            defaultState = true;
        }
    }

    @Override
    public final void loadAlarmValuesIntoPreferences()
    {
        super.loadAlarmValuesIntoPreferences();

        // The alarm's own days are shown when the shared sound or repeat flag is set; otherwise
        // only the calendar dates are loaded and completeness depends on them.
        if (AlarmFlags.getInstance().soundEnabled ||
            AlarmFlags.getInstance().repeatEnabled)
        {
            // A snoozed alarm keeps both day pickers disabled.
            if (alarm.isSnoozed()){
                daysPreference.setEnabled(false);
                calendarDaysPreference.setEnabled(false);
            }

            if (alarm
                    .flags
                    .hasFlag(4))
            {
                // With flag 4 set and a snooze time that is not on today's date, the base save is
                // called directly, which skips this class's toast and defaultState update.
                if(!CalendarUtils.isSameDay(Calendar.getInstance().getTimeInMillis(),alarm.snoozeTime))
                {
                    super.saveAlarm();
                }
                else
                {
                    // The note appears only when the snooze is today and setTime is already in the
                    // past.
                    if (alarm.setTime < System.currentTimeMillis()){
                        defaultState = false;
                        b0_2.showToast(getActivity(), AppUtils.getLocalizedString(StringIds.cvlbb_xxfCgassrrTpxnOhCamxynDoic, getActivity()));
                    }

                }
            }

            calendarDaysPreference.setCheckedDays(((QuickAlarm) alarm).getAlarmData().checkedDays);
            daysPreference.setDays(alarm.weekDays.daysBits,
                                   AppUtils.isUsUnitsEnabled(getActivity()));

            if (alarm
                    .flags
                    .hasFlag(4))
            {
                defaultState = false;
            }
            else
            {
                // Without flag 4 the shared vibrateEnabled flag is set on the singleton, which
                // onActivityCreated reads.
                AlarmFlags.getInstance().vibrateEnabled = true;
            }
        }
        else
        {
            calendarDaysPreference.setCheckedDays(((QuickAlarm) alarm).getAlarmData().checkedDays);
            // An alarm with no checked dates counts as incomplete in this branch.
            defaultState = ((QuickAlarm) alarm).getAlarmData().hasCheckedDays();
        }


        // intervalData 1 maps to "1" (days mode); every other value, including 0, maps to "0"
        // (calendar mode).
        repeatPreference.saveValue((alarm.intervalData == 1) ?
                                   Integer.toString(1) :
                                   Integer.toString(0));

        // Both the preference and its selector, which can be null, are marked uninitialized.
        daysPreference.initialized = false;
        DaysSelector daysSelector = daysPreference.daysSelector;
        if (daysSelector != null)
            daysSelector.setInitialized(false);

        // The toggle mirrors alarm flag 512.
        deleteAfterEndPreference.setChecked(alarm.flags.hasFlag(512));

        // The mode is applied last, so the picker visibility and intervalData follow the value
        // just written to the repeat list.
        updateRepeatMode();

        refreshSelectedStates();
    }

    /**
     * Applies the repeat list value to the alarm and the views. It runs both on load and when the
     * repeat list changes.
     */
    public final void updateRepeatMode()
    {
        boolean isDaysMode = Integer.toString(1).equals(repeatPreference.getValue());

        if(alarm.isSnoozed()){
            deleteAfterEndPreference.setEnabled(false);
        }
        else{
            // The toggle is disabled while snoozed or in days mode.
            deleteAfterEndPreference.setEnabled(!isDaysMode);
        }
        deleteAfterEndPreference.setChecked(alarm.flags.hasFlag(512));

        // The days picker is reset and the raw data is replaced with an empty byte array on every
        // call, whichever mode follows.
        daysPreference.reset();
        alarm.setRawData(new byte[0]);

        if (isDaysMode)
        {
            daysPreference.setVisibility(View.VISIBLE);
            calendarDaysPreference.setVisibility(View.GONE);

            alarm.intervalData = 1;

            // Days mode clears flag 512 and unchecks the toggle, undoing the check set just above.
            alarm.flags.setFlag512(false);
            deleteAfterEndPreference.setChecked(false);
        }
        else
        {
            daysPreference.setVisibility(View.GONE);
            calendarDaysPreference.setVisibility(View.VISIBLE);

            // Calendar mode rebuilds the alarm data from the dates currently checked in the
            // calendar picker.
            alarm.intervalData = 0;
            ((QuickAlarm) alarm).alarmData = new QuickAlarmData(com.android.billingclient.api.AlarmDataHelpers.toArray(calendarDaysPreference.getCheckedDays()));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        // Each creation logs a "screen_view" analytics event carrying the localized screen name
        // under "screen_name".
        super.onCreate(savedInstanceState);
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        String screenName = getString(StringIds.phLxowjk_EvruAayat_Qcyhd);
        getActivity();
        Bundle params = new Bundle(1);
        params.putString("screen_name", screenName);
        firebaseAnalytics.logEvent("screen_view", params);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);

        // The views are created before the isAdded check so the fields are never null; they are
        // configured and attached only when the fragment is added.
        daysPreference = new DaysOfWeekPreference(getActivity());
        calendarDaysPreference = new NextCalendarDaysPreference(getActivity());
        repeatPreference = new ListPreference(getActivity());
        deleteAfterEndPreference = new TogglePreference(getActivity(),null);

        if (!isAdded())
            return rootView;

        daysPreference.setKey(daysKey);
        daysPreference.setDays(0, AppUtils.isUsUnitsEnabled(getActivity()));
        daysPreference.setNoDaysSelectedSummary(AppUtils.getLocalizedString(StringIds.bbxvihd_eolWfszDjfd, getActivity()));
        daysPreference.setTitle(AppUtils.getLocalizedString(StringIds.cpeum_itkc, getActivity()));
        daysPreference.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        daysPreference.setOnPreferenceChangedListener(this);

        calendarDaysPreference.setKey(calendarDaysKey);
        calendarDaysPreference.setTitle(AppUtils.getLocalizedString(StringIds.cpeum_itkc, getActivity()));
        calendarDaysPreference.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        calendarDaysPreference.setOnPreferenceChangedListener(this);

        repeatPreference.setKey(repeatKey);
        repeatPreference.setTitle(AppUtils.getLocalizedString(StringIds.cpeum_fembeRfdtyc, getActivity()));
        // Entries and entry values are parallel: the first label maps to "1" (days mode), the
        // second to "0" (calendar mode).
        repeatPreference.setEntries(new CharSequence[] {
                getString(StringIds.bbxvihd_dohnbhWcnrwh),
                getString(StringIds.bbxvihd_dohnbhOlnatvm)
        });
        repeatPreference.setEntryValues(new CharSequence[] {
                Integer.toString(1),
                Integer.toString(0)
        });

        repeatPreference.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        repeatPreference.setOnPreferenceChangedListener(this);

        deleteAfterEndPreference.setKey(deleteAfterEndKey);
        deleteAfterEndPreference.setTitle(AppUtils.getLocalizedString(StringIds.cpeum_ixxolnAticaDtbuyxl, getActivity()));
        deleteAfterEndPreference.setSummary(AppUtils.getLocalizedString(StringIds.bbxvihd_podnusAdclcEvt, getActivity()));
        deleteAfterEndPreference.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        deleteAfterEndPreference.setOnPreferenceChangedListener(this);

        // The order of these calls sets the on-screen order, with a divider after the pickers,
        // after the repeat list and after the toggle.
        preferenceContainer.addView(daysPreference);
        preferenceContainer.addView(calendarDaysPreference);
        preferenceContainer.addView(createDividerView());

        preferenceContainer.addView(repeatPreference);
        preferenceContainer.addView(createDividerView());
        preferenceContainer.addView(deleteAfterEndPreference);
        preferenceContainer.addView(createDividerView());
        return rootView;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
    {
        // Only the matching branch handles the key, but the base handler at the end runs for every
        // key.
        if (daysPreference.getKey()
                          .equals(key))
        {
            alarm.setWeekDays(daysPreference.getDaysOfWeek(), getActivity());
            // The alarm is saved before the sunrise preference reads setTime, then saved again
            // with a refresh.
            saveAlarm();
            sunrisePreference.setCalendar(alarm.setTime);
            saveAlarmAndRefresh();
        }
        else if (calendarDaysPreference.getKey()
                          .equals(key))
        {
            ((QuickAlarm) alarm).getAlarmData().checkedDays = com.android.billingclient.api.AlarmDataHelpers.toArray(calendarDaysPreference.getCheckedDays());
            // The count is taken after the picker's days are stored. If saving changes how many
            // days remain, the picker is refreshed and b0_2.showToast is called.
            int oldDays = ((QuickAlarm) alarm).getAlarmData().checkedDays.length;
            saveAlarm();
            calendarDaysPreference.setCheckedDays(((QuickAlarm) alarm).getAlarmData().checkedDays);
            // Example: three dates stored, two left after saving gives 3 versus 2, so the note is
            // shown.
            if (((QuickAlarm) alarm).getAlarmData().checkedDays.length != oldDays)
            {
                b0_2.showToast(getActivity(),
                       getString(StringIds.lhn_auqxodwmDonqWlcnUfitfov));
            }
            sunrisePreference.setCalendar(alarm.setTime);
            saveAlarmAndRefresh();
        }
        else if (repeatPreference.getKey()
                                 .equals(key))
        {
            // The mode is applied before saving so the stored alarm carries the new intervalData
            // and alarm data.
            updateRepeatMode();
            this.saveAlarm();
            sunrisePreference.setCalendar(alarm.setTime);
            saveAlarmAndRefresh();
        }
        else if (deleteAfterEndPreference.getKey()
                                         .equals(key))
        {
            // Only the flag changes here; it is stored by a later save.
            alarm.flags.setFlag512(deleteAfterEndPreference.checked);
        }

        super.onSharedPreferenceChanged(sharedPreferences, key);
    }

    @Override
    public final void enableContainer()
    {
        // After the base enable, the alarm is rescheduled and the selected states are refreshed.
        super.enableContainer();
        alarm.scheduleAlarm(getActivity(),true);
        refreshSelectedStates();
    }
}
