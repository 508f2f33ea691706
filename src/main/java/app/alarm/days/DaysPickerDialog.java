/*
 * Shows a dialog with a month calendar that marks the days an alarm fires and limits which days
 * can be picked, depending on the alarm's kind. onAttach requires the host to implement
 * OnDialogPositiveResultListener, and onCreate reads the alarm id from the fragment arguments.
 * onCreateDialog registers this fragment as the builder's view listener, so onBindDialogView
 * receives the inflated view. It paints the calendar, loads the alarm by that id and hands it to
 * loadSelectableDays. The calendar view is stored in a field during binding, and
 * loadSelectableDays configures it, so binding must come first.
 */
package app.alarm.days;

import android.app.Dialog;
import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.View;

import androidx.activity.MonthTablePainter;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import alarm.schedule.BooleanDaysRule;
import alarm.schedule.DaysOrTimesRule;
import alarm.schedule.OrdinalWeekdayRule;
import alarm.schedule.RepeatingDatesRule;
import alarm.schedule.SpecificTimesRule;
import app.alarm.store.AlarmDatabase;
import app.alarm2.AlarmException;
import app.alarm2.AlarmFactory;
import app.calendar.AlwaysMatchingDateRule;
import app.dialogs.CustomDialogBuilder;
import app.dialogs.CustomViewListener;
import utils.AppUtils;
import app.time.AlarmAudio;
import com.drabedex.alarmclock.alarm.BaseAlarm;
import com.drabedex.alarmclock.alarm.QuickAlarm;
import com.drabedex.alarmclock.alarmdata.AlarmDataException;
import com.drabedex.alarmclock.alarmdata.AnyAlarmData;
import com.drabedex.alarmclock.alarmdata.CyclicAlarmData;
import com.drabedex.alarmclock.alarmdata.QuickAlarmData;
import com.drabedex.alarmclock.alarmdata.cyclic.CyclicRepeat;
import com.drabedex.preference.calendar.CalendarView;
import com.google.android.play.core.appupdate.AppGlobals;
import results.OnDialogPositiveResultListener;
import app.layout.LayoutIds;
import ads.consent.StringIds;
import app.resources2.ViewIds;

import java.util.Calendar;

import calendarcolors.CalendarColorsProvider;

public class DaysPickerDialog extends DialogFragment implements CustomViewListener
{

    public CustomDialogBuilder dialog;
    public OnDialogPositiveResultListener resultListener;
    /**
     * Id of the alarm to show, taken from the "KEY_AlarmId" argument; it stays 0 when the fragment
     * has no arguments.
     */
    public long alarmId;
    public CalendarView calendarView;

