package androidx.appcompat.widget;

import com.drabedex.alarmclock.alarm.BaseAlarm;
import com.drabedex.preference.SeekBarPreference;
import com.drabedex.preference.TimerPreference;
import com.drabedex.preference.TogglePreference;

import app.profile.AlarmData;
import telvozo.AdUnit;

/**
 * One load-and-show attempt of an ad unit for a module: a is the module, b the ad unit. The
 * subclass does the network work; after j() the step is detached from its module, so late
 * callbacks find no module and do nothing.
 * Also shows a profile's values on an alarm's edit controls: then a holds the profile
 * (AlarmData) and b the alarm (BaseAlarm); each control gets the value, is locked and tagged
 * with the profile name.
 */
public class h_2
{
    public Object a;
    public Object b;

    public h_2()
    {
    }

    public h_2(AlarmData profile, BaseAlarm alarm)
    {
        a = profile;
        b = alarm;
    }

    /** Starts the attempt for the ad unit. */
    public void g(AdUnit adUnit)
    {
        b = adUnit;
    }

    /** Tears the attempt down. */
    public void j()
    {
        a = null;
    }

    /** Shows the loaded ad; the subclass posts the showing. */
    public void l()
    {
    }

    private String profileTag()
    {
        return "[" + ((AlarmData) a).name + "]";
    }

    public void c(int value, SeekBarPreference preference)
    {
        preference.setPosition(value);
        preference.setEnabled(false);
        preference.setTag(profileTag());
    }

    /** Copies the profile's snooze length into the alarm. */
    public void d()
    {
        ((BaseAlarm) b).snoozeInterval = ((AlarmData) a).snoozeLength;
    }

    public void e(int millis, TimerPreference preference)
    {
        preference.setTimeInMillis(millis);
        preference.setEnabled(false);
        preference.setTag(profileTag());
    }

    public void f(boolean checked, TogglePreference preference)
    {
        preference.setChecked(checked);
        preference.setEnabled(false);
        preference.setTag(profileTag());
    }
}
