package androidx.appcompat.widget;

import app.profile.AlarmData;

import com.drabedex.alarmclock.alarm.BaseAlarm;
import com.drabedex.preference.SeekBarPreference;
import com.drabedex.preference.TimerPreference;
import com.drabedex.preference.TogglePreference;

import telvozo.AdUnit;

/**
 * One load-and-show attempt of an ad unit for a module: a is the module, b the ad unit. The
 * subclass does the network work; after j() the step is detached from its module, so late
 * callbacks find no module and do nothing.
 *
 * The edit screens use the same pair as a profile binder: a is the profile (AlarmData), b the
 * alarm it is copied into, and the c/e/f calls show the copied values on the controls.
 */
public class h_2
{
    public Object a;
    public Object b;

    public h_2()
    {
    }

    public h_2(Object a, Object b)
    {
        this.a = a;
        this.b = b;
    }

    /** Shows a copied level on a seek bar. */
    public void c(int value, SeekBarPreference preference)
    {
        preference.setPosition(value);
    }

    /** Copies the profile's snooze length into the alarm. */
    public void d()
    {
        ((BaseAlarm) b).snoozeInterval = ((AlarmData) a).snoozeLength;
    }

    /** Shows a copied length on a timer control. */
    public void e(long millis, TimerPreference preference)
    {
        preference.setTimeInMillis(millis);
    }

    /** Shows a copied switch on a toggle. */
    public void f(boolean checked, TogglePreference preference)
    {
        preference.setChecked(checked);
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
}
