/*
 * Lists the column names read from the alarms table, and checks whether an integer is an accepted
 * alarm type.
 */
package app.alarm.store;

import android.provider.BaseColumns;

public final class AlarmColumns implements BaseColumns {
    public static final String[] COLUMNS = {"_id", "type", "hour", "minutes", "days", "message", "volume", "time", "length", "repeat", "ringtone", "snooze_length", "snooze_time", "snooze_count", "snooze_count_left", "flag", "disabler", "disabler_length", "disabler_data", "data_length", "data", "start_volume", "increasing_time", "dismiss_volume", "skip_days", "ringtone_name", "profile", "gps", "data_v2", "disabler_data_v2"};

    /**
     * Accepts 0 through 10 plus 71, so 10 and 71 pass while 11 and -1 fail.
     */
    public static boolean isValidAlarmType(int i) {
        return (i >= 0 && i <= 10) || i == 71;
    }
}
