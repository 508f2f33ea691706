/*
 * Edits an alarm that rings on chosen calendar dates, adding a date calendar and an on/off toggle
 * to the shared alarm edit screen. The dates live in the alarm's raw data as an AnyAlarmData;
 * applyAlarmTimes is the one path that rewrites them. It moves each date to the alarm's hour and
 * minute, drops any that are no longer ahead, stores the result and refreshes the calendar and its
 * summary. It runs after a time pick, on load, on save and on calendar changes. onCreateView must
 * run before the other methods, since they use the preference fields it creates.
 */
package app.alarm.preferences;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.drabedex.alarmclock.alarmdata.AlarmDataException;
import com.drabedex.alarmclock.alarmdata.AnyAlarmData;
import com.drabedex.preference.AlarmTimePreference;
import com.drabedex.preference.CalendarPreference;
import com.drabedex.preference.TogglePreference;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.alarm.edit.AlarmEditBaseFragment;
import app.alarm.edit.AlarmFlags;
import app.base.ScreenId;
import app.coroutines.CoroutineUtils;
import ads.consent.StringIds;
import utils.AppUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@ScreenId(27)
public class AnyAlarmDaysFragment extends AlarmEditBaseFragment implements SharedPreferences.OnSharedPreferenceChangeListener
{
    public final String daysKey           = "key_aa2_days";
    public final String deleteAfterEndKey = "key_aa2_deleteAfterEnd";

    public CalendarPreference daysPreference;
    public TogglePreference   deleteAfterEndPreference;
    public boolean            timeSetOnce = false;



    @Override
    public final void setChildrenEnabled(boolean enabled)
    {
        super.setChildrenEnabled(enabled);
        daysPreference.setEnabled(enabled);
        deleteAfterEndPreference.setEnabled(enabled);
    }

    @Override
    public final int getAlarmId() {
        return 5;
    }

    @Override
    public final boolean isAlarmComplete()
    {
        // Stays false for an empty date list, so a parse failure or no dates counts as incomplete;
        // the early returns skip the setSelected call at the end.
        boolean complete = false;
        AnyAlarmData alarmData;
        try
        {
            alarmData = AnyAlarmData.getAlarmData(alarm.rawData);
        }
        catch (final AlarmDataException e)
        {
            return complete;
        }

        if(alarmData != null && alarmData.mAlarmTimes != null){
            // A repeating alarm counts as complete whatever dates are stored.
            if(alarm.isRepeating())
                return true;

            boolean closestDateValid = true;
            if(alarmData.mAlarmTimes.length != 0){
                // a single date is only complete while it still lies ahead
                if(alarmData.mAlarmTimes.length == 1){
                    try
                    {
                        // Called only to see whether it throws; a throw marks the single date as
                        // invalid.
                        alarmData.getClosestAlarmDate(alarm.getTimestamps(), getContext());
                    }
                    catch (AlarmDataException e)
                    {
                        e.printStackTrace();
                        closestDateValid = false;
                    }
                    if(!alarmData.isAlarmEnded())
                        complete = closestDateValid;
                }
                else{
                    // With two or more dates the list is complete without checking whether they
                    // are still ahead.
                    complete = true;
                }
            }
        }

        // The calendar is put in the selected state exactly when the alarm is incomplete.
        daysPreference.setSelected(!complete);
        return complete;
    }

    @Override
    public final void onActivityCreated(final Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        if(!isAdded())
            return;

        // On the first start, with both flags off, the time dialog opens and timeSetOnce stays
        // false, so onTimeSet then opens the days dialog. Otherwise that chained days dialog is
        // turned off.
        if(!AlarmFlags.getInstance().soundEnabled && !AlarmFlags.getInstance().vibrateEnabled && firstStart)
        {
            ((AlarmTimePreference) activeTimePreference).showDialog();
        }
        else{
            timeSetOnce = true;
        }

        firstStart = false;
    }

    @Override
    public final void markChangedAndRefresh()
    {
        super.markChangedAndRefresh();
        // Saving re-applies the times, so dates that have passed since the last edit are pruned on
        // each change.
        saveAlarm();
    }

