/*
 * A vertical LinearLayout that shows one month as a table of day TextViews, with back and forward
 * arrows and a month title, and lets the user choose dates. Selected days are kept as millisecond
 * values in selectedDays, and each gets a matching RepeatRule in repeatedDays built from
 * calendarMode and repeatInterval. MonthTablePainter draws the header and the month grid. The day
 * binders, DayHelper and DayStateUpdater all hold a reference back to this view and read its
 * fields. Most changes of state end by calling paintMonth or updateAllDays, and updateAllDays
 * re-applies selection highlighting through markSelectedDays.
 */
package com.drabedex.preference.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.activity.MonthTablePainter;

import com.android.billingclient.api.AlarmDataHelpers;
import app.layout.LayoutIds;
import app.res.ColorIds;
import app.resources2.ViewIds;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import calendar.selection.CalendarTouchHandler;
import calendar.selection.RangeSelectionState;
import calendar.selection.SingleDateSelector;

import app.calendar.DateRule;
import app.ui.calendar.CurrentMonthDayBinder;
import app.ui.calendar.DayStateUpdater;
import app.ui.calendar.OtherMonthDayBinder;

import calendarmodel.CalendarColors;
import calendarmodel.CalendarDay;
import calendarmodel.CalendarMode;
import calendarmodel.DayNotFoundException;

import calendarhelper.DayHelper;

import calendarrepeat.RepeatRule;
import calendarrepeat.RepeatedDayDaily;
import calendarrepeat.RepeatedDayMonthly;

import calendarcolors.CalendarColorsProvider;
import app.time.CalendarUtils;

/**
 * Calendar view for choosing date.
 */
public class CalendarView extends LinearLayout
{
	public static final int DEFAULT_OFFSET = 0;
	/**
	 * Selected days as epoch milliseconds, normalized by CalendarUtils.normalizeDay when set
	 * through setSelectedDays; the list is sorted in place by the getters.
	 */
	public final ArrayList<Long> selectedDays;
	/**
	 * Repeat rules, one added per selected value by addRepeatRules, and dropped in
	 * removeSelectedDay when a rule reports a removed value as selected.
	 */
	public final ArrayList<RepeatRule> repeatedDays;
	public final DayHelper                   dayHelper;
	public final CalendarTouchHandler touchHandler;
	public final MonthTablePainter calendarPainter;
	/**
	 * Month and year now on screen, kept in step with currentCalendar by the arrow listeners;
	 * markSelectedDays compares against currentMonth.
	 */
	public int                  currentMonth;
	public int                  currentYear;
	/**
	 * Day cells of the shown month, indexed by day-of-month minus one; supplied through
	 * setCalendarDays.
	 */
	public                   TextView[]       calendarDays;
	/**
	 * Day cells of the neighbouring month shown in the same grid, indexed the same way and
	 * supplied through setPreviousCalendarDays.
	 */
	public                   TextView[]       previousCalendarDays;
	public CalendarColors calendarColors;
	public final TextView monthTitle;
	public CalendarMode calendarMode = CalendarMode.CYCLIC;
	/**
	 * Repeat step used by addRepeatRules: in days for CYCLIC and in months for MONTHLY.
	 */
	public int                  repeatInterval  = 0;
	/**
	 * Holds the displayed month, set to its first day in the constructor; the arrow listeners move
	 * it one month at a time.
	 */
	public final Calendar       currentCalendar;
	public final int    initialMonth;
	public final int    initialYear;
	public DateRule   dateRule;
	public final CurrentMonthDayBinder currentMonthDayBinder;
	public final OtherMonthDayBinder   otherMonthDayBinder;
	public final DayStateUpdater dayStateUpdater;


