package app.persist;

import android.content.Context;
import android.database.SQLException;

import com.drabedex.alarmclock.alarm.BaseAlarm;

import app.alarm.store.ProfileDao;
import app.profile.ProfileException;

/** Copies the settings of the profile that an alarm points at (lastAction) into the alarm. */
public final class ProfileSaver {
    public final BaseAlarm alarm;

    public ProfileSaver(BaseAlarm alarm) {
        this.alarm = alarm;
    }

    public void save(Context context) {
        try {
            alarm.applyData(new ProfileDao(context).getProfile(alarm.lastAction));
        } catch (ProfileException | SQLException e) {
            e.printStackTrace();
        }
    }
}