    @Override
    public final void onAttach(Context context)
    {
        super.onAttach(context);
        try
        {
            resultListener = (OnDialogPositiveResultListener) context;
        }
        catch (ClassCastException e)
        {
            // The failed cast is rethrown naming the host and this dialog's tag, so the crash
            // message shows which caller lacks the listener.
            throw new ClassCastException(context.toString()
                    + " must implement OnDialogPositiveResultListener for dialog tag: "
                    + getTag());
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {

        BaseBundle arguments = getArguments();
        if (arguments != null)
        {
            // Bundle.getLong returns 0 when the key is absent, so a missing id loads alarm 0.
            alarmId = arguments.getLong("KEY_AlarmId");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onBindDialogView(View view)
    {
        FragmentActivity activity = getActivity();

        calendarView = view.findViewById(ViewIds.days_calendar);
        boolean usFormat = AppUtils.isUsUnitsEnabled(getActivity());
        MonthTablePainter monthGrid = calendarView.calendarPainter;
        // The US-format flag is set on the painter before the header and the displayed month are
        // painted, so both are drawn with it.
        monthGrid.usFormat = usFormat;
        Calendar displayedMonth = calendarView.currentCalendar;
        monthGrid.paintHeader();
        monthGrid.paintMonth(displayedMonth);

        // One CalendarColorsProvider is created on first use and shared by later dialogs.
        if (AppGlobals.calendarColors == null)
        {
            AppGlobals.calendarColors = new CalendarColorsProvider() {};
        }

        calendarView.setColors(AppGlobals.calendarColors);

        try
        {
            // An AlarmException is only printed, which leaves the calendar painted but with no
            // selectable rule or selected days set.
            BaseAlarm baseAlarm = AlarmFactory.loadAlarm(alarmId, activity, false);
            loadSelectableDays(baseAlarm, activity);
            // Selected days are applied after the selectable rule, using the alarm's own
            // timestamps.
            calendarView.setSelectedDays(baseAlarm.getTimestamps());
        }
        catch (AlarmException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState)
    {
        dialog = new CustomDialogBuilder(getActivity());
        dialog.layoutResId = LayoutIds.days_picker_dialog;
        dialog.customViewListener = this;
        dialog.setTitle(AppUtils.getLocalizedString(StringIds.days_picker_title, getActivity()));
        // The positive-button result is routed through ListDialogCallback, which gets this
        // fragment.
        dialog.resultListener = new ListDialogCallback(this);
        return dialog.create(null);

    }

    /**
     * Picks the rule that decides which calendar days can be selected, using the alarm's kind.
     * Type 1 uses the stored working days, and type 0 allows every date. Cyclic, quick and "any"
     * alarms derive the rule from their own data. Only the first matching branch runs, and an
     * alarm that matches none leaves the calendar's rule unchanged.
     */
    public final void loadSelectableDays(BaseAlarm alarm, FragmentActivity activity)
    {
        if (alarm.alarmType == 1)
        {
            BooleanDaysRule calendarRule = new BooleanDaysRule();
            calendarRule.dayFlags = new boolean[]{false, false, false, false, false, false, false};


            AlarmDatabase db = new AlarmDatabase(activity);
            // The working days are read from the database and converted by AlarmAudio, together
            // with the US-units setting, into the day-flag array the rule needs.
            AlarmAudio daysSchema = new AlarmAudio(db.getWorkingDays2(), AppUtils.isUsUnitsEnabled(activity));
            calendarRule.dayFlags = daysSchema.toDayArray();
            calendarView.setSelectableDay(calendarRule);
        }
        else if (alarm.alarmType == 0)
        {
            calendarView.setSelectableDay(new AlwaysMatchingDateRule());
        }
        else if (alarm.isCyclic())
        {
            // The times come from the parsed raw data, and the CyclicRepeat decoded from
            // intervalData picks the sub-case; if no sub-case matches, no rule is set.
            CyclicAlarmData alarmData = CyclicAlarmData.getAlarmData(alarm.rawData);

            CyclicRepeat intervalData = new CyclicRepeat(alarm.intervalData);

            if (alarm.isCyclic() && new CyclicRepeat(alarm.intervalData).getIntervalType() == CyclicRepeat.IntervalType.DAILY)
            {
                // Daily cycle: each stored time repeats every dayRange days, where the range is
                // taken from the interval data.
                int dayRange = intervalData.getIntervalRange();
                calendarView.setSelectableDay(new RepeatingDatesRule(alarmData.getTimes(), dayRange));
            }
            else if (alarm.isCyclic() && new CyclicRepeat(alarm.intervalData).getIntervalType() == CyclicRepeat.IntervalType.WEEKLY)
            {
                // Weekly cycle: the range is 7 plus intervalData, so an intervalData of 2 gives a
                // dayRange of 9.
                int dayRange = 7 + alarm.intervalData;
                calendarView.setSelectableDay(new RepeatingDatesRule(alarmData.getTimes(), dayRange));
            }
            else if (alarm.isMonthlyCyclic())
            {
                // Monthly cycle: only the stored times themselves are selectable.
                calendarView.setSelectableDay(new SpecificTimesRule(alarmData.getTimes()));
            }
            else if (alarm.isMonthlyWeekdayCyclic())
            {
                // Monthly-by-weekday cycle: the rule is built from the week position within the
                // month and the weekday number.
                CyclicRepeat.WeekInMonth weekInMonth = intervalData.getWeekInMonth();
                int dayOfWeekInMonth = intervalData.getDayOfWeekInMonth();

                OrdinalWeekdayRule weekdayRule = new OrdinalWeekdayRule();
                weekdayRule.position = weekInMonth;
                weekdayRule.weekday = dayOfWeekInMonth;
                calendarView.setSelectableDay(weekdayRule);
            }
        }
        else if (alarm.isQuick())
        {
            // For quick alarms, an intervalData of 1 means the weekday flags are used; any other
            // value uses the specific days checked in the alarm data.
            if (alarm.intervalData == 1)
            {
                DaysOrTimesRule daysRule = new DaysOrTimesRule();
                daysRule.dayFlags = alarm.weekDays.toDayArray();
                calendarView.setSelectableDay(daysRule);
            }
            else
            {
                // This cast relies on every alarm for which isQuick is true being a QuickAlarm.
                QuickAlarm quickalarm = (QuickAlarm) alarm;
                QuickAlarmData data = quickalarm.getAlarmData();

                DaysOrTimesRule daysRule = new DaysOrTimesRule();
                daysRule.timestamps = data.checkedDays;
                calendarView.setSelectableDay(daysRule);
            }
        }
        else if (alarm.isAny())
        {
            try
            {
                AnyAlarmData abstractCyclicData = AnyAlarmData.getAlarmData(alarm.rawData);
                calendarView.setSelectableDay(new SpecificTimesRule(abstractCyclicData.mAlarmTimes));
            }
            catch (AlarmDataException e)
            {
                // If the data fails to parse, the error is only printed and no selectable rule is
                // set.
                e.printStackTrace();
            }
        }

    }
}
