package app.alarm.edit;

import com.drabedex.alarmclock.alarm.BaseAlarm;
import com.drabedex.preference.SeekBarPreference;
import com.drabedex.preference.TimerPreference;
import com.drabedex.preference.TogglePreference;

import app.profile.AlarmData;

/**
 * Shows a profile's values on an alarm's edit controls: a holds the profile (AlarmData), b the
 * alarm (BaseAlarm). Each control gets the value, is locked and tagged with the profile name.
 */
public final class ProfileBinder {
    public Object a;
    public Object b;

    public ProfileBinder(AlarmData profile, BaseAlarm alarm) {
        a = profile;
        b = alarm;
    }

    private String profileTag() {
        return "[" + ((AlarmData) a).name + "]";
    }

    public void c(int value, SeekBarPreference preference) {
        preference.setPosition(value);
        preference.setEnabled(false);
        preference.setTag(profileTag());
    }

    /** Copies the profile's snooze length into the alarm. */
    public void d() {
        ((BaseAlarm) b).snoozeInterval = ((AlarmData) a).snoozeLength;
    }

    public void e(int millis, TimerPreference preference) {
        preference.setTimeInMillis(millis);
        preference.setEnabled(false);
        preference.setTag(profileTag());
    }

    public void f(boolean checked, TogglePreference preference) {
        preference.setChecked(checked);
        preference.setEnabled(false);
        preference.setTag(profileTag());
    }
}