	/**
	 * The painter is fully wired (table, binders, start day) before paintHeader and paintMonth run
	 * at the end, because both read those fields.
	 */
	public CalendarView(Context context, AttributeSet attrs)
	{
		super(context, attrs);


        selectedDays = new ArrayList<>();
        repeatedDays = new ArrayList<>();
		setOrientation(LinearLayout.VERTICAL);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout   layout   = (LinearLayout) inflater.inflate(LayoutIds.preference_control_calendar, this, true);

		TableLayout  calendarLayout = layout.findViewById(ViewIds.calendar_layCalendar);
		ImageView    imgBack        = layout.findViewById(ViewIds.calendar_imgBack);
		ImageView    imgForward     = layout.findViewById(ViewIds.calendar_imgForward);
		monthTitle = layout.findViewById(ViewIds.calendar_txtMonth);

		// Starts at the current date, so the first month shown and initialMonth/initialYear are
		// today's.
		currentCalendar = Calendar.getInstance();

		imgBack.setOnClickListener(previousMonthListener);
		imgForward.setOnClickListener(nextMonthListener);

		calendarColors = createDefaultColors(getContext());

		currentMonthDayBinder = new CurrentMonthDayBinder(this);
		otherMonthDayBinder = new OtherMonthDayBinder(this);
		this.dayHelper = new DayHelper(this);
		dayStateUpdater = new DayStateUpdater(this);
        calendarPainter = new MonthTablePainter();
        calendarPainter.firstDayOfWeek = Calendar.SUNDAY;
        calendarPainter.startDaySet = false;
        calendarPainter.usFormat = false;
        calendarPainter.calendarView = this;
        calendarPainter.context = getContext();
        calendarPainter.table = calendarLayout;
        calendarPainter.currentMonthBinder = getCurrentMonthDayPainter();
        calendarPainter.otherMonthBinder = getOtherMonthDayPainter();
        touchHandler = createTouchHandler();
		setMonthName(currentCalendar);
		currentCalendar.get(Calendar.DAY_OF_MONTH);

		currentYear = initialYear = currentCalendar.get(Calendar.YEAR);
		currentMonth = initialMonth = currentCalendar.get(Calendar.MONTH);

		// The calendar is moved to day 1 before painting, so month steps and paintMonth start from
		// the first of the month.
		currentCalendar.set(Calendar.DAY_OF_MONTH, 1);
		CalendarUtils.normalizeDay(currentCalendar);

        calendarPainter.paintHeader();

        calendarPainter.paintMonth(currentCalendar);
	}

	/**
	 * Turns each value into a repeat rule for the current mode; in any mode other than CYCLIC or
	 * MONTHLY nothing is added.
	 */
	public final void addRepeatRules(long[] dateMillis)
	{
		if (calendarMode == CalendarMode.CYCLIC)
		{
			for (long value : dateMillis)
			{
				int interval = repeatInterval;
				RepeatedDayDaily daily = new RepeatedDayDaily();
				Calendar calendar = Calendar.getInstance();
				calendar.setTimeInMillis(value);
				CalendarUtils.normalizeDay(calendar);
				// Daily step in milliseconds: with repeatInterval 3 this is 3 × 86400000 =
				// 259200000.
				daily.intervalMillis = interval * 86400000L;
				daily.intervalDays = interval;
				daily.startMillis = calendar.getTimeInMillis();
				calendar.get(Calendar.DAY_OF_MONTH);
				repeatedDays.add(daily);
			}
		}
		else if (calendarMode == CalendarMode.MONTHLY)
        {
            for (long dateMs : dateMillis) {
				int interval = repeatInterval;
				RepeatedDayMonthly monthly = new RepeatedDayMonthly();
				Calendar calendar = Calendar.getInstance();
				calendar.setTimeInMillis(dateMs);
				CalendarUtils.normalizeDay(calendar);

				monthly.intervalMonths = interval;
				monthly.startMillis = calendar.getTimeInMillis();
				// The monthly rule keeps the day-of-month of the normalized start date, e.g. a
				// start on the 15th repeats on the 15th.
				int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
				monthly.dayOfMonth = dayOfMonth;
				repeatedDays.add(monthly);
            }
        }
	}

	/**
	 * Ignores a value already in the list (exact millisecond match), so no duplicate repeat rule
	 * is built; the view is not repainted here.
	 */
	public final void addSelectedDay(long dayMillis)
	{
		if (!selectedDays.contains(dayMillis))
		{
			selectedDays.add(dayMillis);
			addRepeatRules(new long[] { dayMillis });
		}
	}

	/**
	 * Creates and returns default CalendarColors that will be used for painting calendar days.
	 *
	 * @param context
	 * 		Context.
	 *
	 * @return CalendarColors instance with default colors.
	 */
	private static CalendarColors createDefaultColors(Context context)
	{
		CalendarColors calendarColors = new CalendarColors();
		calendarColors.normalDayColor = context.getResources().getColor(ColorIds.cxCalendar_normalyDay);
		calendarColors.todayColor = context.getResources().getColor(ColorIds.cxCalendar_todayDay);
		calendarColors.otherDayColor = context.getResources().getColor(ColorIds.cxCalendar_otherDay);
		calendarColors.passedDayColor = context.getResources().getColor(ColorIds.cxCalendar_passedDay);
		calendarColors.selectedDayColor = context.getResources().getColor(ColorIds.cxCalendar_selectedDay);
		calendarColors.repeatedDayColor = context.getResources().getColor(ColorIds.cxCalendar_repeatedDay);
		calendarColors.weekDayNameColor = context.getResources().getColor(ColorIds.cxCalendar_weekDayName);
		return calendarColors;
	}

