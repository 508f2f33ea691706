package app.ringtone;

import android.media.AudioManager;

/**
 * The stream a ringtone preview plays on, with the code the "INTENT_StreamType" extra carries
 * (see StreamTypes): 0 alarm, 1 notification.
 */
public enum StreamType {
    STREAM_TYPE_PERCENTAGE(0),
    STREAM_TYPE_PERCENTAGE_NOTIFICATION(1);

    public final int value;

    StreamType(int value) {
        this.value = value;
    }

    public static int toAudioStream(StreamType type) {
        return StreamTypes.toAudioStreamType(StreamTypes.parse(type.value));
    }
}
