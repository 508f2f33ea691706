package app.ringtone;

/** The ringtone could not be handed to the player. */
public final class RingtonePlaybackException extends Exception {
    public RingtonePlaybackException(String message) {
        super(message);
    }

    public RingtonePlaybackException(Throwable cause) {
        super(cause);
    }
}