	private CalendarTouchHandler createTouchHandler()
	{
		CalendarTouchHandler handler = new CalendarTouchHandler();
		handler.calendarView = this;
		SingleDateSelector selector = new SingleDateSelector();
		selector.owner = handler;
		selector.calendarView = this;
		handler.singleSelector = selector;
		RangeSelectionState state = new RangeSelectionState();
		state.useDayOffset = false;
		state.owner = handler;
		state.calendarView = this;
		handler.rangeSelector = state;
		return handler;
	}

	/**
	 * Throws DayNotFoundException for a day number outside 1 to the calendar's maximum day count,
	 * or when that cell has not been filled.
	 */
	public final TextView getPreviousMonthDay(int dayNumber)
		throws DayNotFoundException
	{
		if (dayNumber <= 0 || dayNumber > currentCalendar.getMaximum(Calendar.DAY_OF_MONTH))
		{
			throw new DayNotFoundException(dayNumber);
		}

		TextView textView = previousCalendarDays[dayNumber - 1];
		if (textView == null)
		{
			throw new DayNotFoundException(dayNumber);
		}

		return textView;
	}

	/**
	 * Unlike getPreviousMonthDay, the upper bound is the displayed month's actual length, e.g. 28
	 * or 29 for February.
	 */
	public final TextView getCurrentMonthDay(int dayNumber)
		throws DayNotFoundException
	{
		if (dayNumber <= 0 || dayNumber > currentCalendar.getActualMaximum(Calendar.DAY_OF_MONTH))
		{
			throw new DayNotFoundException(dayNumber);
		}

		TextView textView = calendarDays[dayNumber - 1];
		if (textView == null)
		{
			throw new DayNotFoundException(dayNumber);
		}

		return textView;
	}

	/**
	 * Never throws: a missing cell or a cell without a CalendarDay tag yields an empty
	 * CalendarDay, so callers can loop over 1..31 without checks.
	 */
	public final CalendarDay getCalendarDay(int day, boolean isCurrentMonth)
	{
		TextView textView;
		try
		{
			if (isCurrentMonth)
				textView = getCurrentMonthDay(day);
			else
				textView = getPreviousMonthDay(day);
		}
		catch (DayNotFoundException e)
		{
			CalendarDay calendarDay = new CalendarDay();
			calendarDay.isEmpty = true;
			return calendarDay;
		}

		Object tag = textView.getTag();
		CalendarDay calendarDay = (CalendarDay) tag;
		if (calendarDay == null)
		{
			calendarDay = new CalendarDay();
			calendarDay.isEmpty = true;
		}

		return calendarDay;
	}