    @Override
    public final void onTimeSet()
    {
        CoroutineUtils.logMessage("onTimeSet - AnyAlarm");
        alarm.hour = ((AlarmTimePreference) activeTimePreference).getHour();
        alarm.minute = ((AlarmTimePreference) activeTimePreference).getMinutes();
        try
        {
            // Re-stamps the stored dates with the new hour and minute; a date that now falls
            // before the current time is dropped.
            AnyAlarmData alarmData = AnyAlarmData.getAlarmData(alarm.rawData);
            if(alarmData != null && alarmData.mAlarmTimes != null)
                applyAlarmTimes(alarmData.mAlarmTimes);
        }
        catch (final AlarmDataException e)
        {
            e.printStackTrace();
        }

        AlarmFlags.getInstance().vibrateEnabled = true;

        refreshSelectedStates();

        // True only on the first time pick of a first start (see onActivityCreated), so the days
        // dialog follows the time dialog once.
        if(!timeSetOnce){
            timeSetOnce = true;
            daysPreference.showDialog();
        }
    }

    @Override
    public final void refreshProfileSelection()
    {
        super.refreshProfileSelection();
    }

    @Override
    public final void loadAlarmValuesIntoPreferences()
    {
        super.loadAlarmValuesIntoPreferences();
        // Sets the toggle from the alarm's 512 flag; onSharedPreferenceChanged writes it back to
        // the same flag.
        deleteAfterEndPreference.setChecked(alarm.flags.hasFlag(512));

        try
        {
            AnyAlarmData alarmData = AnyAlarmData.getAlarmData(alarm.rawData);
            if(alarmData != null && alarmData.mAlarmTimes != null)
            {
                applyAlarmTimes(alarmData.mAlarmTimes);
                if(!alarmData.isAlarmEnded() && !alarm.flags.hasFlag(4)
                        && !alarm.flags.hasFlag(8)
                        && !alarm.flags.hasFlag(32))
                    AlarmFlags.getInstance().vibrateEnabled = true;
            }
        }
        catch (final AlarmDataException e)
        {
            // A parse failure leaves the calendar empty and shows the not-set summary.
            daysPreference.setSummary(AppUtils.getLocalizedString(StringIds.daysNotSetSummary, getContext()));
        }
    }

    @Override
    public final void saveAlarm()
    {
        try
        {
            AnyAlarmData alarmData = AnyAlarmData.getAlarmData(alarm.rawData);
            if(alarmData != null && alarmData.mAlarmTimes != null)
                applyAlarmTimes(alarmData.mAlarmTimes);
        }
        catch (final AlarmDataException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Overwrites the entries of the given array in place before filtering. Only HOUR_OF_DAY and
     * MINUTE are set, so each date keeps its seconds and milliseconds. Example: at 10:00, with an
     * alarm time of 07:30, a date of today becomes 07:30 today and is dropped, while tomorrow
     * becomes 07:30 tomorrow and is kept.
     */
    public final void applyAlarmTimes(long[] days)
    {
        if (days != null && days.length != 0)
        {
            List<Long> temp = new ArrayList<>();
            Calendar calendar = Calendar.getInstance();
            long now = calendar.getTimeInMillis();

            //filter selected days
            for (int i = 0; i < days.length; i++)
            {
                calendar.setTimeInMillis(days[i]);
                calendar.set(Calendar.HOUR_OF_DAY, alarm.hour);
                calendar.set(Calendar.MINUTE, alarm.minute);
                days[i] = calendar.getTimeInMillis();

                // Strictly greater, so a date equal to the current millisecond is dropped.
                if (days[i] > now)
                    temp.add(calendar.getTimeInMillis());
            }
            // When nothing was dropped, the in-place array itself is stored; otherwise a shorter
            // copy holds only the kept dates.
            if (days.length != temp.size())
            {
                days = new long[temp.size()];
                for (int i = 0; i < temp.size(); i++)
                    days[i] = temp.get(i);
            }

            // Stored even when every date was dropped, so the alarm then holds an empty list.
            AnyAlarmData alarmData = new AnyAlarmData(days);
            alarm.setOptionsParcelable(alarmData);
            CalendarPreference preference = daysPreference;
            preference.useUsCalendarStyle = AppUtils.isUsUnitsEnabled(getContext());
            preference.selectedDays = days;
            preference.initialDays = days;
            // Flag bit 1 is set only while dates remain and the alarm has not ended; it is never
            // cleared here.
            if(days.length != 0 && !alarmData.isAlarmEnded())
            {
                alarm.flags.setFlagBits(1, true);
                daysPreference.setSummary(alarmData.getSelectedDaysSummary(alarm.getTimestamps(), getContext()));
            }
            else
            {
                daysPreference.setSummary(AppUtils.getLocalizedString(StringIds.daysNotSetSummary, getContext()));
            }
        }
        else
        {
            // Null or empty input changes only the summary and leaves the stored alarm data
            // untouched.
            daysPreference.setSummary(AppUtils.getLocalizedString(StringIds.daysNotSetSummary, getContext()));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(getContext());
        String screenName = getString(StringIds.anyAlarmScreenName);
        Bundle params = new Bundle(1);
        params.putString("screen_name", screenName);
        analytics.logEvent("screen_view", params);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The base class builds the screen and provides preferenceContainer, which this method
        // fills.
        ViewGroup alarmEdit = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);

        // Created before the isAdded check, so the fields are never null for the other methods,
        // even when the rest of the setup is skipped.
        daysPreference = new CalendarPreference(getContext());
        deleteAfterEndPreference = new TogglePreference(getContext(), null);

        if(!isAdded())
            return alarmEdit;

        daysPreference.setKey(daysKey);
        daysPreference.setTitle(AppUtils.getLocalizedString(StringIds.daysTitle, getContext()));
        daysPreference.setSummary(AppUtils.getLocalizedString(StringIds.daysNotSetSummary,getContext()));
        daysPreference.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        daysPreference.setUseUsCalendarStyle(AppUtils.isUsUnitsEnabled(getContext()));

        deleteAfterEndPreference.setKey(deleteAfterEndKey);
        deleteAfterEndPreference.setTitle(AppUtils.getLocalizedString(StringIds.deleteAfterEndTitle, getContext()));
        deleteAfterEndPreference.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));


        // The add order sets the on-screen order: calendar, divider, toggle, divider.
        preferenceContainer.addView(daysPreference);
        preferenceContainer.addView(createDividerView());
        preferenceContainer.addView(deleteAfterEndPreference);
        preferenceContainer.addView(createDividerView());

        return alarmEdit;
    }

