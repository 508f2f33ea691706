/*
 * Holds per-alarm sound, vibration, duration and snooze settings in final fields, copied one by
 * one from a Builder whose public fields the caller fills first. Values are taken as given, with
 * no range checks. sound is shared by reference, so later edits to that SoundOptions object show
 * through here.
 */
package app.alarm;

import media.SoundOptions;

public final class AlarmSettings
{
    public final SoundOptions sound;
    public final boolean enabled;
    public final int volume;
    public final boolean vibrate;
    public final int duration;
    public final boolean silent;
    public final boolean snoozeEnabled;
    public final int maxSnoozes;
    public final int snoozeCount;

    public AlarmSettings(Builder builder)
    {
        enabled = builder.enabled;
        volume = builder.volume;
        vibrate = builder.vibrate;
        duration = builder.duration;
        sound = builder.sound;
        silent = builder.silent;
        snoozeEnabled = builder.snoozeEnabled;
        maxSnoozes = builder.maxSnoozes;
        snoozeCount = builder.snoozeCount;
    }

    public static final class Builder
    {

        public boolean enabled;
        public int volume;
        public boolean vibrate;
        public SoundOptions sound;
        public int duration;
        public boolean silent;
        public boolean snoozeEnabled;
        public int maxSnoozes;
        public int snoozeCount;


    }

}
