/*
 * Lists playable songs for RingtonePreference in a RecyclerView, with an optional defaultSong
 * pinned at position 0 ahead of the songs list. getSong, getItemCount and getItemId all apply the
 * same one-row offset when defaultSong is set. Binding fills in title, artist, album and duration
 * and highlights selectedPosition. For external-storage songs it also warns once if the storage
 * permission was not granted when the adapter was built. Tapping a row goes through
 * SongClickListener, which updates selectedPosition, starts preview playback and refreshes the
 * list.
 */
package ringtone.picker;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.res.ColorIds;
import app.resources4.DrawableIds;
import app.layout.LayoutIds;
import ads.consent.StringIds;
import com.drabedex.preference.v3.RingtonePreference;

import java.util.ArrayList;
import java.util.List;

import app.permissions.PermissionNames;
import app.ringtone.MediaPlayerActions;
import app.ringtone.ValueProvider;
import app.time.Duration;
import media.ringtone.MediaItem;
import media.ringtone.MediaSource;
import ringtone.ui.RingtoneViewHolder;

public final class RingtoneAdapter extends RecyclerView.Adapter<RingtoneViewHolder>
{
    public final FragmentActivity context;
    public ValueProvider controller;

    public MediaItem defaultSong;
    /**
     * Checked once in the constructor, so a permission granted later is not seen by this adapter
     * instance.
     */
    public final boolean hasStoragePermission;
    public final LayoutInflater inflater;

    public MediaPlayerActions player;
    public final RingtonePreference preference;

    public List<MediaItem> songs;
    /**
     * Set on the first warning and never cleared here, so the dialog shows at most once per
     * adapter.
     */
    public boolean permissionRequested;
    public int selectedPosition;

