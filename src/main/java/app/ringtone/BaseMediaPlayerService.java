package app.ringtone;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;

import app.logging.DebugLog;
import media.ringtone.PlaybackSettings;

/**
 * Plays a ringtone for "com.drabedex.alarmclock.ACTION_PLAYSONG" with the settings its extras
 * carry (media.ringtone.PlaybackSettings): the song, or the default sound when the song can't be
 * played, looping, a fixed stream volume or one that rises from a start value to the volume over
 * the given time. The stream volume the user had is put back when the service stops.
 */
public abstract class BaseMediaPlayerService extends Service {
    public static final String ACTION_PLAYSONG = MediaPlayerActions.ACTION_PLAYSONG;
    /** Set by the alarm's player service: the CPU stays awake while it plays. */
    public static boolean alarmPlayback;

    public MediaPlayer mediaPlayer;
    public PlaybackSettings settings;
    public AudioManager audioManager;
    public int streamType = AudioManager.STREAM_ALARM;
    /** The stream volume before playback, -1 while it is untouched. */
    public int savedVolume = -1;
    public PowerManager.WakeLock wakeLock;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public long rampStart;

    /** Raises the volume one step at a time until the set volume is reached. */
    public final Runnable volumeRamp = new Runnable() {
        @Override
        public void run() {
            if (settings == null || mediaPlayer == null) return;
            long elapsed = System.currentTimeMillis() - rampStart;
            int span = settings.songVolume - settings.increasingStartValue;
            int volume = settings.increasingTime <= 0 || elapsed >= settings.increasingTime
                    ? settings.songVolume
                    : settings.increasingStartValue + (int) (span * elapsed / settings.increasingTime);
            setStreamVolume(volume);
            if (volume < settings.songVolume)
                handler.postDelayed(this, Math.max(200L, settings.increasingTime / Math.max(1, span)));
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (alarmPlayback) {
            PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "cx_cac:player");
            wakeLock.acquire(60 * 60 * 1000L);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_PLAYSONG.equals(intent.getAction()) && intent.getExtras() != null) {
            play(new PlaybackSettings(intent.getExtras()));
        }
        return START_NOT_STICKY;
    }

    public final void play(PlaybackSettings playbackSettings) {
        stopPlayback();
        settings = playbackSettings;
        streamType = StreamTypes.toAudioStreamType(StreamTypes.parse(playbackSettings.streamType));
        mediaPlayer = new MediaPlayer();
        try {
            new RingtonePlayer(mediaPlayer, this).prepareSource(playbackSettings);
            mediaPlayer.prepare();
        } catch (Exception e) {
            // The song can't be played: fall back to the default sound of its kind.
            if (DebugLog.isLoggingEnabled(this)) DebugLog.logException(e, "Ringtone failed, play default");
            mediaPlayer.release();
            mediaPlayer = new MediaPlayer();
            PlaybackSettings fallback = (PlaybackSettings) playbackSettings.clone();
            fallback.songPath = playbackSettings.defaultSongType;
            try {
                new RingtonePlayer(mediaPlayer, this).prepareSource(fallback);
                mediaPlayer.prepare();
            } catch (Exception e2) {
                if (DebugLog.isLoggingEnabled(this)) DebugLog.logException(e2, "Default ringtone failed");
                stopSelf();
                return;
            }
        }
        mediaPlayer.setLooping(playbackSettings.looping);
        if (playbackSettings.songVolume >= 0) {
            savedVolume = audioManager.getStreamVolume(streamType);
            if (playbackSettings.increasing) {
                rampStart = System.currentTimeMillis();
                setStreamVolume(playbackSettings.increasingStartValue);
                handler.postDelayed(volumeRamp, 200L);
            } else {
                setStreamVolume(playbackSettings.songVolume);
            }
        }
        if (playbackSettings.seek > 0) mediaPlayer.seekTo(playbackSettings.seek);
        mediaPlayer.start();
    }

    public final void setStreamVolume(int volume) {
        int max = audioManager.getStreamMaxVolume(streamType);
        audioManager.setStreamVolume(streamType, Math.max(0, Math.min(volume, max)), 0);
    }

    public final void stopPlayback() {
        handler.removeCallbacks(volumeRamp);
        if (mediaPlayer != null) {
            try {
                if (mediaPlayer.isPlaying()) mediaPlayer.stop();
            } catch (IllegalStateException ignored) {
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (savedVolume >= 0) {
            audioManager.setStreamVolume(streamType, savedVolume, 0);
            savedVolume = -1;
        }
    }

    @Override
    public void onDestroy() {
        stopPlayback();
        if (wakeLock != null && wakeLock.isHeld()) wakeLock.release();
        wakeLock = null;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
