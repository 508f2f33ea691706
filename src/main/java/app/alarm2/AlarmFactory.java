/*
 * Builds BaseAlarm subclasses from an integer alarm type, either empty with per-type defaults for
 * a new alarm or filled from a database row. loadAlarm queries the alarms table by id and hands
 * the row to createFromCursor, which picks the subclass from the row's type column. fromIntent
 * recovers an alarm from intent extras, either unparcelled directly or reloaded through loadAlarm.
 * Each method that takes a type first checks it with AlarmColumns.isValidAlarmType and throws
 * AlarmException with a localized message when the check fails.
 */
package app.alarm2;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.drabedex.alarmclock.alarm.AnnualAlarm;
import com.drabedex.alarmclock.alarm.AnyAlarm;
import com.drabedex.alarmclock.alarm.AnyDeprecatedAlarm;
import com.drabedex.alarmclock.alarm.BaseAlarm;
import com.drabedex.alarmclock.alarm.CyclicAlarm;
import com.drabedex.alarmclock.alarm.CyclicDeprecatedAlarm;
import com.drabedex.alarmclock.alarm.EverydayAlarm;
import com.drabedex.alarmclock.alarm.QuickAlarm;
import com.drabedex.alarmclock.alarm.QuickAlarmDeprecated;
import com.drabedex.alarmclock.alarm.TimerAlarm;
import com.drabedex.alarmclock.alarm.TimerDeprecatedAlarm;
import com.drabedex.alarmclock.alarm.WorkDaysAlarm;

import app.logging.DebugLog;

import ads.consent.StringIds;

import app.time.AlarmAudio;
import app.time.CalendarUtils;

import utils.AppUtils;

import app.alarm.store.AlarmColumns;
import app.alarm.store.AlarmDatabaseHelper;

import utils.AppUtils;

import java.util.Calendar;

public final class AlarmFactory {

    public AlarmFactory() {
    }

    /**
     * Maps type values 0 to 10 to their subclass, and each constructor reads its fields from the
     * cursor's current row. A value that passes validation but lies outside 0 to 10 reaches the
     * default branch and yields an EverydayAlarm. For an invalid type the message ends with the
     * number, so type 42 gives the localized text followed by ": 42".
     */
    public static BaseAlarm createFromCursor(int i, Context context, Cursor cursor, boolean fullLoad) throws AlarmException {
        if (!AlarmColumns.isValidAlarmType(i)) {
            if (DebugLog.isLoggingEnabled(context)) {
                DebugLog.logMessage("W007: Alarm type out of range.");
            }
            throw new AlarmException(AppUtils.getLocalizedString(StringIds.alarmTypeOutOfRange, context) + ": " + i);
        }else {
            switch (i) {
                default:
                    return new EverydayAlarm(context, cursor, fullLoad);
                case 0:
                    return new EverydayAlarm(context, cursor, fullLoad);
                case 1:
                    return new WorkDaysAlarm(context, cursor, fullLoad);
                case 2:
                    return new CyclicDeprecatedAlarm(context, cursor, fullLoad);
                case 3:
                    return new TimerDeprecatedAlarm(context, cursor, fullLoad);
                case 4:
                    return new AnyDeprecatedAlarm(context, cursor, fullLoad);
                case 5:
                    return new QuickAlarmDeprecated(context, cursor, fullLoad);
                case 6:
                    return new AnnualAlarm(context, cursor, fullLoad);
                case 7:
                    return new CyclicAlarm(context, cursor, fullLoad);
                case 8:
                    return new AnyAlarm(context, cursor, fullLoad);
                case 9:
                    return new TimerAlarm(context, cursor, fullLoad);
                case 10:
                    return new QuickAlarm(context, cursor, fullLoad);
            }
        }
    }

    public static BaseAlarm loadAlarm(long alarmID, Context context, boolean fullLoad) throws AlarmException {
        if (DebugLog.isLoggingEnabled(context)) {
            DebugLog.logMessage("getAlarm()");
        }
        Cursor cursor;
        // String literals are interned, so this lock is shared with any other block that
        // synchronizes on the literal "sync". The cursor itself is read after the lock is
        // released.
        synchronized ("sync") {
            cursor = AlarmDatabaseHelper.getInstance(context).getReadableDatabase()
                    .query(true, "alarms", AlarmColumns.COLUMNS, "_id=?", new String[]{Long.toString(alarmID)}, null, null, null, null);
        }
        // When no row matches the id, the cursor is closed at once and the incorrect-id
        // AlarmException below is thrown, so this method either returns an alarm or throws.
        boolean hasRow = cursor.moveToFirst();
        BaseAlarm baseAlarm = null;
        if (!hasRow) {
            cursor.close();
            cursor = null;
        }
        if (cursor == null) {
            if (DebugLog.isLoggingEnabled(context)) {
                DebugLog.logMessage("E005: Incorrect alarm id.");
            }
            throw new AlarmException(AppUtils.getLocalizedString(StringIds.incorrectAlarmId, context));
        }
        try {
            if (cursor.moveToFirst()) {
                // Column index 1 of AlarmColumns.COLUMNS holds the alarm type. An AlarmException
                // from an invalid type propagates to the caller, and the finally block closes the
                // cursor first.
                baseAlarm = createFromCursor(cursor.getInt(1), context, cursor, fullLoad);
            }
        } finally {
            cursor.close();
        }
        if (baseAlarm == null) {
            if (DebugLog.isLoggingEnabled(context)) {
                DebugLog.logMessage("E008: Empty alarm cursor.");
            }
            throw new AlarmException(AppUtils.getLocalizedString(StringIds.emptyAlarmCursor, context));
        }
        return baseAlarm;
    }


