/*
 * Reads and writes rows of the alarms table. Each row becomes a BaseAlarm through AlarmFactory,
 * and each BaseAlarm becomes ContentValues again for insert or update. Queries select rows by
 * type, by bits of the integer flag column and by snooze_time, and a caller that receives a Cursor
 * must close it. The bulk methods share one loop: build an alarm from each row, change it in
 * memory, then save it with updateAlarm keyed on its row id. A row whose alarm cannot be built
 * throws AlarmException, which is printed, and the loop goes on to the next row.
 */
package app.alarm.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteQueryBuilder;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.activity.StringConcat;
import androidx.datastore.preferences.protobuf.StringBuilderHelpers;

import app.alarm2.AlarmException;
import app.alarm2.AlarmFactory;
import app.alarm2.AlarmFlags;
import logging.AppLogger;
import app.logging.DebugLog;
import app.profile.AlarmData;
import utils.AppUtils;
import ads.consent.StringIds;
import com.android.billingclient.api.AlarmDataHelpers;
import com.drabedex.alarmclock.alarm.BaseAlarm;
import com.drabedex.alarmclock.alarm.WorkDaysAlarm;

import java.util.Calendar;

public final class AlarmDatabase extends DbAccess {
    public AlarmDatabase(Context context) {
        super(context);
    }
    /**
     * Fills the same columns as alarmToContentValues from separate arguments but leaves
     * disabler_data_v2 unset and stores flag as a long. Both length columns come from the arrays,
     * with 0 for null, and dismiss_volume is always 0.
     */
    @Deprecated
    public static ContentValues buildContentValues(int type, int hour, int minute, int daysOfWeek, String message, int maxVolume, long setTime, int ringTimeout, int intervalData, String codeName, int snoozeInterval, long snoozeTime, int snoozeCount, int repeatCount, long extraValue, int alarmKind, byte[] optionsData, byte[] rawData, int clampedVolume, int ringDuration, String timestamps, String note, long lastAction, String locationString, String ringtoneName) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("type", Integer.valueOf(type));
        contentValues.put("hour", Integer.valueOf(hour));
        contentValues.put("minutes", Integer.valueOf(minute));
        contentValues.put("days", Integer.valueOf(daysOfWeek));
        contentValues.put("message", message);
        contentValues.put("volume", Integer.valueOf(maxVolume));
        contentValues.put("time", Long.valueOf(setTime));
        contentValues.put("length", Integer.valueOf(ringTimeout));
        contentValues.put("repeat", Integer.valueOf(intervalData));
        contentValues.put("ringtone", codeName);
        contentValues.put("snooze_length", Integer.valueOf(snoozeInterval));
        contentValues.put("snooze_time", Long.valueOf(snoozeTime));
        contentValues.put("snooze_count", Integer.valueOf(snoozeCount));
        contentValues.put("snooze_count_left", Integer.valueOf(repeatCount));
        contentValues.put("flag", Long.valueOf(extraValue));
        contentValues.put("disabler", Integer.valueOf(alarmKind));
        contentValues.put("disabler_length", Integer.valueOf(optionsData != null ? optionsData.length : 0));
        contentValues.put("disabler_data", optionsData);
        contentValues.put("data_length", Integer.valueOf(rawData != null ? rawData.length : 0));
        contentValues.put("data", rawData);
        contentValues.put("start_volume", Integer.valueOf(clampedVolume));
        contentValues.put("increasing_time", Integer.valueOf(ringDuration));
        contentValues.put("dismiss_volume", Integer.valueOf(0));
        contentValues.put("skip_days", timestamps);
        contentValues.put("ringtone_name", note);
        contentValues.put("profile", Long.valueOf(lastAction));
        contentValues.put("gps", locationString);
        contentValues.put("data_v2", ringtoneName);
        return contentValues;
    }

    /**
     * Maps one alarm onto every column except _id, so the result serves both insert and update
     * without touching the row key. A null array is stored with length 0, skip_days holds the
     * alarm's timestamps joined into one string, and dismiss_volume is fixed at 0.
     */
    public static ContentValues alarmToContentValues(BaseAlarm alarm) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("type", Integer.valueOf(alarm.alarmType));
        contentValues.put("hour", Integer.valueOf(alarm.hour));
        contentValues.put("minutes", Integer.valueOf(alarm.minute));
        contentValues.put("days", Integer.valueOf(alarm.weekDays.mask));
        contentValues.put("message", alarm.label);
        contentValues.put("volume", Integer.valueOf(alarm.maxVolume));
        contentValues.put("time", Long.valueOf(alarm.setTime));
        contentValues.put("length", Integer.valueOf(alarm.ringTimeout));
        contentValues.put("repeat", Integer.valueOf(alarm.intervalData));
        contentValues.put("ringtone", alarm.codeName);
        contentValues.put("snooze_length", Integer.valueOf(alarm.snoozeInterval));
        contentValues.put("snooze_time", Long.valueOf(alarm.snoozeTime));
        contentValues.put("snooze_count", Integer.valueOf(alarm.snoozeCount));
        contentValues.put("snooze_count_left", Integer.valueOf(alarm.repeatCount));
        contentValues.put("flag", Integer.valueOf(alarm.extraValue));
        contentValues.put("disabler", Integer.valueOf(alarm.alarmKind));
        contentValues.put("disabler_length", Integer.valueOf(alarm.optionsData != null ? alarm.optionsData.length : 0));
        contentValues.put("disabler_data", alarm.optionsData);
        contentValues.put("data_length", Integer.valueOf(alarm.rawData != null ? alarm.rawData.length : 0));
        contentValues.put("data", alarm.rawData);
        contentValues.put("start_volume", Integer.valueOf(alarm.getClampedVolume()));
        contentValues.put("increasing_time", Integer.valueOf(alarm.getRingDuration()));
        contentValues.put("dismiss_volume", Integer.valueOf(0));
        contentValues.put("skip_days", AlarmDataHelpers.joinTimes(alarm.getTimestamps()));
        contentValues.put("ringtone_name", alarm.note);
        contentValues.put("profile", Long.valueOf(alarm.lastAction));
        contentValues.put("gps", alarm.getLocationString());
        contentValues.put("data_v2", alarm.getRingtoneUri());
        contentValues.put("disabler_data_v2", alarm.extraData);
        return contentValues;
    }

    /**
     * A null alarm inserts nothing; a warning is recorded only when debug logging is on.
     */
    public final void insertAlarm(BaseAlarm baseAlarm) {
        Context context = this.context;
        if (baseAlarm == null) {
            if (DebugLog.isLoggingEnabled(context)) {
                AppLogger.getInstance().delay = 1500;
                AppLogger.getInstance().log("W002: Creating null alarm.");
                return;
            }
            return;
        }
        insertRow("alarms", alarmToContentValues(baseAlarm));
    }

    /**
     * Builds a clause such as _id=42 for id 42; if no row matches, nothing is deleted and no error
     * is raised.
     */
    public final void deleteAlarm(long id) {
        String where = StringConcat.concat("_id=", id);
        Context context = this.context;
        // The literal "sync" is an interned string, so every block that synchronizes on that same
        // literal shares this monitor.
        synchronized ("sync") {
            AlarmDatabaseHelper.getInstance(context).getWritableDatabase().delete("alarms", where, null);
        }
    }

    /**
     * Returns every row through the COLUMNS projection with no filter or explicit sort.
     */
    public final Cursor getAllAlarms2() {
        return queryOrdered("alarms", AlarmColumns.COLUMNS, null, null, null);
    }

    /**
     * Type 71 is never matched directly: it selects rows of type 7 whose repeat column is -100.
     * Any other type is compared as is, and rows come ordered by time.
     */
    public final Cursor getAlarmsByType(int type) {
        String[] columns = AlarmColumns.COLUMNS;
        if (type == 71) {
            return queryOrdered("alarms", columns, "(type = ? AND repeat = ? )", new String[]{Integer.toString(7), Integer.toString(-100)}, "time");
        }
        return queryOrdered("alarms", columns, "type = ?", new String[]{Integer.toString(type)}, "time");
    }

    /**
     * selectWhereInactive -2 means all types; any other value adds a type condition, with 71
     * rewritten as type 7 plus repeat -100. sortMethodValue 2 goes to queryEnabledAlarms, 3 sorts
     * by upper-cased message and then snooze_time, and any other value goes to
     * queryAlarmsWithFlags. showAll is read only when no type is chosen, and false keeps just rows
     * whose time equals snooze_time.
     */
    public final Cursor getAlarmsForDisplay(int selectWhereInactive, int sortMethodValue, boolean showAll) {
        Context context = this.context;
        if (DebugLog.isLoggingEnabled(context)) {
            DebugLog.logMessage("getAllAlarms()");
        }
        if (selectWhereInactive != -2) {
            String concat = StringBuilderHelpers.concat("type = ", selectWhereInactive);
            if (71 == selectWhereInactive) {
                concat = "(type = 7 AND repeat = -100)";
            }
            if (sortMethodValue != 2) {
                if (sortMethodValue != 3) {
                    // The helpers insert their argument inside existing WHERE clauses, so the
                    // condition needs a leading AND.
                    return queryAlarmsWithFlags(" AND " + concat);
                }
                // This query has no WHERE of its own, so the condition is prefixed with WHERE
                // instead.
                return rawQuery2("SELECT * FROM alarms" + StringBuilderHelpers.concat(" WHERE ", concat) + " ORDER BY UPPER(message), snooze_time", null);
            }
            return queryEnabledAlarms(" AND " + concat);
        }
        String type = "";
        if (sortMethodValue == 2) {
            return queryEnabledAlarms(type);
        }
        if (sortMethodValue == 3) {
            if (!showAll) {
                // Sort 3 opens its own WHERE here, while the helper path further down needs the
                // AND form.
                type = " WHERE time == snooze_time";
            }
            return rawQuery2("SELECT * FROM alarms" + type + " ORDER BY UPPER(message), snooze_time", null);
        }
        if (!showAll) {
            type = " AND time == snooze_time";
        }
        return queryAlarmsWithFlags(type);
    }

    /**
     * Unions three subqueries over disjoint flag groups: bit 1 set with bits 4, 8 and 32 clear;
     * bit 1 clear with those three clear; and any of bits 4, 8 or 32 set. Each subquery sorts by
     * snooze_time and takes str inside its WHERE, so str must be empty or start with AND.
     */
    public final Cursor queryEnabledAlarms(String str) {
        return rawQuery2(new SQLiteQueryBuilder().buildUnionQuery(new String[]{StringBuilderHelpers.concat(" SELECT * FROM ( SELECT * FROM alarms WHERE flag & 1 = 1 AND flag & 4 = 0  AND flag & 32 = 0  AND flag & 8 = 0 ", str, " ORDER BY snooze_time ) "), StringBuilderHelpers.concat(" SELECT * FROM ( SELECT * FROM alarms WHERE flag & 1 = 0  AND flag & 4 = 0  AND flag & 32 = 0  AND flag & 8 = 0 ", str, " ORDER BY snooze_time ) "), StringBuilderHelpers.concat(" SELECT * FROM ( SELECT * FROM alarms WHERE  ( flag & 4 = 4 OR flag & 32 = 32 OR flag & 8 = 8 ) ", str, " ORDER BY snooze_time ) ")}, null, null), null);
    }

    /**
     * Like queryEnabledAlarms without the split on bit 1, giving two groups: rows with bits 4, 8
     * and 32 all clear, and rows with any of them set.
     */
    public final Cursor queryAlarmsWithFlags(String str) {
        return rawQuery2(new SQLiteQueryBuilder().buildUnionQuery(new String[]{StringBuilderHelpers.concat(" SELECT * FROM ( SELECT * FROM alarms WHERE flag & 4 = 0  AND flag & 32 = 0  AND flag & 8 = 0 ", str, " ORDER BY snooze_time ) "), StringBuilderHelpers.concat(" SELECT * FROM ( SELECT * FROM alarms WHERE  ( flag & 4 = 4 OR flag & 32 = 32 OR flag & 8 = 8 ) ", str, " ORDER BY snooze_time ) ")}, null, null), null);
    }

    /**
     * Returns a cursor positioned on the sortMethod-th qualifying alarm, counting from 1, which
     * the caller must close. If there is none, it closes the cursor and returns null. Candidates
     * have bit 1 set, bit 4 clear and a snooze_time after now, in snooze_time order.
     */
    public final Cursor getNextAlarm(int sortMethod) {
        Context context = this.context;
        DebugLog.isLoggingEnabled(context);
        // When this preference is false, its default, SQL conditions narrow the rows and alarms
        // reporting isWakeupRequired are skipped in the loop.
        boolean applyFilter = !PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(AppUtils.getLocalizedString(StringIds.lhn_sud_IcPapVtpbpzw, context), false);
        String filter = applyFilter ? " AND type != 6 AND snooze_count < 8  AND snooze_length < 1800001" : "";
        Cursor cursor = rawQuery2("SELECT * FROM alarms WHERE flag & 1 = 1 AND flag & 4 = 0  AND snooze_time > "
                + System.currentTimeMillis() + filter + " ORDER BY snooze_time", null);
        if (cursor.moveToFirst()) {
            int index = 1;
            do {
                try {
                    // Column 1 is read as the type that tells the factory which alarm class to
                    // build.
                    BaseAlarm createFromCursor = AlarmFactory.createFromCursor(cursor.getInt(1), context, cursor, false);
                    AlarmFlags alarmFlags = createFromCursor.flags;
                    if (applyFilter && createFromCursor.isWakeupRequired()) {
                        // filtered-out alarms do not advance the index
                        continue;
                    }
                    // A timer with bit 8 or 32 set is not returned but still uses up an index, as
                    // does a row that fails to build. For example, with a flagged timer first and
                    // a plain alarm second, sortMethod 2 returns the plain alarm and sortMethod 1
                    // returns null.
                    if (createFromCursor.isTimer()) {
                        if (!alarmFlags.hasFlag(8) && !alarmFlags.hasFlag(32) && index == sortMethod) {
                            return cursor;
                        }
                    } else if (index == sortMethod) {
                        return cursor;
                    }
                } catch (AlarmException e) {
                    e.printStackTrace();
                }
                index++;
            } while (cursor.moveToNext());
        }
        cursor.close();
        return null;
    }

    /** True when some alarm rings next (see getNextAlarm), so getNextAlarmData is not null. */
    public final boolean hasActiveAlarms() {
        Cursor cursor = getNextAlarm(1);
        if (cursor == null) {
            return false;
        }
        cursor.close();
        return true;
    }

    /** The alarm that rings next (see getNextAlarm), or null. */
    public final BaseAlarm getNextAlarmData(Context context) {
        Cursor cursor = getNextAlarm(1);
        if (cursor == null) {
            return null;
        }
        try {
            // The alarm is built while the cursor is still open; finally closes it after the
            // result is computed or the exception is caught.
            return AlarmFactory.createFromCursor(cursor.getInt(1), context, cursor, false);
        } catch (AlarmException e) {
            return null;
        } finally {
            cursor.close();
        }
    }

    /**
     * Joins with ", " the labels of rows that have bit 8 or 64 set and bit 16 clear, in
     * snooze_time order, so labels A then B give "A, B". With no such rows, or only rows that fail
     * to build, the result is the empty string.
     */
    public final String getSnoozingAlarmNames(Context context) {
        Cursor queryOrdered = queryOrdered("alarms", AlarmColumns.COLUMNS, "( flag & 8 = 8 OR flag & 64 = 64 ) AND flag & 16 = 0 ", null, "snooze_time");
        String str = "";
        if (queryOrdered.moveToFirst()) {
            do {
                try {
                    BaseAlarm createFromCursor = AlarmFactory.createFromCursor(queryOrdered.getInt(1), context, queryOrdered, false);
                    str = TextUtils.isEmpty(str) ? createFromCursor.label : str + ", " + createFromCursor.label;
                } catch (AlarmException e) {
                    e.printStackTrace();
                }
            } while (queryOrdered.moveToNext());
        }
        queryOrdered.close();
        return str;
    }
    /**
     * Returns the weekday mask of the first type-1 row, read through WorkDaysAlarm, or 31 (the low
     * five bits set) when there is no cursor or no row.
     */
    public final int getWorkingDays2() {
        Context context = this.context;
        if (DebugLog.isLoggingEnabled(context)) {
            DebugLog.logMessage("getWorkingDays()");
        }
        Cursor queryOrdered = queryOrdered("alarms", AlarmColumns.COLUMNS, "type=1", null, null);
        if (queryOrdered == null) {
            return 31;
        }
        int workingDays = queryOrdered.moveToFirst() ? new WorkDaysAlarm(context, queryOrdered, false).weekDays.mask : 31;
        queryOrdered.close();
        return workingDays;
    }

    /**
     * Writes every non-key column of the alarm into the row whose _id equals rowId. It returns
     * true only when at least one row changed, so a null alarm or a missing row gives false.
     */
    public final boolean updateAlarm(BaseAlarm alarm) {
        Context context = this.context;
        boolean updated = false;
        if (alarm == null) {
            if (DebugLog.isLoggingEnabled(context)) {
                DebugLog.logMessage("W001: Updating null alarm.");
            }
        } else if (updateRow("alarms", alarmToContentValues(alarm), "_id=" + alarm.rowId, null) > 0) {
            updated = true;
        }
        return updated;
    }

    /**
     * Rebuilds every alarm, calls onScheduleChanged(context, false) on it and saves it. Because
     * saving goes through updateAlarm, an alarm whose row is gone is not written.
     */
    public final void updateAlarmTimes2() {
        Context context = this.context;
        if (DebugLog.isLoggingEnabled(context)) {
            DebugLog.logMessage("updateAlarmTimes()");
        }
        Cursor allAlarms2 = getAllAlarms2();
        if (allAlarms2 != null) {
            Cursor cursor = allAlarms2;
            if (!allAlarms2.moveToFirst()) {
                cursor.close();
                return;
            }
            do {
                try {
                    BaseAlarm createFromCursor = AlarmFactory.createFromCursor(cursor.getInt(1), context, cursor, false);
                    createFromCursor.onScheduleChanged(context, false);
                    updateAlarm(createFromCursor);
                } catch (AlarmException e) {
                    e.printStackTrace();
                }
            } while (cursor.moveToNext());
            cursor.close();
        }
    }
    
    /**
     * Applies the profile data to each alarm whose profile column equals alarmData.id, binding the
     * id as a string argument, and saves each alarm.
     */
    public final void updateAlarmsForProfile(AlarmData alarmData) {
        Context context = this.context;
        Cursor rawQuery2 = rawQuery2("SELECT * FROM alarms WHERE profile = ?", new String[]{Long.toString(alarmData.id)});
        if (rawQuery2.moveToFirst()) {
            do {
                try {
                    BaseAlarm createFromCursor = AlarmFactory.createFromCursor(rawQuery2.getInt(1), context, rawQuery2, false);
                    createFromCursor.applyData(alarmData);
                    updateAlarm(createFromCursor);
                } catch (AlarmException e) {
                    e.printStackTrace();
                }
            } while (rawQuery2.moveToNext());
        }
        rawQuery2.close();
    }

    /**
     * Handles alarms whose snooze_time is more than 10 seconds past and whose bits 4, 8 and 32 are
     * clear. Each one is cancelled, has bit 16 cleared if bit 64 is set, and is saved. Returns
     * true if any handled alarm had bit 1 set.
     */
    public final boolean updateMissedAlarms() {
        Context context = this.context;
        boolean isLoggingEnabled = DebugLog.isLoggingEnabled(context);
        if (isLoggingEnabled) {
            DebugLog.logMessage("updateMissedAlarmsTime()");
        }
        long currentTimeMillis = System.currentTimeMillis();
        // With now at 1,000,000 ms the clause becomes snooze_time < 990000, so an alarm due within
        // the last 10 seconds is left alone.
        Cursor queryOrdered = queryOrdered("alarms", AlarmColumns.COLUMNS, StringBuilderHelpers.append(new StringBuilder("snooze_time < "), currentTimeMillis - 10000L, " AND flag & 4 = 0  AND flag & 8 = 0  AND flag & 32 = 0 "), null, null);
        if (queryOrdered == null) {
            return false;
        }
        boolean foundMissed = false;
        if (queryOrdered.moveToFirst()) {
            do {
                try {
                    BaseAlarm createFromCursor = AlarmFactory.createFromCursor(queryOrdered.getInt(1), context, queryOrdered, false);
                    // Alarms for which isWithinSnooze(context, true) holds are neither cancelled,
                    // saved nor counted.
                    if (createFromCursor.isWithinSnooze(context, true)) {
                        if (isLoggingEnabled) {
                            DebugLog.logMessage("updateMissedAlarmsTime() - Skip processed alarm: " + createFromCursor.label);
                        }
                    } else {
                        AlarmFlags alarmFlags = createFromCursor.flags;
                        if (isLoggingEnabled) {
                            DebugLog.logMessage("updateMissedAlarmsTime() - Alarm: '" + createFromCursor.label + "' is processed: " + alarmFlags.hasFlag(256));
                        }
                        if (alarmFlags.hasFlag(1)) {
                            if (isLoggingEnabled) {
                                // Calendar fields 11, 12 and 13 are HOUR_OF_DAY, MINUTE and
                                // SECOND, so the log shows the due time as h:m:s.
                                Calendar instance = Calendar.getInstance();
                                instance.setTimeInMillis(createFromCursor.snoozeTime);
                                DebugLog.logMessage("updateMissedAlarmsTime() - Found missed alarm: '" + createFromCursor.label + "' set at: " + instance.get(11) + ":" + instance.get(12) + ":" + instance.get(13));
                            }
                            foundMissed = true;
                        }
                        createFromCursor.cancelAlarm(context);
                        if (alarmFlags.hasFlag(64)) {
                            alarmFlags.setFlagBits(16, false);
                        }
                        updateAlarm(createFromCursor);
                    }
                } catch (AlarmException e) {
                    e.printStackTrace();
                }
            } while (queryOrdered.moveToNext());
        }
        queryOrdered.close();
        return foundMissed;
    }
}
