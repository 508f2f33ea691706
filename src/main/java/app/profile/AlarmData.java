package app.profile;

import android.database.Cursor;

/**
 * An alarm profile: the ringing settings (ringtone, volumes, lengths, snooze) that a new alarm
 * takes over through BaseAlarm.applyData. One row of the profiles table.
 * Flag bits are the alarm's own flag bits: 2 snooze, 128 ring in silent mode, 1024 vibrate,
 * 2048 ring in vibrate mode, 4096 increasing volume; EXACT marks exact scheduling.
 */
public final class AlarmData {
    public static final long FLAG_SNOOZE = 2L;
    public static final long FLAG_SILENT_MODE = 128L;
    public static final long FLAG_VIBRATE_MODE = 2048L;
    public static final long FLAG_VIBRATE = 1024L;
    public static final long FLAG_EXACT = 8192L;

    public long id = -1;
    public String name;
    public String ringtone = "CODE_default_alarm";
    public int volume = 100;
    public long flags;
    public final Settings settings = new Settings();
    public int snoozeLength = 5 * 60000;
    public int snoozeCount = 3;
    public int length = 3 * 60000;
    public int startVolume = 100;
    public int increasingTime = 5000;

    /** Profile-level settings; bit 2048 marks the default profile. */
    public static final class Settings {
        public long flags;
    }

    public AlarmData(String name) {
        this.name = name;
    }

    /** Sets the flags a new profile starts with: snooze, ringing in silent and vibrate mode. */
    public void setDefaultFlag(boolean enabled) {
        long bits = FLAG_SNOOZE | FLAG_SILENT_MODE | FLAG_VIBRATE_MODE;
        flags = enabled ? flags | bits : flags & ~bits;
    }

    public void setExactFlag(boolean enabled) {
        flags = enabled ? flags | FLAG_EXACT : flags & ~FLAG_EXACT;
    }

    /** Vibration while ringing (bit 0x400, the alarm's flag 1024). */
    public void setVibrate(boolean enabled) {
        flags = enabled ? flags | 0x400L : flags & ~0x400L;
    }

    /** Ringing while the phone is in vibrate mode (bit 0x800, the alarm's flag 2048). */
    public void setInVibrateMode(boolean enabled) {
        flags = enabled ? flags | 0x800L : flags & ~0x800L;
    }

    /** Takes every setting of other; this profile keeps its own id. */
    public void copyFrom(AlarmData other) {
        name = other.name;
        ringtone = other.ringtone;
        volume = other.volume;
        flags = other.flags;
        settings.flags = other.settings.flags;
        snoozeLength = other.snoozeLength;
        snoozeCount = other.snoozeCount;
        length = other.length;
        startVolume = other.startVolume;
        increasingTime = other.increasingTime;
    }

    /** The default profile is the one with settings bit 2048. */
    public boolean isDefault() {
        return (settings.flags & 2048L) == 2048L;
    }


    /** Reads a row whose columns follow ProfileColumns.COLUMNS. */
    public static AlarmData fromCursor(Cursor cursor) {
        AlarmData data = new AlarmData(cursor.getString(1));
        data.id = cursor.getLong(0);
        data.ringtone = cursor.getString(2);
        data.volume = cursor.getInt(3);
        data.flags = cursor.getLong(5);
        data.settings.flags = cursor.getLong(6);
        data.snoozeLength = cursor.getInt(7);
        data.snoozeCount = cursor.getInt(8);
        data.length = cursor.getInt(9);
        data.startVolume = cursor.isNull(10) ? data.volume : cursor.getInt(10);
        data.increasingTime = cursor.isNull(11) ? 5000 : cursor.getInt(11);
        return data;
    }
}
