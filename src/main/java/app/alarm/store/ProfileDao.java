/*
 * Reads and writes profiles rows as AlarmData objects through DbAccess's locked query and update
 * calls. The default profile is the first row whose settings_flag has bit 2048 set. getProfile
 * falls back to it when the id is -2 or matches no row, and getDefaultProfile throws
 * ProfileException when no such row exists.
 */
package app.alarm.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import app.profile.AlarmData;
import app.profile.ProfileColumns;
import app.profile.ProfileException;
import ads.consent.StringIds;
import utils.AppUtils;

public final class ProfileDao extends DbAccess {
    public ProfileDao(Context context) {
        super(context);
    }

    /**
     * Leaves out _id, so an insert gets a fresh autoincrement id and an update never changes a
     * row's id. dismiss_volume is always written as 0, whatever the profile holds.
     */
    public static ContentValues toContentValues(AlarmData alarmData) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("name", alarmData.name);
        contentValues.put("ringtone", alarmData.ringtone);
        contentValues.put("volume", Integer.valueOf(alarmData.volume));
        contentValues.put("dismiss_volume", (Integer) 0);
        contentValues.put("flag", Long.valueOf(alarmData.flags));
        contentValues.put("settings_flag", Long.valueOf(alarmData.settings.flags));
        contentValues.put("snooze_length", Integer.valueOf(alarmData.snoozeLength));
        contentValues.put("snooze_count", Integer.valueOf(alarmData.snoozeCount));
        contentValues.put("length", Integer.valueOf(alarmData.length));
        contentValues.put("start_volume", Integer.valueOf(alarmData.startVolume));
        contentValues.put("increasing_time", Integer.valueOf(alarmData.increasingTime));
        return contentValues;
    }

    public final AlarmData getProfile(long profileId) throws SQLException, ProfileException {
        // -2 stands for the default profile
        if (profileId == -2) {
            return getDefaultProfile();
        }
        Cursor cursorQuery2 = query2("profiles", ProfileColumns.COLUMNS, "_id=?", new String[]{Long.toString(profileId)});
        if (cursorQuery2.moveToFirst()) {
            AlarmData alarmDataFromCursor = AlarmData.fromCursor(cursorQuery2);
            cursorQuery2.close();
            return alarmDataFromCursor;
        }
        // A missing id is not an error; the cursor is closed and the default profile is returned
        // instead.
        cursorQuery2.close();
        return getDefaultProfile();
    }

    public final void updateProfile(AlarmData alarmData) throws ProfileException {
        if (alarmData == null) {
            throw new ProfileException(AppUtils.getLocalizedString(StringIds.profile_null_error, this.context));
        }
        // The id is joined into the where clause as text; when no row matches, updateRow returns 0
        // and nothing is reported.
        updateRow("profiles", toContentValues(alarmData), "_id=" + alarmData.id, null);
    }

    public final AlarmData getDefaultProfile() throws SQLException, ProfileException {
        // The bit test runs in SQL; if several rows carry flag 2048, whichever row the cursor
        // returns first is used.
        Cursor cursorQuery2 = query2("profiles", ProfileColumns.COLUMNS, "settings_flag & 2048 = 2048", null);
        if (!cursorQuery2.moveToFirst()) {
            cursorQuery2.close();
            throw new ProfileException(AppUtils.getLocalizedString(StringIds.default_profile_missing, this.context));
        }
        AlarmData alarmDataFromCursor = AlarmData.fromCursor(cursorQuery2);
        cursorQuery2.close();
        return alarmDataFromCursor;
    }
}
