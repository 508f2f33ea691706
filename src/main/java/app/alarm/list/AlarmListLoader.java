/*
 * Loads the alarm list on a background thread and returns it as one flat list of BaseAlarm items
 * with SectionHeader items mixed in. The constructor reads the mode and filter options from a
 * Bundle. loadInBackground queries the database and builds an alarm from each row. If the chosen
 * type returns no rows, it falls back to type -2. It may sort by label, then inserts date-group or
 * initial-letter headers. The loader callbacks cache the last result in items, hand it back again
 * on restart and drop it on reset.
 */
package app.alarm.list;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;

import app.prefs.AlarmPrefs;
import app.alarm.store.AlarmColumns;
import app.alarm.store.AlarmDatabase;
import app.alarm2.AlarmException;
import app.alarm2.AlarmFactory;
import app.alarm2.AlarmFlags;
import app.update.StateProviderImpl;

import com.drabedex.alarmclock.alarm.BaseAlarm;
import com.drabedex.alarmclock.application.AlarmClockApplication;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import androidx.loader.content.AsyncTaskLoader;
import reporting.ErrorReporter;
import ads.consent.StringIds;
import app.time.CalendarUtils;
import support.AlarmSupport;

public final class AlarmListLoader extends AsyncTaskLoader<List<Object>>
{
    /**
     * Internal mode 1, 2 or 3. Mode 3 queries alarms that have flag bit 8 or 64 set and bit 16
     * clear, ordered by snooze_time, and inserts no headers.
     */
    public int     sortMode;
    public boolean showDisabled;
    /**
     * When true, loadInBackground sleeps 1.5 seconds before querying.
     */
    public boolean simulateDelay;

    /**
     * Last result passed to deliverResult, kept so onStartLoading can hand it back without
     * reloading.
     */
    public List<Object> items;

    public AlarmListLoader(Context context, Bundle bundle)
    {
        super(context);
        sortMode = 1;
        showDisabled = true;
        simulateDelay = false;
        if (bundle != null)
        {
            int sortModeInt = bundle.getInt("n");
            // Maps the bundle value to sortMode: 0 gives 1, 1 gives 2, 2 gives 3, and any other
            // value gives 1. A missing key reads as 0 and so also gives 1.
            sortMode = sortModeInt != 0 ? (sortModeInt != 1 ? (sortModeInt != 2 ? 1 : 3) : 2) : 1;
            showDisabled = bundle.getBoolean("o", true);
            simulateDelay = bundle.getBoolean("br", false);
        }
    }

    /**
     * Looks up a string through the application singleton's state provider and its context, so
     * callers such as the background load need no Context.
     */
    public static String getString(int resId)
    {
        StateProviderImpl components = AlarmClockApplication.instance.components;
        return components.state.getString(resId, components.context);
    }

    @Override
    public final void deliverResult(List<Object> list)
    {
        // A non-null result that arrives after the loader was reset is discarded and not cached.
        if (isReset() && list != null)
        {
            return;
        }

        items = list;
        // While the loader is stopped, the result is only cached, and onStartLoading delivers it
        // later.
        if (!isStarted())
            return;

        // An IllegalArgumentException thrown during delivery is reported to ErrorReporter instead
        // of propagating.
        try
        {
            super.deliverResult(items);
        }
        catch (IllegalArgumentException e)
        {
            ErrorReporter.getInstance().recordException(e);
        }
    }

    @Override
    public final void forceLoad()
    {
        super.forceLoad();
    }

    @Override
    public final void onReset()
    {
        // Cancels any running load and drops the cache, so the next start loads afresh.
        cancelLoad();

        if (items != null)
        {
            items = null;
        }
    }

    @Override
    public final void onStartLoading()
    {
        // Hands back the cached list at once, then reloads only if content changed or nothing is
        // cached yet.
        if (items != null && !isReset())
        {
            deliverResult(items);
        }

        if (takeContentChanged())
        {
            forceLoad();
            return;
        }

        if (items == null)
            forceLoad();
    }

    @Override
    public final void onStopLoading()
    {
        cancelLoad();
    }

    @Override
    public final void onCanceled(List<Object> list)
    {
    }