    /**
     * Returns null when the intent has no extras or holds none of the three keys. Keys are tried
     * in order: an alarm parcelled inside a container bundle, an alarm parcelled directly in the
     * extras, then an id reloaded from the database with fullLoad false. Any exception from that
     * reload is printed and also yields null.
     */
    public static BaseAlarm fromIntent(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return null;
        }
        BaseAlarm baseAlarm = null;
        if (extras.containsKey("KEY_Container_AlarmRawData")) {
            baseAlarm = (BaseAlarm)extras.getBundle("KEY_Container_AlarmRawData").getParcelable("KEY_AlarmRawData");
        } else if (extras.containsKey("KEY_AlarmRawData")) {
            baseAlarm = (BaseAlarm)extras.getParcelable("KEY_AlarmRawData");
        } else if (extras.containsKey("com.drabedex.alarmclock.KEYWORD_AlarmId")) {
            try {
                baseAlarm = loadAlarm(extras.getLong("com.drabedex.alarmclock.KEYWORD_AlarmId"), context, false);
            }
            catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        // Overwrites the units setting with the current app setting, so the returned alarm follows
        // it whatever value was parcelled or stored.
        if (baseAlarm != null) {
            baseAlarm.weekDays.usUnits = AppUtils.isUsUnitsEnabled(context);
        }
        return baseAlarm;
    }

    /**
     * Unlike createFromCursor, the exception message here carries no type number. Types 2, 3, 4, 6
     * and 10 get fields preset after construction, and the rest keep what their constructors set.
     */
    public static BaseAlarm createAlarm(int alarmSettingNumber, FragmentActivity activity) throws AlarmException {
        if (!AlarmColumns.isValidAlarmType(alarmSettingNumber)) {
            if (DebugLog.isLoggingEnabled(activity)) {
                DebugLog.logMessage("W006: Alarm type out of range.");
            }
            throw new AlarmException(AppUtils.getLocalizedString(StringIds.alarmTypeOutOfRange, activity));
        }
        switch (alarmSettingNumber) {
            default:
                return new EverydayAlarm(activity);
            case 0:
                return new EverydayAlarm(activity);
            case 1:
                return new WorkDaysAlarm(activity);
            case 2:
                CyclicDeprecatedAlarm alarm2 = new CyclicDeprecatedAlarm(activity);
                alarm2.alarmType = 2;
                alarm2.weekDays = new AlarmAudio(255, AppUtils.isUsUnitsEnabled(activity));
                alarm2.intervalData = 2;
                Calendar calendar = CalendarUtils.getCalendar();
                // Calendar fields 11 and 12 are HOUR_OF_DAY and MINUTE, so the alarm starts at the
                // current time, and snoozeTime and setTime both hold the current moment in
                // milliseconds.
                alarm2.hour = calendar.get(11);
                alarm2.minute = calendar.get(12);
                alarm2.snoozeTime = calendar.getTimeInMillis();
                alarm2.setTime = alarm2.snoozeTime;
                return alarm2;
            case 3:
                TimerDeprecatedAlarm alarm3 = new TimerDeprecatedAlarm(activity);
                alarm3.alarmType = 3;
                AlarmAudio weekDays = new AlarmAudio(0x1ff, AppUtils.isUsUnitsEnabled(activity));
                alarm3.weekDays = weekDays;
                alarm3.intervalData = 5;
                // Turning auto-adjust off clears flag value 2 and copies setTime into snoozeTime,
                // so snoozeTime ends up equal to whatever setTime the constructor left.
                alarm3.flags.setAutoAdjust(false);
                return alarm3;
            case 4:
                AnyDeprecatedAlarm alarm4 = new AnyDeprecatedAlarm(activity);
                alarm4.alarmType = 4;
                alarm4.weekDays = new AlarmAudio(512, AppUtils.isUsUnitsEnabled(activity));
                alarm4.intervalData = -1;
                return alarm4;
            case 5:
                return new QuickAlarmDeprecated(activity);
            case 6:
                AnnualAlarm alarm6 = new AnnualAlarm(activity);
                alarm6.alarmType = 6;
                // The later HOUR_OF_DAY and MINUTE sets replace 23:59, so the result is today at
                // 10:00:00.000 in the default time zone. That gives hour 10 and minute 0, and
                // snoozeTime and setTime both hold that instant.
                Calendar instance = Calendar.getInstance();
                instance.set(Calendar.HOUR_OF_DAY, 23);
                instance.set(Calendar.MINUTE, 59);
                instance.set(Calendar.SECOND, 0);
                instance.set(Calendar.MILLISECOND, 0);
                instance.set(Calendar.HOUR_OF_DAY, 10);
                instance.set(Calendar.MINUTE, 0);
                alarm6.hour = instance.get(Calendar.HOUR_OF_DAY);
                alarm6.minute = instance.get(Calendar.MINUTE);
                alarm6.snoozeTime = instance.getTimeInMillis();
                alarm6.setTime = alarm6.snoozeTime;
                return alarm6;
            case 7:
                return new CyclicAlarm(activity);
            case 8:
                return new AnyAlarm(activity);
            case 9:
                return new TimerAlarm(activity);
            case 10:
                QuickAlarm alarm10 = new QuickAlarm(activity);
                alarm10.alarmType = 10;
                alarm10.weekDays = new AlarmAudio(0, AppUtils.isUsUnitsEnabled(activity));
                alarm10.intervalData = 0;
                // Sets flag value 512 in extraValue and leaves every other bit as the constructor
                // set it.
                alarm10.flags.setFlag512(true);
                return alarm10;
        }
    }

}
