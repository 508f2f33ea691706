/*
 * Points a MediaPlayer at a ringtone source chosen from PlaybackSettings. With no path it uses a
 * raw resource, for the CODE_ keywords a system default sound, and otherwise the path itself. The
 * constructor fixes the player and the application context. prepareSource then sets the stream
 * type and the data source, but does not prepare or start the player.
 */
package app.ringtone;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.text.TextUtils;

import java.io.IOException;

import app.coroutines.CoroutineUtils;
import reporting.ErrorReporter;
import media.ringtone.PlaybackSettings;

public final class RingtonePlayer {
    public Context context;
    public MediaPlayer mediaPlayer;

    /**
     * Creates a fresh MediaPlayer when none is given. The context must be non-null, and only its
     * application context is kept.
     */
    public RingtonePlayer(MediaPlayer mediaPlayer, Context context) {
        this.mediaPlayer = mediaPlayer == null ? new MediaPlayer() : mediaPlayer;
        this.context = context.getApplicationContext();
    }

    public final void prepareSource(PlaybackSettings playbackSettings) throws RingtonePlaybackException, IOException {
        // Computed up front so that both branches apply the same stream type.
        int audioStreamType = StreamTypes.toAudioStreamType(StreamTypes.parse(playbackSettings.streamType));
        AssetFileDescriptor assetFileDescriptor;
        // TextUtils.isEmpty treats both null and "" as having no path.
        if (TextUtils.isEmpty(playbackSettings.songPath)) {
            int resId = playbackSettings.songResId;
            // With no path and a zero resId there is no source at all, so the method fails early.
            if (resId == 0) {
                throw new RingtonePlaybackException("Empty ringtone path or resId");
            }
            assetFileDescriptor = this.context.getResources().openRawResourceFd(resId);
            // If the descriptor is null, nothing is set and the method returns without an error.
            if (assetFileDescriptor != null) {
                try {
                    this.mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
                } catch (Exception e) {
                    e.printStackTrace();
                    throw new RingtonePlaybackException(e);
                } finally {
                    // The descriptor is closed whether or not setDataSource succeeded. A failing
                    // close is only printed.
                    try {
                        assetFileDescriptor.close();
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                }
                // Reached only after setDataSource succeeded. Here the stream type is applied
                // after the source.
                this.mediaPlayer.setAudioStreamType(audioStreamType);
            }
            return;
        }
        String songPath = playbackSettings.songPath;
        try {
            CoroutineUtils.logMessage("initializeMediaPlayer: " + songPath);
            // On the path branch the stream type is set before the data source, unlike the
            // resource branch.
            mediaPlayer.setAudioStreamType(audioStreamType);
            // Both keywords select the system default alarm sound (RingtoneManager.TYPE_ALARM is
            // 4).
            if ("CODE_default".equals(songPath) || "CODE_default_alarm".equals(songPath)) {
                Uri alarmUri = RingtoneManager.getDefaultUri(4);
                mediaPlayer.setDataSource(this.context, alarmUri);
                return;
            } else if ("CODE_default_notification".equals(songPath)) {
                Uri notificationUri = null;
                try {
                    notificationUri = RingtoneManager.getDefaultUri(2);
                    mediaPlayer.setDataSource(this.context, notificationUri);
                    return;
                } catch (Exception error) {
                    CoroutineUtils.logMessage("Default URI: " + notificationUri);
                    error.printStackTrace();
                    try {
                        ErrorReporter.getInstance().log("Failed setting default notification sound, try setting default alarm sound.");
                        ErrorReporter.getInstance().recordException(error);
                    } catch (Exception ignored) {
                        // Reporting is best-effort
                    }
                    // Fall back to the default alarm sound
                    Uri defaultUri = RingtoneManager.getDefaultUri(4);
                    mediaPlayer.setDataSource(this.context, defaultUri);
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new RingtonePlaybackException(e);
        }
        try {
            mediaPlayer.setDataSource(songPath);
        } catch (IOException e) {
            // An IOException leaves as is, matching the throws clause. Any other failure becomes a
            // RingtonePlaybackException.
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            throw new RingtonePlaybackException(e);
        }
    }
}
