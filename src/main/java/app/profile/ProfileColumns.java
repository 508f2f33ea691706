package app.profile;

/** Columns of the profiles table, in the order AlarmData.fromCursor reads them (_id first, name second). */
public final class ProfileColumns {
    public static final String[] COLUMNS = {"_id", "name", "ringtone", "volume", "dismiss_volume", "flag",
            "settings_flag", "snooze_length", "snooze_count", "length", "start_volume", "increasing_time"};

    private ProfileColumns() {
    }
}
