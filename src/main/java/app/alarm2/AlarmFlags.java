/*
 * Reads and writes single-bit flags packed into the extraValue int of one BaseAlarm, holding no
 * state of its own, so every change lands directly in that alarm. Some setters for values 2, 4, 8
 * and 64 also copy setTime into snoozeTime, while setFlagBits and the wrappers built on it change
 * only bits. The four sun-time bits 0x20000, 0x40000, 0x80000 and 0x100000 are handled as a group
 * by setSunTime and isSunBased.
 */
package app.alarm2;

import com.drabedex.alarmclock.alarm.BaseAlarm;
import com.drabedex.preference.SunriseSunsetPreference;

public final class AlarmFlags {

    public final BaseAlarm alarm;

    public AlarmFlags(BaseAlarm alarm) {
        this.alarm = alarm;}

    /**
     * True when any one of the four sun-time bits is set; for example, extraValue 0x40002 gives
     * true through 0x40000.
     */
    public final boolean isSunBased() {
        boolean sunBased = true;
        if (!hasFlag(0x20000) && !hasFlag(0x40000) && !hasFlag(0x80000) && !hasFlag(0x100000)) {
            sunBased = false;
        }
        return sunBased;
    }

    /**
     * True only when every bit of the mask is set, so a mask of 6 needs both 2 and 4, and a mask
     * of 0 always gives true.
     */
    public final boolean hasFlag(int flag) {
        return (this.alarm.extraValue & flag) == flag;
    }

    public final void setAutoAdjust(boolean enabled) {
        BaseAlarm baseAlarm = this.alarm;
        if (!enabled) {
            // 0xFFFFFFFD clears only value 2. Disabling also resets snoozeTime to setTime, while
            // enabling leaves snoozeTime untouched.
            baseAlarm.extraValue &= 0xFFFFFFFD;
            this.alarm.snoozeTime = baseAlarm.setTime;
            return;
        }
        baseAlarm.extraValue |= 2;
    }

    public final void setSkipNext(boolean enabled) {
        BaseAlarm baseAlarm = this.alarm;
        if (enabled) {
            // Enabling sets value 4, clears value 8 and resets snoozeTime to setTime; disabling
            // clears only value 4.
            baseAlarm.extraValue = 4 | baseAlarm.extraValue;
            this.setFlag8(false);
            baseAlarm = this.alarm;
            baseAlarm.snoozeTime = baseAlarm.setTime;
        }
        else {
            baseAlarm.extraValue &= 0xFFFFFFFB;
        }
    }

    public final void setFlagBits(int flag, boolean enabled) {
        BaseAlarm baseAlarm = this.alarm;
        if (enabled) {
            baseAlarm.extraValue = flag | baseAlarm.extraValue;
            return;
        }
        // For example, extraValue 0x20004 with flag 0x20000 disabled becomes 4, and a bit already
        // in the wanted state leaves extraValue unchanged.
        baseAlarm.extraValue = ~flag & baseAlarm.extraValue;
    }

    public final void setDawn(boolean enabled) {
        this.setFlagBits(0x20000, enabled);
    }

    public final void setFlag512(boolean enabled) {
        this.setFlagBits(512, enabled);
    }

    public final void setDusk(boolean enabled) {
        this.setFlagBits(0x100000, enabled);
    }

    public final void setSunrise(boolean enabled) {
        this.setFlagBits(0x40000, enabled);
    }

    public final void setSunset(boolean enabled) {
        this.setFlagBits(0x80000, enabled);
    }

    public final void setFlag8(boolean enabled) {
        BaseAlarm baseAlarm = this.alarm;
        if (!enabled) {
            // 0xfffffff7 clears only value 8. Only enabling copies setTime into snoozeTime, which
            // is the same pattern setFlag64 follows for value 64.
            baseAlarm.extraValue &= 0xfffffff7;
            return;
        }
        baseAlarm.extraValue = 8 | baseAlarm.extraValue;
        baseAlarm = this.alarm;
        baseAlarm.snoozeTime = baseAlarm.setTime;
    }

    public final void setFlag64(boolean enabled) {
        BaseAlarm baseAlarm = this.alarm;
        if (!enabled) {
            baseAlarm.extraValue &= 0xFFFFFFBF;
            return;
        }
        baseAlarm.extraValue |= 0x40;
        baseAlarm = this.alarm;
        baseAlarm.snoozeTime = baseAlarm.setTime;
    }

    public final void setSunTime(SunriseSunsetPreference.SunriseSunsetOption sunTime) {
        // Leaves exactly one sun-time bit set for DAWN, SUNRISE, SUNSET or DUSK. Any other option,
        // null included, clears all four, so isSunBased then returns false.
        if (sunTime == SunriseSunsetPreference.SunriseSunsetOption.DAWN) {
            this.setDawn(true);
            this.setSunrise(false);
            this.setSunset(false);
            this.setDusk(false);
        } else if (sunTime == SunriseSunsetPreference.SunriseSunsetOption.SUNRISE) {
            this.setDawn(false);
            this.setSunrise(true);
            this.setSunset(false);
            this.setDusk(false);
        }else if (sunTime == SunriseSunsetPreference.SunriseSunsetOption.SUNSET) {
            this.setDawn(false);
            this.setSunrise(false);
            this.setSunset(true);
            this.setDusk(false);
        }else if (sunTime == SunriseSunsetPreference.SunriseSunsetOption.DUSK) {
            this.setDawn(false);
            this.setSunrise(false);
            this.setSunset(false);
            this.setDusk(true);
        }else {
            this.setDawn(false);
            this.setSunrise(false);
            this.setSunset(false);
            this.setDusk(false);
        }
    }

    /** Same as hasFlag. */
    public final boolean has(int flag) {
        return hasFlag(flag);
    }

    public final boolean isSet(int flag) {
        return hasFlag(flag);
    }

    /** Same as setFlagBits. */
    public final void set(int flag, boolean enabled) {
        setFlagBits(flag, enabled);
    }

    public final void setFlag(int flag, boolean enabled) {
        setFlagBits(flag, enabled);
    }

    public final boolean isSunTimeEnabled() {
        return isSunBased();
    }

    /** Bit 2: the alarm snoozes (rings again) when not dismissed. */
    public final void setAutoRing(boolean enabled) {
        // Writes the same value 2 as setAutoAdjust, but without resetting snoozeTime.
        setFlagBits(2, enabled);
    }

    public final void setSnoozeEnabled(boolean enabled) {
        setFlagBits(2, enabled);
    }

    /** Bit 4: the alarm has ended. */
    public final void setStopped(boolean enabled) {
        // Writes value 4 as setSkipNext does, but neither clears value 8 nor resets snoozeTime.
        setFlagBits(4, enabled);
    }

    /** Bit 32: the alarm was stopped by the user. */
    public final void setStoppedByUser(boolean enabled) {
        setFlagBits(32, enabled);
    }
}