    @Override
    public final List<Object> loadInBackground()
    {
        if (simulateDelay)
        {
            try
            {
                Thread.sleep(1500);
            }
            catch (InterruptedException ignored)
            {
            }
        }
        Cursor cursor;
        Context context = getContext();
        AlarmDatabase AlarmDatabase = new AlarmDatabase(context);
        // The saved alarm type filter. The empty-result fallback below can overwrite it with -2.
        int currentAlarmType = AlarmPrefs.getAlarmType(context);

        // The options are copied into locals, and the whole load reads these copies.
        boolean showDisabled = this.showDisabled;
        int sortMode = this.sortMode;

        // Modes 1 and 2 use the display query with the saved type, sort order and disabled filter.
        // Mode 3 bypasses both the type and the sort preference.
        if (sortMode != 3)
        {
            cursor = AlarmDatabase.getAlarmsForDisplay(currentAlarmType, AlarmPrefs.getSortOrder(context), showDisabled);
        }
        else
        {
            AlarmSupport.prepare();
            cursor = AlarmDatabase.queryOrdered("alarms",
                    AlarmColumns.COLUMNS,
                    "( flag & 8 = 8 OR flag & 64 = 64 ) AND flag & 16 = 0 ",
                    null,
                    "snooze_time");
        }

        // When no rows match, -2 is saved as the alarm type and the query is rerun with it, so the
        // list and the stored filter agree. This happens in mode 3 as well.
        if (cursor.getCount() == 0)
        {
            cursor.close();
            AlarmPrefs.setAlarmType(-2, context);

            cursor = AlarmDatabase.getAlarmsForDisplay(-2, AlarmPrefs.getSortOrder(context), showDisabled);
        }

        List<BaseAlarm> baseAlarms = new ArrayList<>();
        boolean moved = cursor.moveToFirst();
        // Tracks the largest row id loaded, so header ids can be placed above every alarm id.
        long lastAlarmId = 0;

        if (moved)
        {
            do
            {
                try
                {
                    // Column 1 holds the type handed to the factory. A row the factory rejects
                    // with AlarmException is logged and left out, and the rest still load.
                    BaseAlarm createFromCursor = AlarmFactory.createFromCursor(cursor.getInt(1), context, cursor, false);
                    long alarmId = createFromCursor.rowId;
                    if (alarmId > lastAlarmId)
                        lastAlarmId = alarmId;

                    baseAlarms.add(createFromCursor);
                }
                catch (AlarmException e)
                {
                    e.printStackTrace();
                }
            }
            while (cursor.moveToNext());
        }

        cursor.close();

        // Label ordering (sort order 3) is done in memory with a Collator for the default locale,
        // after the query.
        if (sortMode != 3 && AlarmPrefs.getSortOrder(context) == 3)
        {
            Collator instance = Collator.getInstance(Locale.getDefault());
            Collections.sort(baseAlarms, new CollatorComparator(instance));
        }

        // Widened to List<Object> so SectionHeader items can sit between alarms.
        List<Object> result = new ArrayList<>(baseAlarms);

        if (sortMode != 3)
        {
            if (AlarmPrefs.getSortOrder(context) == 1 || AlarmPrefs.getSortOrder(context) == 2)
            {
                Calendar calendar = Calendar.getInstance(Locale.getDefault());
                // Header ids start 1000 above the largest loaded row id and add the insert
                // position. For example, with a largest id of 42, a header inserted at position 3
                // gets id 1045.
                long sectionHeaderId = lastAlarmId + 1000;
                // Sort order 2 adds a single "disabled" group, checked first, for alarms without
                // flag 1.
                boolean groupHeaders = AlarmPrefs.getSortOrder(context) == 2;

                boolean otherHeaderAdded = false;
                boolean nowHeaderAdded = false;
                boolean tomorrowHeaderAdded = false;
                boolean afterTomorrowHeaderAdded = false;
                boolean thisWeekHeaderAdded = false;
                boolean nextWeekHeaderAdded = false;
                boolean thisMonthHeaderAdded = false;
                boolean nextMonthHeaderAdded = false;
                boolean thisYearHeaderAdded = false;
                boolean nextYearHeaderAdded = false;
                boolean futuresHeaderAdded = false;
                boolean disabledHeaderAdded = false;

                // Insert a section header in front of the first alarm of each time group
                for (int index = 0; index < result.size(); index++)
                {
                    // Every item reached here is an alarm, because each inserted header is stepped
                    // over by the index++ that follows its insertion.
                    BaseAlarm baseAlarm = (BaseAlarm) result.get(index);
                    calendar.setTimeInMillis(baseAlarm.snoozeTime);
                    CalendarUtils.resetTime(calendar);

                    AlarmFlags flags = baseAlarm.flags;
                    // With grouping on, the first alarm lacking flag 1 gets the disabled header
                    // and later ones get none. Such alarms never reach the date checks.
                    if (groupHeaders && !flags.hasFlag(1))
                    {
                        if (disabledHeaderAdded)
                        {
                            continue;
                        }

                        disabledHeaderAdded = true;
                        result.add(index, new SectionHeader(getString(StringIds.alarm_group_disabled), sectionHeaderId + index));
                        index++;
                        continue;
                    }

                    // Only alarms with none of flags 4, 32 and 8 go through the date groups. The
                    // others fall through to the single "other" header at the end.
                    if (!flags.hasFlag(4) && !flags.hasFlag(32) && !flags.hasFlag(8))
                    {
                        // Both sides are reset to the start of their day before comparing, so any
                        // alarm time within today matches.
                        Calendar instance2 = Calendar.getInstance();
                        CalendarUtils.resetTime(instance2);
                        CalendarUtils.resetTime(calendar);
                        if (instance2.getTimeInMillis() == calendar.getTimeInMillis())
                        {
                            if (nowHeaderAdded)
                            {
                                continue;
                            }

                            nowHeaderAdded = true;
                            result.add(index, new SectionHeader(getString(StringIds.alarm_group_today), sectionHeaderId + index));
                            index++;
                            continue;
                        }

                        Calendar instance3 = Calendar.getInstance();
                        CalendarUtils.resetTime(instance3);
                        CalendarUtils.resetTime(calendar);
                        // 86400000 ms is one day, so this matches an alarm whose day starts
                        // exactly one day after today's start. The next check uses 172800000 ms,
                        // which is two days.
                        if (instance3.getTimeInMillis() + 86400000L == calendar.getTimeInMillis())
                        {
                            if (tomorrowHeaderAdded)
                            {
                                continue;
                            }

                            tomorrowHeaderAdded = true;
                            result.add(index, new SectionHeader(getString(StringIds.alarm_group_tomorrow), sectionHeaderId + index));
                            index++;
                            continue;
                        }

                        Calendar instance4 = Calendar.getInstance();
                        CalendarUtils.resetTime(instance4);
                        CalendarUtils.resetTime(calendar);
                        if (instance4.getTimeInMillis() + 172800000L == calendar.getTimeInMillis())
                        {
                            if (afterTomorrowHeaderAdded)
                            {
                                continue;
                            }

                            afterTomorrowHeaderAdded = true;
                            result.add(index,
                                    new SectionHeader(getString(StringIds.alarm_group_day_after_tomorrow), sectionHeaderId + index));
                            index++;
                            continue;
                        }

                        // Each check below runs only if every earlier group failed, so an alarm
                        // lands in the first group that matches, tested in this order.
                        if (CalendarUtils.isCurrentWeek(calendar))
                        {
                            if (thisWeekHeaderAdded)
                            {
                                continue;
                            }

                            thisWeekHeaderAdded = true;
                            result.add(index, new SectionHeader(getString(StringIds.alarm_group_this_week), sectionHeaderId + index));
                            index++;
                            continue;
                        }

                        Calendar instance5 = Calendar.getInstance();
                        // Next week is the week number and year of the date seven days from now,
                        // taken from the current time.
                        instance5.add(Calendar.DAY_OF_MONTH, 7);
                        int week = instance5.get(Calendar.WEEK_OF_YEAR);
                        int year = instance5.get(Calendar.YEAR);

                        if (week == calendar.get(Calendar.WEEK_OF_YEAR) && year == calendar.get(Calendar.YEAR))
                        {
                            if (nextWeekHeaderAdded)
                            {
                                continue;
                            }

                            nextWeekHeaderAdded = true;
                            result.add(index, new SectionHeader(getString(StringIds.alarm_group_next_week), sectionHeaderId + index));
                            index++;
                            continue;
                        }

                        Calendar instance6 = Calendar.getInstance();
                        int monthOfYear = instance6.get(Calendar.MONTH);
                        int monthYear = instance6.get(Calendar.YEAR);

                        if (monthOfYear == calendar.get(Calendar.MONTH) && monthYear == calendar.get(Calendar.YEAR))
                        {
                            if (thisMonthHeaderAdded)
                            {
                                continue;
                            }

                            thisMonthHeaderAdded = true;
                            result.add(index, new SectionHeader(getString(StringIds.alarm_group_this_month), sectionHeaderId + index));
                            index++;
                            continue;
                        }

                        Calendar instance7 = Calendar.getInstance();
                        // Adding one month to now wraps December into January of the next year, so
                        // comparing year as well as month stays correct.
                        instance7.add(Calendar.MONTH, 1);
                        int nextMonthOfYear = instance7.get(Calendar.MONTH);
                        int nextMonthYear = instance7.get(Calendar.YEAR);

                        if (nextMonthOfYear == calendar.get(Calendar.MONTH) && nextMonthYear == calendar.get(Calendar.YEAR))
                        {
                            if (nextMonthHeaderAdded)
                            {
                                continue;
                            }

                            nextMonthHeaderAdded = true;
                            result.add(index, new SectionHeader(getString(StringIds.alarm_group_next_month), sectionHeaderId + index));
                            index++;
                            continue;
                        }

                        Calendar instance8 = Calendar.getInstance();
                        int currentYear = instance8.get(Calendar.YEAR);

                        if (currentYear == calendar.get(Calendar.YEAR))
                        {
                            if (thisYearHeaderAdded)
                            {
                                continue;
                            }

                            thisYearHeaderAdded = true;
                            result.add(index, new SectionHeader(getString(StringIds.alarm_group_this_year), sectionHeaderId + index));
                            index++;
                            continue;
                        }

                        Calendar instance9 = Calendar.getInstance();
                        instance9.add(Calendar.YEAR, 1);
                        int nextYear = instance9.get(Calendar.YEAR);

                        if (nextYear == calendar.get(Calendar.YEAR))
                        {
                            if (nextYearHeaderAdded)
                            {
                                continue;
                            }

                            nextYearHeaderAdded = true;
                            result.add(index, new SectionHeader(getString(StringIds.alarm_group_next_year), sectionHeaderId + index));
                            index++;
                            continue;
                        }

                        Calendar instance10 = Calendar.getInstance();
                        instance10.add(Calendar.YEAR, 2);

                        // Matches alarms whose year is at least two years ahead. An alarm matching
                        // no group, such as one dated in a past year, gets no header here and
                        // still hits the continue below.
                        if (instance10.get(Calendar.YEAR) <= calendar.get(Calendar.YEAR))
                        {
                            if (futuresHeaderAdded)
                            {
                                continue;
                            }

                            futuresHeaderAdded = true;
                            result.add(index,
                                    new SectionHeader(getString(StringIds.alarm_group_later), sectionHeaderId + index));
                            index++;
                        }
                        continue;
                    }

                    // Only the first alarm carrying flag 4, 32 or 8 gets the "other" header.
                    if (otherHeaderAdded)
                    {
                        continue;
                    }

                    otherHeaderAdded = true;
                    result.add(index,
                            new SectionHeader(getString(StringIds.alarm_group_other), sectionHeaderId + index));
                    index++;
                }
            }
            else if (AlarmPrefs.getSortOrder(context) == 3)
            {
                // Insert a header with the initial letter whenever the label's first character changes
                char labelInitial = '0';
                // After a header is inserted at index, the loop's index++ lands on the same alarm
                // again. Its initial now equals labelInitial, so no second header follows. For
                // example, labels "bed", "Bus" and "car" give headers "b" and "c".
                for (int index = 0; index < result.size(); index++)
                {
                    BaseAlarm baseAlarm = (BaseAlarm) result.get(index);
                    // Empty labels are skipped and do not change labelInitial. Because
                    // labelInitial starts as '0', labels beginning with '0' get no header until
                    // another initial has appeared.
                    if (!TextUtils.isEmpty(baseAlarm.label) && baseAlarm.label.toLowerCase().charAt(0) != labelInitial)
                    {
                        labelInitial = baseAlarm.label.toLowerCase().charAt(0);
                        // The id uses the same scheme as the date headers: 1000 above the largest
                        // loaded row id, plus the insert position.
                        result.add(index, new SectionHeader(Character.toString(labelInitial), lastAlarmId + 1000 + index));
                    }
                }
            }
        }

        return result;
    }
}
