/*
 * Handles a tap on a song row. It records the row as selected, asks MediaPlayerService to play the
 * song with the preference's current playback settings, and stages the song's title and path on
 * the preference as pending values. The list is then redrawn so that the highlight moves to the
 * tapped row.
 */
package ringtone.picker;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.drabedex.alarmclock.service.MediaPlayerService;
import com.drabedex.preference.v3.RingtonePreference;

import media.ringtone.MediaItem;

public final class SongClickListener implements View.OnClickListener
{
    public final RingtoneAdapter adapter;
    public final int position;
    public final MediaItem song;

    public SongClickListener(final RingtoneAdapter adapter, final int position, final MediaItem song)
    {
        this.adapter = adapter;
        this.position = position;
        this.song = song;
    }

    @Override
    public final void onClick(final View view)
    {
        final int position = this.position;
        final RingtoneAdapter adapter = this.adapter;
        adapter.selectedPosition = position;
        final Intent intent = new Intent();
        // getClass has no effect here except throwing NullPointerException when player is unset,
        // so player must be assigned before any click.
        adapter.player.getClass();
        intent.setAction("com.drabedex.alarmclock.ACTION_PLAYSONG");
        adapter.player.getClass();
        final Context context = adapter.context;
        intent.setClass(context, MediaPlayerService.class);
        final MediaItem song = this.song;
        intent.putExtra("INTENT_SongPath", song.path);
        final RingtonePreference preference = adapter.preference;
        intent.putExtra("INTENT_SongVolume", preference.getVolume());
        intent.putExtra("INTENT_Looping", preference.repeating);
        intent.putExtra("INTENT_Increasing", preference.increasing);
        intent.putExtra("INTENT_IncreasingStartValue", preference.getIncreasingStartValue());
        intent.putExtra("INTENT_IncreasingTime", preference.getIncreasingTime());
        intent.putExtra("INTENT_StreamType", preference.getMediaPlayerStreamType().value);
        // The intent carries the path, volume, looping flag, increasing-volume settings and stream
        // type, all read from the preference at tap time.
        context.startService(intent);
        final String title = song.getDisplayTitle();
        final String path = song.path;
        // The choice is stored only as pending values. An empty title leaves the summary
        // unchanged.
        preference.pendingSongText = title;
        preference.pendingPath = path;
        if (!TextUtils.isEmpty(title)) {
            preference.setSummary(preference.pendingSongText);
        }
        // RingtoneAdapter must rebind so that the new selectedPosition background is applied.
        adapter.notifyDataSetChanged();
    }
}
