package com.drabedex.alarmclock.alarm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.os.Parcel;

import androidx.fragment.app.FragmentActivity;

import app.alarm.store.AlarmDatabase;
import app.alarm.store.ProfileDao;
import app.profile.AlarmData;
import app.alarm2.AlarmFactory;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AlarmStoreTest {

    private static byte[] bytes(BaseAlarm alarm) {
        Parcel parcel = Parcel.obtain();
        alarm.writeToParcel(parcel, 0);
        byte[] data = parcel.marshall();
        parcel.recycle();
        return data;
    }

    private static BaseAlarm saveAndLoad(FragmentActivity activity, BaseAlarm alarm) throws Exception {
        AlarmDatabase db = new AlarmDatabase(activity);
        db.insertAlarm(alarm);
        Cursor cursor = db.rawQuery2("SELECT max(_id) FROM alarms", null);
        cursor.moveToFirst();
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
        while (c.getTimeInMillis() <= System.currentTimeMillis()
                || weekdaysOnly && (c.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY)) {
            c.add(Calendar.DATE, 1);
        }
        return c.getTimeInMillis();
    }

    @Test
    public void everyKindFromTheFactoryIsSavedAndReadBackEqual() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        for (int type = 0; type <= 10; type++) {
            BaseAlarm alarm = AlarmFactory.createAlarm(type, activity);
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
        assertEquals(next(7, 30, false), saveAndLoad(activity, everyday).setTime);

        BaseAlarm workDays = AlarmFactory.createAlarm(1, activity);
        workDays.setTime(6, 15, activity, false);
        assertEquals(next(6, 15, true), saveAndLoad(activity, workDays).setTime);

        BaseAlarm timer = AlarmFactory.createAlarm(9, activity);
        long before = System.currentTimeMillis();
        timer.scheduleAlarm(activity, false);
        BaseAlarm loadedTimer = saveAndLoad(activity, timer);
        assertTrue(loadedTimer.setTime > before);
        assertTrue(loadedTimer.setTime <= System.currentTimeMillis() + timer.intervalData * 1000L + 60000L);

        BaseAlarm annual = AlarmFactory.createAlarm(6, activity);
        annual.scheduleAlarm(activity, false);
        long annualTime = saveAndLoad(activity, annual).setTime;
        assertTrue(annualTime > before && annualTime <= before + 366L * 86400000L);
    }

    @Test
    public void theDefaultProfileIsStoredAndAppliedToANewAlarm() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ProfileDao profiles = new ProfileDao(activity);
        AlarmData profile = profiles.getDefaultProfile();
        assertTrue(profile.isDefault());
        profile.volume = 70;
        profile.length = 60000;
        profiles.updateProfile(profile);

        BaseAlarm alarm = AlarmFactory.createAlarm(0, activity);
        alarm.applyData(profiles.getProfile(profile.id));
        assertEquals(70, alarm.maxVolume);
        assertEquals(60000, alarm.ringTimeout);
        assertEquals("CODE_default_alarm", alarm.codeName);
    }
}
