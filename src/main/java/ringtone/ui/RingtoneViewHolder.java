/*
 * RecyclerView holder for one ringtone row.
 */
package ringtone.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.resources2.ViewIds;

public final class RingtoneViewHolder extends RecyclerView.ViewHolder {
	public final TextView albumView;
	public final TextView artistView;
	public final TextView durationView;
	public final ImageView sdcardIcon;
	public final TextView titleView;

	/**
	 * Looks up the row's title, artist, album and duration text views and its storage icon once,
	 * so binding needs no repeated findViewById calls; an id missing from the view leaves that
	 * field null.
	 */
	public RingtoneViewHolder(View view) {
		super(view);
		this.titleView = (TextView) view.findViewById(ViewIds.ringtone_title);
		this.artistView = (TextView) view.findViewById(ViewIds.ringtone_artist);
		this.albumView = (TextView) view.findViewById(ViewIds.ringtone_album);
		this.durationView = (TextView) view.findViewById(ViewIds.ringtone_duration);
		this.sdcardIcon = (ImageView) view.findViewById(ViewIds.ringtone_sdcard);
	}
}
