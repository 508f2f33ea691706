/*
 * Edits a repeating (cyclic) alarm through a repeat-type list, an interval number picker, a
 * week-number picker, a calendar of days and an annual date, and keeps alarm.intervalData and the
 * alarm's stored options in step with them. onCreateView creates the preferences, onResume and
 * onPause attach and detach this fragment as their change listener, and onSharedPreferenceChanged
 * routes each key to the code that rewrites the alarm. updateIntervalViews picks which preferences
 * are visible for the current interval type. applyTimes stamps the alarm's hour and minute onto
 * every selected day, reschedules and reads the result back. The *Touched flags let a follow-up
 * dialog open automatically only while its flag is still false, chaining time, repeat, interval
 * and days.
 */
package app.alarm.preferences;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.alarm.days.InfoDialogFragment;
import app.alarm.edit.AlarmEditBaseFragment;
import app.alarm.edit.AlarmFlags;
import app.base.ScreenId;
import app.resources4.ActivityAnimations;
import utils.AppUtils;
import app.calendar.AlwaysMatchingDateRule;
import app.calendar.NeverMatchingDateRule;

import com.drabedex.alarmclock.alarmdata.CyclicAlarmData;
import com.drabedex.alarmclock.alarmdata.cyclic.CyclicRepeat;
import com.drabedex.alarmclock.guide.AlarmGuideActivity;
import com.drabedex.preference.CalendarPreference;
import com.drabedex.preference.DatePreferenceV2;
import com.drabedex.preference.ListPreference;
import com.drabedex.preference.NumberPickerPreference;
import com.drabedex.preference.OnPreferenceClickListener;
import com.drabedex.preference.Preference;
import com.drabedex.preference.TimePreference;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.res.ArrayIds;
import ads.consent.StringIds;

import java.util.ArrayList;
import java.util.Calendar;

import app.coroutines.CoroutineUtils;

import app.time.CalendarUtils;
import app.cyclic.WeekInMonthItem;
import calendarmodel.CalendarMode;
import calendarrepeat.RepeatRule;
import app.widget.WeekNumberPreference;

@ScreenId(26)
public class AlarmRepeatFragment extends AlarmEditBaseFragment implements SharedPreferences.OnSharedPreferenceChangeListener
{
  public static final int NO_VALUE = 0;

  // preference keys
  public final String daysKey;
  /**
   * Compared with the key passed to onSharedPreferenceChanged to route a change; daysKey above
   * works the same way, and both are fixed in the constructor.
   */
  public final String repeatKey;

  /**
   * Holds alarm.intervalData from just before applyRepeatSelection overwrote it, so a refused
   * MONTHLY or ANNUAL choice can be rolled back.
   */
  public int previousRepeatValue;

  public ListPreference repeatPreference;
  public NumberPickerPreference intervalRangePreference;
  public CalendarPreference daysPreference;
  public DatePreferenceV2 annualDatePreference;
  public WeekNumberPreference weekNumberPreference;

  public View separator;

  /**
   * Each flag guards one automatic follow-up dialog: while false, the step opens its dialog and
   * sets the flag first. onActivityCreated sets the first three to true whenever the time dialog
   * is not shown on start.
   */
  public boolean annualDateTouched = false;
  public boolean timeTouched = false;
  public boolean intervalRangeTouched = false;
  public boolean weekTouched = false;

  public AlarmRepeatFragment()
  {
    daysKey = "key_ca2_days";
    repeatKey = "key_ca2_repeat";
  }

  /**
   * Extends the base enable and disable to the five preferences this fragment adds, so it relies
   * on onCreateView having created them.
   */
  @Override
  public final void setChildrenEnabled(boolean enabled)
  {
    super.setChildrenEnabled(enabled);
    daysPreference.setEnabled(enabled);
    repeatPreference.setEnabled(enabled);
    intervalRangePreference.setEnabled(enabled);
    annualDatePreference.setEnabled(enabled);
    weekNumberPreference.setEnabled(enabled);
  }

  /**
   * Identifies this editor to the base class with the constant 3; AlarmSimpleFragment returns 1.
   */
  @Override
  public final int getAlarmId()
  {
    return 3;
  }

