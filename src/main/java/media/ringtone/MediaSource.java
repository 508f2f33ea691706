package media.ringtone;

/** The media store a ringtone row was read from. */
public enum MediaSource {
    INTERNAL,
    EXTERNAL
}
