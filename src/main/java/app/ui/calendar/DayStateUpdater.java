/*
 * Sets the highlight of a calendar cell that DayHelper does not report as selected. It finds the
 * cell's view through the CalendarView host and merges the host's repeat rules into one RepeatInfo
 * for that day. It then checks four cases in order: selected by a repeat rule, disallowed while
 * allowRepeat is on, not more than one hour after minDateTime, or repeated. Each branch sets the
 * visual highlight and calendarDay.selected together, so the two stay consistent.
 */
package app.ui.calendar;

import android.view.View;

import com.drabedex.preference.calendar.CalendarView;

import java.util.Calendar;
import java.util.List;

import calendarmodel.CalendarDay;
import calendarmodel.DayNotFoundException;
import calendarrepeat.RepeatInfo;
import calendarrepeat.RepeatRule;
import calendarhelper.DayHelper;

public final class DayStateUpdater extends DayHelper
{
    public boolean allowRepeat;

    public DayStateUpdater(Object host)
    {
        super(host);
    }
    public final void updateDayState(CalendarDay calendarDay, long minDateTime)
        {
            View dayView;
            try
            {
                CalendarView calendarView = (CalendarView) this.host;
                // Empty placeholder days throw DayNotFoundException so that the same catch covers
                // them and failed lookups; both leave the cell untouched.
                if (calendarDay.isEmpty)
                    throw new DayNotFoundException(0);
                // currentMonth chooses which of the host's day arrays to search, indexed by
                // dayOfMonth.
                if (calendarDay.currentMonth)
                    dayView = calendarView.getCurrentMonthDay(calendarDay.dayOfMonth);
                else
                    dayView = calendarView.getPreviousMonthDay(calendarDay.dayOfMonth);
            }
            catch (DayNotFoundException ignored)
            {
                return;
            }

            dayView.setBackgroundResource(0);

            // This default is used as-is when the host has no repeat rules.
            RepeatInfo repeatInfo = new RepeatInfo();

            // Check repeat days
            List<RepeatRule> repeatRules = ((CalendarView) this.host).getRepeatedDays();
            if (repeatRules.size() != 0)
            {
                repeatInfo = null;
                // The first rule that is both repeated and selected wins; otherwise the last
                // repeated rule is used. With A repeated but unselected and B repeated and
                // selected, B is used; with A alone, A is used.
                for (int i = 0; i < repeatRules.size(); i++)
                {
                    RepeatInfo info = repeatRules.get(i).getRepeatInfo(calendarDay.timeInMillis);
                    if (info.repeated)
                    {
                        if (info.selected)
                        {
                            repeatInfo = info;
                            break;
                        }
                        repeatInfo = info;
                    }
                }

                // When no rule repeats this day, a fresh default replaces the null.
                if (repeatInfo == null)
                    repeatInfo = new RepeatInfo();
            }

            Calendar clock = Calendar.getInstance();
            clock.setTimeInMillis(calendarDay.timeInMillis);

            if (repeatInfo.selected)
            {
                setDayHighlighted(dayView, true);
                calendarDay.selected = true;
                return;
            }

            // allowRepeat starts false, so disallowed days are forced off only after a caller
            // turns it on.
            if (this.allowRepeat && !repeatInfo.allowed)
            {
                setDayHighlighted(dayView, false);
                calendarDay.selected = false;
                return;
            }

            // A day stamped exactly one hour after minDateTime is still cleared, while one a
            // millisecond later goes on to the repeat check.
            if (calendarDay.timeInMillis <= minDateTime + 3600000) // +1 hour
            {
                setDayHighlighted(dayView, false);
                calendarDay.selected = false;
                return;
            }

            // A repeated day gets repeatedDayColor and is marked selected, although it was not
            // picked directly.
            if (repeatInfo.repeated)
            {
                if (repeatInfo.selected)
                {
                    setDayHighlighted(dayView, true);
                }
                else
                {
                    DayHelper.applyHighlight(dayView, true, ((CalendarView) this.host).getCalendarColors().repeatedDayColor);
                }
                calendarDay.selected = true;
            }
            else
            {
                // A day that is neither repeated nor selected is cleared, so a stale highlight
                // from an earlier bind is removed.
                setDayHighlighted(dayView, false);
                calendarDay.selected = false;
            }
        }
    }