    @Override
    public final void onStop()
    {
        // When not added, the listeners are left alone, but the base onStop still runs.
        if(!isAdded())
        {
            super.onStop();
            return;
        }

        // Clears the listeners set in onResume so no change events arrive while stopped.
        daysPreference.setOnPreferenceChangedListener(null);
        daysPreference.setOnPreferenceClickListener(null);
        deleteAfterEndPreference.setOnPreferenceChangedListener(null);
        super.onStop();
    }

    @Override
    public final void onResume()
    {
        if(!isAdded())
        {
            super.onResume();
            return;
        }

        // Both preferences report changes to onSharedPreferenceChanged while the fragment is
        // resumed.
        daysPreference.setOnPreferenceChangedListener(this);
        deleteAfterEndPreference.setOnPreferenceChangedListener(this);
        super.onResume();
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
    {
        if (daysPreference.getKey().equals(key))
        {
            // applyAlarmTimes leaves the alarm data alone for an empty selection, so the empty
            // list is stored here first; otherwise the old dates would remain after the user
            // clears them all.
            if(daysPreference.getSelectedDays() == null || daysPreference.getSelectedDays().length == 0) {
                AnyAlarmData alarmData = new AnyAlarmData(daysPreference.getSelectedDays());
                alarm.setOptionsParcelable(alarmData);
            }

            applyAlarmTimes(daysPreference.getSelectedDays());
            // The sunrise preference is reset from the next fire time, which depends on the dates
            // just stored.
            sunrisePreference.setCalendar(alarm.computeNextTime(getContext(), false));
            updateSunriseSummary();
            refreshSelectedStates();
        }
        else if (deleteAfterEndPreference.getKey().equals(key))
        {
            alarm.flags.setFlag512(deleteAfterEndPreference.checked);
        }


        // Reached for every key, including the two handled above.
        super.onSharedPreferenceChanged(sharedPreferences, key);
    }


    @Override
    public final void enableContainer()
    {
        super.enableContainer();
        // Like applyAlarmTimes, only ever sets bit 1 and never clears it.
        alarm.flags.setFlagBits(1, true);
        refreshSelectedStates();
    }
}