	private OnClickListener previousMonthListener = new OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// Calendar.add rolls the year, so going back from January gives December of the
			// previous year; both fields are read back before repainting.
			currentCalendar.add(Calendar.MONTH, -1);
			currentMonth = currentCalendar.get(Calendar.MONTH);
			currentYear = currentCalendar.get(Calendar.YEAR);
            calendarPainter.paintMonth(currentCalendar);
			setMonthName(currentCalendar);
		}
	};

	private OnClickListener nextMonthListener = new OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			currentCalendar.add(Calendar.MONTH, 1);
			currentMonth = currentCalendar.get(Calendar.MONTH);
			currentYear = currentCalendar.get(Calendar.YEAR);
            calendarPainter.paintMonth(currentCalendar);
			setMonthName(currentCalendar);
		}
	};

	/**
	 * Removes the exact value and the values one hour (3600000 ms) either side of it, from both
	 * the selection and the repeat rules.
	 */
	public final void removeSelectedDay(long dayMillis)
	{
		selectedDays.remove(Long.valueOf(dayMillis));
		selectedDays.remove(Long.valueOf(dayMillis + 3600000L));
		selectedDays.remove(Long.valueOf(dayMillis - 3600000L));
		long[] millis = new long[] { dayMillis, dayMillis + 3600000, dayMillis - 3600000 };

		// Walks backwards so removing index i does not shift rules still to be checked; the break
		// stops reuse of an index that now holds another rule.
		for (int i = repeatedDays.size() - 1; i >= 0; i--)
		{
			for (long aMillis : millis)
			{
				if (repeatedDays.get(i).getRepeatInfo(aMillis).selected)
				{
					repeatedDays.remove(i);
					break;
				}
			}
		}
	}

	private void setMonthName(Calendar calendar)
	{
		// "LLLL yyyy" gives the standalone month name and the four-digit year in the default
		// locale.
		SimpleDateFormat format = new SimpleDateFormat("LLLL yyyy");
		String dateString = format.format(new Date(calendar.getTimeInMillis()));
		monthTitle.setText(dateString);
	}

	/**
	 * Visits days 1 to the largest possible month length in both grids; numbers beyond a month
	 * come back as empty CalendarDay values from getCalendarDay.
	 */
	public final void updateAllDays()
	{
		int maxDays = currentCalendar.getMaximum(Calendar.DAY_OF_MONTH);
        // The minimum time is read once and passed to every updateDayState call.
        long minTime = touchHandler.getMinimumTime();

		for (int i = 1; i <= maxDays; i++)
		{
			CalendarDay calendarDay = getCalendarDay(i, true);
			dayStateUpdater.updateDayState(calendarDay, minTime);

			CalendarDay previousDay = getCalendarDay(i, false);
			dayStateUpdater.updateDayState(previousDay, minTime);
		}

		// Runs after the per-day states so selection highlighting is applied on top of them.
		markSelectedDays();
	}

	public CalendarColors getCalendarColors()
	{
		return calendarColors;
	}

	public TextView[] getCalendarDays()
	{
		return calendarDays;
	}

    public Calendar getCurrentCalendar() {
        return currentCalendar;
    }

    public CurrentMonthDayBinder getCurrentMonthDayPainter() {
		return currentMonthDayBinder;
	}

    public OtherMonthDayBinder getOtherMonthDayPainter() {
		return otherMonthDayBinder;
	}

	public TextView[] getPreviousCalendarDays()
	{
		return previousCalendarDays;
	}

	public List<RepeatRule> getRepeatedDays()
	{
		return repeatedDays != null ? repeatedDays : new ArrayList<RepeatRule>();
	}

	/**
	 * Sorts the shared list in place before converting, so getSelectedDaysList callers see the
	 * same order.
	 */
	public long[] getSelectedDays()
	{
		if (selectedDays == null)
			return new long[0]; else
		{
			Collections.sort(selectedDays);
			return AlarmDataHelpers.toArray(selectedDays);
		}
	}

	public List<Long> getSelectedDaysList()
	{
		if (selectedDays == null)
			return new ArrayList<>(); else
		{
			Collections.sort(selectedDays);
			// Returns the live list, not a copy, so changes by the caller alter this view's
			// selection.
			return selectedDays;
		}
	}

	/**
	 * Highlights each selected day that dayHelper.isMarked accepts, in the grid chosen by whether
	 * its month equals currentMonth.
	 */
	public final void markSelectedDays()
	{
		for (int i = 0; i < selectedDays.size(); i++)
		{
			if (dayHelper.isMarked(selectedDays.get(i)))
			{
				long dayMillis = selectedDays.get(i);
				int selectedDayColor = getCalendarColors().selectedDayColor;
				Calendar calendar = Calendar.getInstance();
				calendar.setTimeInMillis(dayMillis);
				int dayNumber = calendar.get(Calendar.DAY_OF_MONTH);
				boolean isCurrentMonth = ((CalendarView) dayHelper.host).currentMonth == calendar.get(Calendar.MONTH);
				CalendarDay calendarDay = ((CalendarView) dayHelper.host).getCalendarDay(dayNumber, isCurrentMonth);

				// The exact millisecond match keeps a cell with the same day number from a
				// different month or year from being highlighted.
				if (!calendarDay.isEmpty && calendarDay.timeInMillis == dayMillis)
				{
					calendarDay.currentMonth = isCurrentMonth;
					calendarDay.repeated = false;
					calendarDay.selected = true;

					try
					{
						CalendarView calendarView = (CalendarView) dayHelper.host;
						if (calendarDay.isEmpty)
						{
							throw new DayNotFoundException(0);
						}

						TextView textView;
						if (calendarDay.currentMonth)
						{
							textView = calendarView.getCurrentMonthDay(calendarDay.dayOfMonth);
						}else
						{
							textView = calendarView.getPreviousMonthDay(calendarDay.dayOfMonth);
						}

						DayHelper.applyHighlight(textView, true, selectedDayColor);
					}
					catch (DayNotFoundException e)
					{
						// do nothing
					}
				}
			}
		}
	}

	public void setCalendarDays(TextView[] calendarDays)
	{
		this.calendarDays = calendarDays;
	}

	/**
	 * Replaces the colors and repaints the title colour and header; day cells take the new colors
	 * only when the month is painted again.
	 */
	public void setColors(CalendarColorsProvider calendarColorsProvider)
	{
		Context context = getContext();
		CalendarColors calendarColors = new CalendarColors();
		calendarColors.normalDayColor = context.getResources().getColor(ColorIds.calendarNormalDay);
		calendarColors.todayColor = context.getResources().getColor(ColorIds.calendarTodayDay);
		calendarColors.otherDayColor = context.getResources().getColor(ColorIds.calendarOtherDay);
		calendarColors.passedDayColor = context.getResources().getColor(ColorIds.calendarPassedDay);
		calendarColors.selectedDayColor = context.getResources().getColor(ColorIds.calendarSelectedDay);
		calendarColors.repeatedDayColor = context.getResources().getColor(ColorIds.calendarRepeatedDay);
		calendarColors.weekDayNameColor = context.getResources().getColor(ColorIds.calendarWeekDayName);

		this.calendarColors = calendarColors;
		monthTitle.setTextColor(calendarColors.normalDayColor);
        calendarPainter.paintHeader();
	}

	public void setPreviousCalendarDays(TextView[] previousCalendarDays)
	{
		this.previousCalendarDays = previousCalendarDays;
	}

	/**
	 * A null rule is stored without repainting; a non-null rule repaints the header and the month
	 * so it takes effect at once.
	 */
	public void setSelectableDay(DateRule dateRule)
	{
		this.dateRule = dateRule;

		if (dateRule != null)
		{
            calendarPainter.paintHeader();

            calendarPainter.paintMonth(currentCalendar);
		}
	}

	/**
	 * A null or empty array changes nothing, so it cannot be used to clear the selection.
	 */
	public void setSelectedDays(long[] selectedDays)
	{
		if (selectedDays != null && selectedDays.length != 0)
		{
			List<Long> mSelectedDays = this.selectedDays;
			mSelectedDays.clear();
			// The range is reset to 0, which the loop treats as unset for rangeStart.
			touchHandler.rangeSelector.rangeStart = 0;
			touchHandler.rangeSelector.rangeEnd = 0;
			repeatedDays.clear();
			Calendar calendar = Calendar.getInstance();

			for (int i = 0; i < selectedDays.length; i++)
			{
				calendar.setTimeInMillis(selectedDays[i]);
				CalendarUtils.normalizeDay(calendar);
				mSelectedDays.add(calendar.getTimeInMillis());
				// Writes the normalized value back into the caller's array, which addRepeatRules
				// then reads.
				selectedDays[i] = calendar.getTimeInMillis();
				Context context = getContext();
				CalendarUtils.formatDate(calendar.getTimeInMillis(), context);

				// Tracks the largest and smallest values: for inputs 300, 100, 200 rangeEnd ends
				// at 300, and rangeStart goes 300 (unset), then 100, and stays 100.
				if (mSelectedDays.get(i) >= touchHandler.rangeSelector.rangeEnd)
				{
					touchHandler.rangeSelector.rangeEnd = mSelectedDays.get(i);
				}

				if (mSelectedDays.get(i) <= touchHandler.rangeSelector.rangeStart || touchHandler.rangeSelector.rangeStart == 0)
				{
					touchHandler.rangeSelector.rangeStart = mSelectedDays.get(i);
				}
			}

			addRepeatRules(selectedDays);
			updateAllDays();
		}
	}

	/**
	 * Sets the first weekday, repaints the header and the month, then re-applies selection
	 * highlighting, which the repaint does not restore.
	 */
	public void setStartDay(int dayOfWeek)
	{
        calendarPainter.startDaySet = true;
        calendarPainter.firstDayOfWeek = dayOfWeek;
        Calendar calendar = ((CalendarView) calendarPainter.calendarView).getCurrentCalendar();
        calendarPainter.paintHeader();
        calendarPainter.paintMonth(calendar);
		markSelectedDays();
	}
}