  /**
   * DAY_OF_WEEK_IN_MONTH counts as complete even with no stored data. Any other type needs data,
   * and a snoozed alarm then passes without a date check.
   */
  @Override
  public final boolean isAlarmComplete()
  {
    CyclicAlarmData data = CyclicAlarmData.getAlarmData(alarm.rawData);
    CyclicRepeat repeat = new CyclicRepeat(alarm.intervalData);
    if (repeat.getIntervalType() == CyclicRepeat.IntervalType.DAY_OF_WEEK_IN_MONTH)
    {
      return true;
    }

    if (!data.hasData())
    {
      return false;
    }

    if (alarm.isSnoozed())
    {
      return true;
    }

    // Complete only when a next alarm date can be computed from the interval and timestamps. A
    // zero result marks the days preference as selected, and a nonzero one clears that mark.
    boolean result = data.getClosestAlarmDate(alarm.intervalData, alarm.getTimestamps()) != 0;
    daysPreference.setSelected(!result);

    return result;
  }

  @Override
  public final void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
    if (!isAdded())
    {
      return;
    }
    // On the first start, with neither shared flag set, the time dialog opens and its onTimeSet
    // chains into the repeat dialog. Otherwise the follow-up dialogs are marked as already
    // handled.
    if (!AlarmFlags.getInstance().soundEnabled && !AlarmFlags.getInstance().vibrateEnabled && firstStart)
    {
      ((TimePreference) activeTimePreference).showDialog();
    }
    else
    {
      annualDateTouched = true;
      timeTouched = true;
      intervalRangeTouched = true;
    }