    /**
     * INVISIBLE keeps the view's space, so the row layout does not shift when a field is empty.
     */
    public static void setTextOrHide(final TextView textView, final String text)
    {
        if (text != null && !TextUtils.isEmpty(text)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        }
        else {
            textView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * With defaultSong set, position 0 is that song and position n maps to songs index n - 1, so
     * position 3 returns songs.get(2). Without defaultSong, positions map directly.
     */
    public final MediaItem getSong(int n)
    {
        MediaItem mediaItem = this.defaultSong;
        if (mediaItem != null) {
            if (n == 0) {
                return mediaItem;
            }
            return songs.get(n - 1);
        }
        else {
            return songs.get(n);
        }
    }

    /**
     * Finds the first row whose path equals the given value, records it as selected and passes its
     * title to the preference. A song with a null path is matched by the key CODE_default_alarm.
     * With no match, selectedPosition keeps its previous value, and no redraw is requested here.
     */
    public final void selectSong(final String anObject)
    {
        // A null songs list returns early, even when defaultSong would give one row.
        if (songs == null || getItemCount() == 0) {
            return;
        }
        final int itemCount = getItemCount();
        for (int i = 0; i < itemCount; ++i) {
            String s;
            if ((s = getSong(i).path) == null) {
                s = "CODE_default_alarm";
            }
            if (s.equals(anObject)) {
                final MediaItem song = getSong(i);
                selectedPosition = i;
                preference.setSelectedSongText(song.getDisplayTitle());
                break;
            }
        }
    }

    @Override
    public final int getItemCount()
    {
        // The count is songs.size() plus one for defaultSong. A null songs list gives 1 or 0.
        final List<MediaItem> songs = this.songs;
        if (songs != null) {
            if (defaultSong != null) {
                return songs.size() + 1;
            }
            return songs.size();
        }
        else {
            if (defaultSong != null) {
                return 1;
            }
            return 0;
        }
    }

    @Override
    public final long getItemId(final int n)
    {
        // Ids follow the same offset as getSong. With a null songs list, every position reports
        // defaultSong's id or 0.
        List<MediaItem> songs = this.songs;
        if (songs != null) {
            final MediaItem defaultSong = this.defaultSong;
            if (defaultSong != null) {
                long mediaId;
                if (n == 0) {
                    mediaId = defaultSong.mediaId;
                }
                else {
                    mediaId = songs.get(n - 1).mediaId;
                }
                return mediaId;
            }
            return songs.get(n).mediaId;
        }
        else {
            final MediaItem defaultSong = this.defaultSong;
            if (defaultSong != null) {
                return defaultSong.mediaId;
            }
            return 0L;
        }
    }

    @Override
    public final void onBindViewHolder(final RingtoneViewHolder ringtoneViewHolder, final int n)
    {
        final MediaItem song = this.getSong(n);
        setTextOrHide(ringtoneViewHolder.titleView, song.getDisplayTitle());
        String artist = song.artist;
        final String unknownValue = song.unknownValue;
        String artist2;
        // The artist is blanked, and so hidden, when it is null or equals the song's unknown
        // placeholder value.
        if (artist == null || unknownValue.equals(artist)) {
            artist2 = "";
        }
        else {
            artist2 = song.artist;
        }
        setTextOrHide(ringtoneViewHolder.artistView, artist2);
        String album = song.album;
        // The album is also hidden when it only repeats the storage name.
        if (album == null || unknownValue.equals(album) || song.storageName.equals(song.album)) {
            album = "";
        }
        else {
            album = song.album;
        }
        setTextOrHide(ringtoneViewHolder.albumView, album);
        final String duration = song.duration;
        // This fallback is shown when the duration is empty, equals the unknown value or is not an
        // integer.
        String s = "-:--";
        formatDuration:
        if (!TextUtils.isEmpty(duration) && !song.duration.equalsIgnoreCase(unknownValue)) {
            final int parsedDuration;
            try {
                parsedDuration = Integer.parseInt(song.duration);
            }
            catch (NumberFormatException e) {
                e.printStackTrace();
                break formatDuration;
            }
            // Duration splits the parsed value into hours, minutes and seconds. Only seconds are
            // zero-padded, so 1 h 5 min 7 s shows as 1:5:07 and 3 min 7 s shows as 3:07.
            final Duration duration2 = new Duration(parsedDuration);
            final int hours = duration2.hours;
            final int minutes = duration2.minutes;
            final int seconds = duration2.seconds;
            String secondsText;
            if (seconds < 10) {
                secondsText = androidx.datastore.preferences.protobuf.StringBuilderHelpers.concat("0", seconds);
            }
            else {
                secondsText = Integer.toString(seconds);
            }
            if (hours != 0) {
                s = hours + ":" + minutes + ":" + secondsText;
            }
            else {
                s = minutes + ":" + secondsText;
            }
        }
        setTextOrHide(ringtoneViewHolder.durationView, s);
        final Context context = this.context;
        // Only the row at selectedPosition is highlighted. Other rows get a transparent
        // background, which clears any highlight a recycled row still carries.
        if (n == this.selectedPosition) {
            ringtoneViewHolder.itemView.setBackgroundColor(context.getResources().getColor(ColorIds.cxRingtone_selectedBackground));
        }
        else {
            ringtoneViewHolder.itemView.setBackgroundColor(0);
        }
        if (song.source == MediaSource.EXTERNAL) {
            ringtoneViewHolder.sdcardIcon.setVisibility(View.VISIBLE);
            // Warn once that files on external storage need the storage permission
            if (!this.hasStoragePermission && !this.permissionRequested) {
                // Setting the flag before showing the dialog stops later binds from opening a
                // second one.
                this.permissionRequested = true;
                final Drawable drawable = ContextCompat.getDrawable(context, DrawableIds.outline_sd_card_24);
                DrawableCompat.setTint(drawable, -65536);
                final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                final int cx_Warning = StringIds.cx_Warning;
                builder.setTitle(cx_Warning);
                builder.setIcon(drawable);
                // The grant button asks for the permission through PermissionRequestListener, and
                // the close button only dismisses.
                builder.setMessage(context.getString(StringIds.cx_filesWontBePlayedNoPermission) + "\n\n" + context.getString(StringIds.cx_filesWontBePlayedNoPermission_ReloadView));
                final DialogInterface.OnClickListener onClickListener = new PermissionRequestListener(this);
                final int cx_button_grant = StringIds.cx_button_grant;
                builder.setPositiveButton(cx_button_grant, onClickListener);
                final DismissClickListener dismissClickListener = new DismissClickListener();
                final int cx_button_close = StringIds.cx_button_close;
                builder.setNegativeButton(cx_button_close, dismissClickListener);
                builder.create().show();
            }
        }
        else {
            ringtoneViewHolder.sdcardIcon.setVisibility(View.GONE);
        }
        // The listener captures the bound position and song, so it is replaced on each bind.
        ringtoneViewHolder.itemView.setOnClickListener((View.OnClickListener)new SongClickListener(this, n, song));
    }

    @Override
    public final RingtoneViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        final int layout = LayoutIds.preference_row_ringtone;
        final View inflate = this.inflater.inflate(layout, viewGroup, false);
        final RingtoneViewHolder viewHolder = new RingtoneViewHolder(inflate);
        // Without permission, each inflated holder's SD-card icon is replaced by a tinted outline
        // drawable. With permission, the layout's own icon stays.
        if (!this.hasStoragePermission) {
            final FragmentActivity context = this.context;
            final Drawable drawable = ContextCompat.getDrawable(context, DrawableIds.outline_sd_card_24);
            DrawableCompat.setTint(drawable, -65536);
            viewHolder.sdcardIcon.setImageDrawable(drawable);
        }
        return viewHolder;
    }

    public RingtoneAdapter(RingtonePreference preference, FragmentActivity activity)
    {
        this.context = activity;
        songs = new ArrayList<>();
        this.preference = preference;
        this.inflater = LayoutInflater.from(activity);
        // 0 is PackageManager.PERMISSION_GRANTED.
        this.hasStoragePermission = (ContextCompat.checkSelfPermission(activity, PermissionNames.storagePermission()) == 0);
    }
}
