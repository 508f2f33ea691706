/*
 * Checks that alarms survive a round trip through the alarm database and that saved alarms keep
 * the right next ring time. Alarms come from AlarmFactory by type number and are inserted with
 * AlarmDatabase. Each is then found again by the highest row id and rebuilt with
 * AlarmFactory.loadAlarm. Equality is judged on the bytes each alarm writes to a Parcel. Two more
 * tests cover profile values applied to a new alarm and the upgrade of a database file left at
 * schema version 5.
 */
package com.drabedex.alarmclock.alarm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcel;

import androidx.fragment.app.FragmentActivity;

import app.alarm.store.AlarmDatabase;
import app.alarm.store.AlarmDatabaseHelper;
import app.alarm.store.ProfileDao;
import app.profile.AlarmData;
import app.alarm2.AlarmFactory;

import java.io.File;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AlarmStoreTest {

    /**
     * Marshalling captures every field writeToParcel writes, so equal arrays mean two alarms match
     * in all parcelled state. The bytes are taken out before recycle returns the parcel to the
     * pool.
     */
    private static byte[] bytes(BaseAlarm alarm) {
        Parcel parcel = Parcel.obtain();
        alarm.writeToParcel(parcel, 0);
        byte[] data = parcel.marshall();
        parcel.recycle();
        return data;
    }

    /**
     * insertAlarm gives no row id here, so the newest row is found with max(_id). That is the
     * inserted row as long as ids grow and nothing else inserts in between.
     */
    private static BaseAlarm saveAndLoad(FragmentActivity activity, BaseAlarm alarm) throws Exception {
        AlarmDatabase db = new AlarmDatabase(activity);
        db.insertAlarm(alarm);
        Cursor cursor = db.rawQuery2("SELECT max(_id) FROM alarms", null);
        cursor.moveToFirst();
        // The id is also set on the original, so its parcel bytes match those of the loaded alarm,
        // which carries the id it was read under.
        alarm.rowId = cursor.getLong(0);
        cursor.close();
        return AlarmFactory.loadAlarm(alarm.rowId, activity, false);
    }

    /** Next time of hour:minute after now on a day the test accepts. */
    private static long next(int hour, int minute, boolean weekdaysOnly) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        // && binds tighter than ||, so weekends are skipped only when weekdaysOnly is set.
        // Example: on a Saturday at 08:00, next(7, 30, true) finds today's 07:30 passed, steps to
        // Sunday, skips it and returns Monday 07:30.
        while (c.getTimeInMillis() <= System.currentTimeMillis()
                || weekdaysOnly && (c.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY)) {
            c.add(Calendar.DATE, 1);
        }
        return c.getTimeInMillis();
    }

    @Test
    public void everyKindFromTheFactoryIsSavedAndReadBackEqual() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Types 0 to 10 inclusive, eleven kinds in all.
        for (int type = 0; type <= 10; type++) {
            BaseAlarm alarm = AlarmFactory.createAlarm(type, activity);
            // Scheduling before saving fills in the computed ring time, so the stored and reloaded
            // times are compared as well.
            alarm.scheduleAlarm(activity, false);
            BaseAlarm loaded = saveAndLoad(activity, alarm);
            assertEquals(alarm.getClass(), loaded.getClass());
            assertEquals(type, loaded.alarmType);
            assertArrayEquals("type " + type, bytes(alarm), bytes(loaded));
        }
    }

    @Test
    public void nextRingTimeFollowsEachKindsRule() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        BaseAlarm everyday = AlarmFactory.createAlarm(0, activity);
        everyday.setTime(7, 30, activity, false);
        // Type 0 is expected to ring at the next 07:30 on any day of the week.
        assertEquals(next(7, 30, false), saveAndLoad(activity, everyday).setTime);

        BaseAlarm workDays = AlarmFactory.createAlarm(1, activity);
        workDays.setTime(6, 15, activity, false);
        // Type 1 is expected to pass over Saturday and Sunday.
        assertEquals(next(6, 15, true), saveAndLoad(activity, workDays).setTime);

        BaseAlarm timer = AlarmFactory.createAlarm(9, activity);
        // before is taken ahead of scheduling, so the timer's ring time must lie after it.
        long before = System.currentTimeMillis();
        timer.scheduleAlarm(activity, false);
        BaseAlarm loadedTimer = saveAndLoad(activity, timer);
        assertTrue(loadedTimer.setTime > before);
        // The upper bound allows the timer's intervalData in seconds from now, plus 60000 ms of
        // slack.
        assertTrue(loadedTimer.setTime <= System.currentTimeMillis() + timer.intervalData * 1000L + 60000L);

        BaseAlarm annual = AlarmFactory.createAlarm(6, activity);
        annual.scheduleAlarm(activity, false);
        long annualTime = saveAndLoad(activity, annual).setTime;
        // Type 6 must ring after before and within 366 days of it, a span that also covers a leap
        // year.
        assertTrue(annualTime > before && annualTime <= before + 366L * 86400000L);
    }

    @Test
    public void theDefaultProfileIsStoredAndAppliedToANewAlarm() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ProfileDao profiles = new ProfileDao(activity);
        // A new database already holds a default profile, which the test edits and writes back.
        AlarmData profile = profiles.getDefaultProfile();
        assertTrue(profile.isDefault());
        profile.volume = 70;
        profile.length = 60000;
        profiles.updateProfile(profile);

        BaseAlarm alarm = AlarmFactory.createAlarm(0, activity);
        // applyData is expected to copy the profile's volume into maxVolume and its length into
        // ringTimeout, and to set the default profile's codeName.
        alarm.applyData(profiles.getProfile(profile.id));
        assertEquals(70, alarm.maxVolume);
        assertEquals(60000, alarm.ringTimeout);
        assertEquals("CODE_default_alarm", alarm.codeName);
    }

    @Test
    public void aVersionFiveDatabaseGetsTheProfileVolumeColumnsOnUpgrade() throws Exception {
        // The tables as version 5 left them; later versions add the other columns.
        File path = RuntimeEnvironment.getApplication().getDatabasePath("caynaxalarmclock");
        // The databases directory may not exist before the app opens any database, and
        // openOrCreateDatabase cannot create a file in a missing directory.
        path.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(path, null);
        old.execSQL("create table alarms (_id integer primary key autoincrement, type integer not null, hour integer not null, minutes integer not null, days integer not null, message text not null, volume integer not null, time integer not null, length integer not null, repeat integer not null, ringtone string not null, snooze_length integer not null, snooze_time integer not null, snooze_count integer not null, snooze_count_left integer not null, flag integer not null, disabler integer not null, disabler_length integer not null, disabler_data blob null, data_length integer not null, data blob null, start_volume integer null, increasing_time integer null, dismiss_volume integer null, skip_days text null, ringtone_name text null, profile integer not null DEFAULT -1);");
        old.execSQL("create table profiles (_id integer primary key autoincrement, name text not null, volume integer not null, dismiss_volume integer not null, flag integer not null, settings_flag integer not null);");
        old.execSQL("create table settings (_id integer primary key autoincrement);");
        // Only these five profile columns exist at version 5, so any column the upgrade adds must
        // be filled in by the upgrade itself.
        old.execSQL("insert into profiles (name, volume, dismiss_volume, flag, settings_flag) values ('Default', 100, 50, 0, 2048);");
        // The stored version tells the helper which upgrade steps to run when it next opens the
        // file.
        old.setVersion(5);
        old.close();
        // Dropping the cached helper makes the next database access open the file again and
        // upgrade it from version 5.
        AlarmDatabaseHelper.instance = null;
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AlarmData profile = new ProfileDao(activity).getDefaultProfile();
        assertEquals(100, profile.volume);
        // The stored volume of 100 survives the upgrade, and the added increasing time comes back
        // as 180000 for this row.
        assertEquals(180000, profile.increasingTime);
    }
}