    // Cleared so later calls skip the first-start branch above.
    firstStart = false;
  }

  @Override
  public final void markChangedAndRefresh()
  {
    super.markChangedAndRefresh();
    // Writes the cyclic data back after the base refresh by re-running updateAlarmSummary, which
    // stamps the current hour and minute onto the stored dates.
    saveAlarm();
  }

  @Override
  public final void onTimeSet()
  {
    CoroutineUtils.logMessage("onTimeSet - CyclicAlarm");
    // Copies the picked hour and minute into the alarm, then rewrites the stored dates with that
    // time through updateAlarmSummary.
    alarm.hour = ((TimePreference) activeTimePreference).getHour();
    alarm.minute = ((TimePreference) activeTimePreference).getMinutes();

    CyclicAlarmData alarmData = CyclicAlarmData.getAlarmData(alarm.rawData);
    updateAlarmSummary(alarmData);

    // Sets the shared vibrateEnabled flag, which the first-start check in onActivityCreated reads.
    AlarmFlags.getInstance().vibrateEnabled = true;
    refreshSelectedStates();

    // Only the first time set while timeTouched is false chains on to the repeat-type dialog.
    if (!timeTouched)
    {
      timeTouched = true;
      repeatPreference.showDialog();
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

    // The stored data is checked in a fixed order. An annual date wins over a list of days, and a
    // monthly-weekday alarm only gets its set time as the days summary.
    CyclicAlarmData alarmData = CyclicAlarmData.getAlarmData(alarm.rawData);
    if (alarmData.hasInitialAnnualDate())
    {
      annualDatePreference.setDate(alarmData.mInitialAnnualDate);
    }
    else if (alarmData.hasTimesData())
    {
      updateDaysSelection(alarmData);
      // Flags 4, 8 and 32 are tested as raw bits, and the shared vibrateEnabled flag is switched
      // on only when none of them is set.
      if (!alarm.flags.hasFlag(4) && !alarm.flags.hasFlag(8) && !alarm.flags.hasFlag(32))
      {
        AlarmFlags.getInstance().vibrateEnabled = true;
      }
    }
    else if (alarm.isMonthlyWeekdayCyclic())
    {
      long timestamp = alarm.setTime;
      daysPreference.setSummary(CalendarUtils.formatDate(timestamp, getActivity()));
    }

    updateIntervalSummary();

    CyclicRepeat repeat = new CyclicRepeat(alarm.intervalData);
    // The list is keyed by the interval type's integer as a string, so the stored intervalData is
    // decoded into a type before the entry is selected.
    repeatPreference.selectValue(Integer.toString(repeat.getIntervalType().toInt()));
    repeatPreference.setSummary(repeatPreference.getEntry());

    updateIntervalViews(repeat);
  }

  @Override
  public final void saveAlarm()
  {
    CyclicAlarmData alarmData = CyclicAlarmData.getAlarmData(alarm.rawData);
    updateAlarmSummary(alarmData);
  }

  /**
   * Turns the repeat list's value into a new intervalData that keeps the current range, and
   * returns false when the choice was refused and rolled back. A non-numeric list value falls back
   * to DAILY with a range of at least 2, which matches the DAILY picker's minimum. For example, a
   * stored range of 1 with an unparsable value yields DAILY with range 2.
   */
  public final boolean applyRepeatSelection()
  {
    CyclicRepeat currentRepeat = new CyclicRepeat(alarm.intervalData);
    int intervalRange = currentRepeat.getIntervalRange();
    int intervalType;
    try
    {
      intervalType = Integer.parseInt(repeatPreference.getValue());
    }
    catch (Exception e)
    {
      intervalType = CyclicRepeat.IntervalType.DAILY.toInt();
      if (intervalRange < 2)
      {
        intervalRange = 2;
      }
    }

    CyclicRepeat newRepeat = new CyclicRepeat(CyclicRepeat.IntervalType.fromInt(intervalType), intervalRange);
    // Saved before the overwrite so the refusal branch below can restore it.
    previousRepeatValue = alarm.intervalData;
    alarm.intervalData = newRepeat.getDatabaseRepeatValue();

    boolean ok = true;
    // Unless the boolean stored under this localized key is true, MONTHLY and ANNUAL are refused.
    // The old interval is restored, the list reselects the old type and an info dialog is shown.
    if (!preferences.getBoolean(AppUtils.getLocalizedString(StringIds.lhn_sud_IcPapVtpbpzw, getActivity()), false))
    {
      CyclicRepeat finalRepeat = new CyclicRepeat(alarm.intervalData);
      if (finalRepeat.getIntervalType() == CyclicRepeat.IntervalType.MONTHLY || finalRepeat.getIntervalType() == CyclicRepeat.IntervalType.ANNUAL)
      {
        alarm.intervalData = previousRepeatValue;
        CyclicRepeat repeat = new CyclicRepeat(alarm.intervalData);
        repeatPreference.selectValue(Integer.toString(repeat.getIntervalType().toInt()));

        InfoDialogFragment fragment = InfoDialogFragment.newInstance(AppUtils.getLocalizedString(StringIds.le_yze_thkaubpacIuPawVjkesgw, getActivity()), AppUtils.getLocalizedString(StringIds.le_yze_idyOwmmIlov, getActivity()));
        fragment.message = AppUtils.getLocalizedString(StringIds.le_yze_vtoutDwudnypwkux, getActivity());
        fragment.show(getActivity().getSupportFragmentManager(), "ba");

        ok = false;
      }
    }

    // Only alarms that already hold selected days need their calendar mode and summary refreshed
    // for the new interval.
    CyclicAlarmData alarmData = CyclicAlarmData.getAlarmData(alarm.rawData);
    if (alarmData.hasTimesData())
    {
      updateIntervalSummary();
      updateDaysSelection(alarmData);
    }

    // Visibility follows alarm.intervalData, so after a rollback the old type's views stay shown.
    updateIntervalViews(new CyclicRepeat(alarm.intervalData));

    return ok;
  }

  @Override
  public final void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    // Logs a Firebase screen_view event carrying this screen's localized name each time the
    // fragment is created.
    FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(getActivity());
    String screenName = getString(StringIds.phLxowjk_EvruAayat_Cgsqbo);
    getActivity();
    Bundle params = new Bundle(1);
    params.putString("screen_name", screenName);
    analytics.logEvent("screen_view", params);
  }

  /**
   * Shows only the preferences the given interval type uses. ANNUAL shows just the annual date.
   * DAY_OF_WEEK_IN_MONTH shows the calendar, fed a single week-in-month rule, plus the week-number
   * picker. Every other type shows the calendar and the interval picker with bounds that depend on
   * the type.
   */
  public final void updateIntervalViews(CyclicRepeat repeat)
  {
    if (repeat.getIntervalType() == CyclicRepeat.IntervalType.ANNUAL)
    {
      annualDatePreference.setVisibility(View.VISIBLE);
      daysPreference.setVisibility(View.GONE);
      intervalRangePreference.setVisibility(View.GONE);
      weekNumberPreference.setVisibility(View.GONE);
      separator.setVisibility(View.GONE);
    }
    else
    {
      if (repeat.getIntervalType() == CyclicRepeat.IntervalType.DAY_OF_WEEK_IN_MONTH)
      {
        annualDatePreference.setVisibility(View.GONE);

        // No day is selectable and the explicit day lists are cleared, so the calendar displays
        // only the rule built below from the repeat's week and weekday.
        daysPreference.setSelectableDay(new NeverMatchingDateRule());
        daysPreference.useUsCalendarStyle = AppUtils.isUsUnitsEnabled(getActivity());
        daysPreference.initialDays = null;
        daysPreference.selectedDays = null;

        ArrayList<RepeatRule> rules = new ArrayList<RepeatRule>();
        CyclicRepeat.WeekInMonth weekInMonth = repeat.getWeekInMonth();
        int weekdayValue = repeat.getDayOfWeekInMonth();
        WeekInMonthItem rule = new WeekInMonthItem();
        rule.weekInMonth = weekInMonth;
        rule.dayOfWeek = weekdayValue;
        rules.add(rule);
        daysPreference.repeatRules = rules;

        daysPreference.setVisibility(View.VISIBLE);
        intervalRangePreference.setVisibility(View.GONE);
        separator.setVisibility(View.VISIBLE);
        weekNumberPreference.setVisibility(View.VISIBLE);
        // For this type, the repeat's range is read as the week number.
        weekNumberPreference.setValue(repeat.getIntervalRange());
      }
      else
      {
        annualDatePreference.setVisibility(View.GONE);

        daysPreference.setSelectableDay(new AlwaysMatchingDateRule());

        daysPreference.setVisibility(View.VISIBLE);
        intervalRangePreference.setVisibility(View.VISIBLE);
        separator.setVisibility(View.VISIBLE);
        weekNumberPreference.setVisibility(View.GONE);

        // The minimum of 1 holds for WEEKLY and MONTHLY, and DAILY raises it to 2. A type not
        // matched below keeps the picker's previous maximum and titles.
        intervalRangePreference.setMinValue(1);
        if (repeat.getIntervalType() == CyclicRepeat.IntervalType.WEEKLY)
        {
          intervalRangePreference.setMaxValue(24);
          intervalRangePreference.setSelectionTitle(getString(StringIds.cx_utils_calendar_short_weeks));
          intervalRangePreference.setAdditionalSummary("(" + getString(StringIds.cx_utils_calendar_short_weeks) + ")");
        }

        else if (repeat.getIntervalType() == CyclicRepeat.IntervalType.MONTHLY)
        {
          intervalRangePreference.setMaxValue(11);
          intervalRangePreference.setSelectionTitle(getString(StringIds.cx_utils_calendar_short_months));
          intervalRangePreference.setAdditionalSummary("(" + getString(StringIds.cx_utils_calendar_short_months) + ")");
        }

        else if (repeat.getIntervalType() == CyclicRepeat.IntervalType.DAILY)
        {
          intervalRangePreference.setMinValue(2);
          intervalRangePreference.setMaxValue(90);
          intervalRangePreference.setSelectionTitle(getString(StringIds.cx_utils_calendar_short_days));
          intervalRangePreference.setAdditionalSummary("(" + getString(StringIds.cx_utils_calendar_short_days) + ")");
        }

        intervalRangePreference.setValue(repeat.getIntervalRange());
        // Syncs the calendar mode and cycle length from alarm.intervalData, not from the repeat
        // argument.
        updateIntervalSummary();
      }
    }
  }

  /**
   * Re-applies the alarm's hour and minute to whichever date data the alarm holds and refreshes
   * the days summary. The order is annual date, then day list, then monthly weekday; with none of
   * these, the summary is reset to its default text.
   */
  public final void updateAlarmSummary(CyclicAlarmData alarmData)
  {
    if (alarmData.hasInitialAnnualDate())
    {
      // Only hour and minute are replaced; the stored date's seconds and milliseconds are kept.
      // For example, a stored date at 06:30 with an alarm time of 07:15 becomes the same day at
      // 07:15.
      Calendar calendar = Calendar.getInstance();
      calendar.setTimeInMillis(alarmData.getInitialAnnualDate());
      calendar.set(Calendar.HOUR_OF_DAY, alarm.hour);
      calendar.set(Calendar.MINUTE, alarm.minute);
      alarmData.setInitialAnnualDate(calendar.getTimeInMillis());
      alarm.setOptionsParcelable(alarmData);
    }
    else if (alarmData.hasTimesData())
    {
      // applyTimes also stores the data and reschedules the alarm, so this branch does more than
      // refresh a summary.
      applyTimes(alarmData);
    }
    else if (alarm.isMonthlyWeekdayCyclic())
    {
      long timestamp = alarm.setTime;
      daysPreference.setSummary(CalendarUtils.formatDate(timestamp, getActivity()));
    }
    else
    {
      daysPreference.setSummary(AppUtils.getLocalizedString(StringIds.bbxvihd_eolWfszDjfd, getActivity()));
    }
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    // Builds the preferences and adds them to the base container in display order: repeat list,
    // divider, interval picker, week number, separator, days calendar, annual date, divider.
    ViewGroup view = (ViewGroup)super.onCreateView(inflater, container, savedInstanceState);

    repeatPreference = new ListPreference(getActivity(), null);
    intervalRangePreference = new NumberPickerPreference(getActivity(), null);
    daysPreference = new CalendarPreference(getActivity());

    // The first three preferences are created before this check, so they exist even when the
    // fragment is not added; the other two are created only past it.
    if (!isAdded())
    {
      return view;
    }

    repeatPreference.setKey(repeatKey);
    repeatPreference.setTitle(AppUtils.getLocalizedString(StringIds.cpeum_fembeRfdtyc, getActivity()));

    String[] entries = AppUtils.getLocalizedStringArray(ArrayIds.lfnuqsAembeRfdtyc90800, getActivity());
    // Entries at indexes 3 and 4 are lower-cased, so the array needs at least five entries.
    entries[3] = entries[3].toLowerCase();
    entries[4] = entries[4].toLowerCase();

    repeatPreference.setEntries(entries);
    repeatPreference.setEntryValues(AppUtils.getLocalizedStringArray(ArrayIds.lfnuqsAembeRfdtyc90800Vtxewb, getActivity()));

    // The default list selection and week value both come from the fixed encoded repeat 1002,
    // decoded by CyclicRepeat.
    CyclicRepeat cyclicRepeat = new CyclicRepeat(1002);
    repeatPreference.selectValue(Integer.toString(cyclicRepeat.getIntervalType().toInt()));
    repeatPreference.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

    // interval
    intervalRangePreference.setKey("t");
    intervalRangePreference.setTitle(AppUtils.getLocalizedString(StringIds.cpeum_fembeRfdtycIycmhatxVsuvs, getActivity()));

    // Kept in a field because updateIntervalViews toggles its visibility; the other two dividers
    // stay shown.
    separator = createDividerView();
    intervalRangePreference.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

    daysPreference.setKey(daysKey);
    daysPreference.setTitle(AppUtils.getLocalizedString(StringIds.cpeum_itkc, getActivity()));
    daysPreference.setSummary(AppUtils.getLocalizedString(StringIds.bbxvihd_eolWfszDjfd, getActivity()));
    daysPreference.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    daysPreference.setUseUsCalendarStyle(AppUtils.isUsUnitsEnabled(getActivity()));

    annualDatePreference = new DatePreferenceV2(getActivity(), null);
    annualDatePreference.setKey("KEY_Alarm_Birthday_Date");
    annualDatePreference.setTitle(AppUtils.getLocalizedString(StringIds.jslau_gbddzmbm_Djap, getActivity()));
    annualDatePreference.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    // Defaults to now until loadAlarmValuesIntoPreferences sets a stored annual date.
    annualDatePreference.setDate(Calendar.getInstance().getTimeInMillis());

    weekNumberPreference = new WeekNumberPreference(getActivity());
    weekNumberPreference.setKey("bp");
    weekNumberPreference.setTitle(AppUtils.getLocalizedString(StringIds.lhn_lqdOrWwnlIcMxueq, getActivity()));
    weekNumberPreference.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    weekNumberPreference.setValue(cyclicRepeat.getIntervalRange());

    preferenceContainer.addView(repeatPreference);
    preferenceContainer.addView(createDividerView());
    preferenceContainer.addView(intervalRangePreference);
    preferenceContainer.addView(weekNumberPreference);
    preferenceContainer.addView(separator);
    preferenceContainer.addView(daysPreference);
    preferenceContainer.addView(annualDatePreference);
    preferenceContainer.addView(createDividerView());

    return view;
  }

  /**
   * Stamps the alarm's hour and minute onto every selected day in place, stores the data,
   * reschedules, then reads the data back to see which times were kept. With no times, only the
   * days summary is reset to its default text.
   */
  public final void applyTimes(CyclicAlarmData alarmData)
  {
    if (!alarmData.hasTimesData())
    {
      daysPreference.setSummary(AppUtils.getLocalizedString(StringIds.bbxvihd_eolWfszDjfd, getActivity()));
      return;
    }

    Calendar cal = Calendar.getInstance();
    for (int i = 0; i < alarmData.getTimes().length; i++)
    {
      cal.setTimeInMillis(alarmData.getTimes()[i]);
      cal.set(Calendar.HOUR_OF_DAY, alarm.hour);
      cal.set(Calendar.MINUTE, alarm.minute);
      alarmData.getTimes()[i] = cal.getTimeInMillis();
    }
    // Read after the loop, so it holds the updated times the alarm is stored with.
    long[] originalTimes = alarmData.getTimes();
    alarm.setOptionsParcelable(alarmData);
    // The times are read again from alarm.rawData after scheduling, rather than reused, so the
    // comparison sees what is actually stored.
    alarm.scheduleAlarm(getActivity(), true);
    CyclicAlarmData adInternal = CyclicAlarmData.getAlarmData(alarm.rawData);
    long[] internalTimes = adInternal.getTimes();
    // warn when the stored times no longer match the selected days
    boolean timeChanged = originalTimes.length != internalTimes.length;
    // A different count, or any pair that differs and falls on a different date, shows the toast.
    // A pair that differs only in time of day on the same date is ignored.
    if (!timeChanged)
    {
      for (int i = 0; i < originalTimes.length; i++)
      {
        if (originalTimes[i] != internalTimes[i])
        {
          if (!CalendarUtils.isSameDate(originalTimes[i], internalTimes[i]))
          {
            timeChanged = true;
            break;
          }
        }
      }
    }

    if (timeChanged)
    {
      Toast.makeText(getActivity(), getString(StringIds.lhn_auqxodwmDonqWlcnUfitfov), Toast.LENGTH_SHORT).show();
    }
    // The calendar shows the reread days, not the ones passed in.
    updateDaysSelection(adInternal);
  }

  /**
   * Sets the calendar's mode and cycle length from alarm.intervalData. MONTHLY and DAILY take the
   * decoded range, and WEEKLY uses the raw stored value plus 7. Any other type leaves both
   * unchanged.
   */
  public final void updateIntervalSummary()
  {
    CyclicRepeat repeat = new CyclicRepeat(alarm.intervalData);
    if (repeat.getIntervalType() == CyclicRepeat.IntervalType.MONTHLY)
    {
      daysPreference.calendarMode = CalendarMode.MONTHLY;
      daysPreference.cycleLength = repeat.getIntervalRange();
    }
    else if (repeat.getIntervalType() == CyclicRepeat.IntervalType.WEEKLY)
    {
      daysPreference.calendarMode = CalendarMode.CYCLIC;
      daysPreference.cycleLength = alarm.intervalData + 7;
    }
    else if (repeat.getIntervalType() == CyclicRepeat.IntervalType.DAILY)
    {
      daysPreference.calendarMode = CalendarMode.CYCLIC;
      daysPreference.cycleLength = repeat.getIntervalRange();
    }
  }

  /**
   * Initial and selected days both point at the same array from the data. The summary text is
   * built by the data for the current interval type.
   */
  public final void updateDaysSelection(CyclicAlarmData alarmData)
  {
    long[] times = alarmData.getTimes();
    daysPreference.useUsCalendarStyle = AppUtils.isUsUnitsEnabled(getActivity());
    daysPreference.initialDays = times;
    daysPreference.selectedDays = times;

    CyclicRepeat repeat = new CyclicRepeat(alarm.intervalData);
    daysPreference.setSummary(alarmData.getSelectedDaysSummary(repeat.getIntervalType(), getActivity()));
  }

  // opens the calendar guide the first time the days preference is clicked
  public final OnPreferenceClickListener daysClickListener = new OnPreferenceClickListener()
  {
    // commit() writes the flag synchronously before the guide starts, so the guide opens only
    // while the key is absent. Returning false leaves the click otherwise unhandled here.
    @Override
    public boolean onPreferenceClick(Preference preference)
    {
      Fragment fragment = AlarmRepeatFragment.this;
      SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(fragment.getActivity());
      if (!defaultSharedPreferences.contains("guide_calendar_any"))
      {
        defaultSharedPreferences.edit().putBoolean("guide_calendar_any", true).commit();
        fragment.getActivity().startActivity(new Intent(fragment.getActivity(), AlarmGuideActivity.class));
        fragment.getActivity().overridePendingTransition(ActivityAnimations.activity_open_enter, ActivityAnimations.activity_open_exit);
      }
      return false;
    }
  };

  @Override
  public final void onPause()
  {
    // Detaches this fragment and the click listener from every preference so no change is handled
    // while paused. It is skipped when the fragment is not added, since not all preferences are
    // created then.
    if (!isAdded())
    {
      super.onPause();
      return;
    }
    repeatPreference.setOnPreferenceChangedListener(null);
    intervalRangePreference.setOnPreferenceChangedListener(null);
    daysPreference.setOnPreferenceChangedListener(null);
    daysPreference.setOnPreferenceClickListener(null);
    annualDatePreference.setOnPreferenceChangedListener(null);
    weekNumberPreference.setOnPreferenceChangedListener(null);
    super.onPause();
  }

  @Override
  public final void onResume()
  {
    // Mirror of onPause: the listeners are attached before super.onResume runs.
    if (!isAdded())
    {
      super.onResume();
      return;
    }
    repeatPreference.setOnPreferenceChangedListener(this);
    intervalRangePreference.setOnPreferenceChangedListener(this);
    daysPreference.setOnPreferenceChangedListener(this);
    daysPreference.setOnPreferenceClickListener(daysClickListener);
    annualDatePreference.setOnPreferenceChangedListener(this);
    weekNumberPreference.setOnPreferenceChangedListener(this);
    super.onResume();
  }

  @Override
  public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
  {
    // Routes a change by comparing the key with each preference's key in the order repeat,
    // interval, days, annual date, week number. The base handler runs afterwards in every case.
    if (repeatPreference.getKey().equals(key))
    {
      if (applyRepeatSelection())
      {
        // The range comes from the interval picker, not from the stored alarm, and is used only to
        // choose which follow-up dialog to open.
        CyclicRepeat repeat = new CyclicRepeat(CyclicRepeat.IntervalType.fromInt(Integer.parseInt(repeatPreference.getValue())), intervalRangePreference.getValue());
        if (repeat.getIntervalType() == CyclicRepeat.IntervalType.ANNUAL)
        {
          if (!annualDateTouched)
          {
            annualDateTouched = true;
            annualDatePreference.showDialog();
          }
        }
        else if (repeat.getIntervalType() == CyclicRepeat.IntervalType.DAY_OF_WEEK_IN_MONTH)
        {
          if (!weekTouched)
          {
            weekTouched = true;
            weekNumberPreference.showDialog();
          }
        }
        else
        {
          if (!intervalRangeTouched)
          {
            intervalRangeTouched = true;
            intervalRangePreference.showDialog();
          }
        }
      }
    }
    else if (intervalRangePreference.getKey().equals(key))
    {
      CyclicRepeat repeat = new CyclicRepeat(CyclicRepeat.IntervalType.fromInt(Integer.parseInt(repeatPreference.getValue())), intervalRangePreference.getValue());

      // Unless the localized-key boolean is true, a DAILY range above 30 is refused. The picker is
      // reset to the stored range, the info dialog is shown and alarm.intervalData is left
      // unchanged; for example, 45 is refused while 30 is accepted.
      if (!preferences.getBoolean(AppUtils.getLocalizedString(StringIds.lhn_sud_IcPapVtpbpzw, getActivity()), false) && repeat.getIntervalType() == CyclicRepeat.IntervalType.DAILY && repeat.getIntervalRange() > 30)
      {
        CyclicRepeat oldRepeat = new CyclicRepeat(alarm.intervalData);
        intervalRangePreference.setValue(oldRepeat.getIntervalRange());
        InfoDialogFragment max10forFreeUser = InfoDialogFragment.newInstance(AppUtils.getLocalizedString(StringIds.le_yze_thkaubpacIuPawVjkesgw, getActivity()), AppUtils.getLocalizedString(StringIds.le_yze_idyOwmmIlov, getActivity()));
        max10forFreeUser.message = AppUtils.getLocalizedString(StringIds.le_yze_vtoutDwudnypwkux, getActivity());
        max10forFreeUser.show(getActivity().getSupportFragmentManager(), "ba");
      }
      else
      {
        alarm.intervalData = repeat.getDatabaseRepeatValue();

        updateIntervalViews(repeat);

        // annualDateTouched also guards this chained opening of the days calendar.
        if (!annualDateTouched)
        {
          annualDateTouched = true;
          daysPreference.showDialog();
        }
      }
    }

    else if (daysPreference.getKey().equals(key))
    {
      // The picked days are stored first; applyTimes then rewrites them with the alarm's time,
      // stores them again and reschedules.
      CyclicAlarmData alarmData = CyclicAlarmData.getAlarmData(alarm.rawData);
      alarmData.setTimes(daysPreference.getSelectedDays());
      alarm.setOptionsParcelable(alarmData);

      applyTimes(alarmData);

      // setTime is read after scheduling, so the sunrise preference follows the newly computed
      // alarm time.
      sunrisePreference.setCalendar(alarm.setTime);
      updateSunriseSummary();
      refreshSelectedStates();
    }

    else if (annualDatePreference.getKey().equals(key))
    {
      // Seconds and milliseconds are zeroed here, unlike updateAlarmSummary, which replaces only
      // hour and minute.
      Calendar cal = Calendar.getInstance();
      cal.setTimeInMillis(annualDatePreference.getDate());
      cal.set(Calendar.HOUR_OF_DAY, alarm.hour);
      cal.set(Calendar.MINUTE, alarm.minute);
      cal.set(Calendar.SECOND, 0);
      cal.set(Calendar.MILLISECOND, 0);

      CyclicAlarmData alarmData = CyclicAlarmData.getAlarmData(alarm.rawData);
      alarmData.setInitialAnnualDate(cal.getTimeInMillis());
      alarm.setOptionsParcelable(alarmData);
      alarm.scheduleAlarm(getActivity(), true);

      sunrisePreference.setCalendar(alarm.setTime);
      updateSunriseSummary();
      refreshSelectedStates();
    }

    else if (weekNumberPreference.getKey().equals(key))
    {
      // The week number becomes the range of a DAY_OF_WEEK_IN_MONTH repeat. applyRepeatSelection
      // then re-reads the list value and rewrites intervalData again, keeping this range.
      CyclicRepeat newRepeat = new CyclicRepeat(CyclicRepeat.IntervalType.DAY_OF_WEEK_IN_MONTH, weekNumberPreference.getValue());
      alarm.intervalData = newRepeat.getDatabaseRepeatValue();

      applyRepeatSelection();

      // Empty cyclic data replaces any stored days or annual date. After scheduling, the alarm's
      // set time becomes the days summary.
      CyclicAlarmData alarmData = new CyclicAlarmData();
      alarm.setOptionsParcelable(alarmData);
      alarm.scheduleAlarm(getActivity(), true);
      daysPreference.setSummary(CalendarUtils.formatDate(alarm.setTime, getActivity()));
    }

    super.onSharedPreferenceChanged(sharedPreferences, key);
  }

  @Override
  public final void enableContainer()
  {
    super.enableContainer();
    // After the base enables the container, the alarm is rescheduled and the selection states
    // refreshed.
    alarm.scheduleAlarm(getActivity(), true);
    refreshSelectedStates();
  }
}
