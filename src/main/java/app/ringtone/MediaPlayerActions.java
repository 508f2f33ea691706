package app.ringtone;

/**
 * What a ringtone preview needs from the edition: the service that plays the song and the action
 * that stops it.
 */
public interface MediaPlayerActions {
    String ACTION_PLAYSONG = "com.drabedex.alarmclock.ACTION_PLAYSONG";

    Class<?> getServiceClass();

    String getStopAction();
}
