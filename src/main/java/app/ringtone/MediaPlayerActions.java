package app.ringtone;

/**
 * Names the intent actions of the ringtone player service; callers hold one instance and send
 * ACTION_PLAYSONG with the playback extras.
 */
public final class MediaPlayerActions {
    public static final String ACTION_PLAYSONG = "com.drabedex.alarmclock.ACTION_PLAYSONG";
}
