package app.ringtone;

import android.media.AudioManager;

/**
 * The app's stream codes, as the "INTENT_StreamType" extra carries them: 0 alarm, 1 notification,
 * 2 music, 3 alarm at the system volume, 4 ring. Any other code plays as an alarm.
 */
public final class StreamTypes {
    public enum StreamType { ALARM, NOTIFICATION, MUSIC, SYSTEM_ALARM, RING }

    public static StreamType parse(int code) {
        switch (code) {
            case 1: return StreamType.NOTIFICATION;
            case 2: return StreamType.MUSIC;
            case 3: return StreamType.SYSTEM_ALARM;
            case 4: return StreamType.RING;
            default: return StreamType.ALARM;
        }
    }

    public static int toAudioStreamType(StreamType type) {
        switch (type) {
            case NOTIFICATION: return AudioManager.STREAM_NOTIFICATION;
            case MUSIC: return AudioManager.STREAM_MUSIC;
            case RING: return AudioManager.STREAM_RING;
            default: return AudioManager.STREAM_ALARM;
        }
    }
}
