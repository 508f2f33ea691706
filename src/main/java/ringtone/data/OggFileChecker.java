/*
 * Decides whether an audio file path points to an Ogg file. Without audio-read permission it
 * guesses from the file extension. With permission it looks the path up by its "_data" column,
 * first in the external media store and then, if no usable row was found, in the internal one. It
 * judges the file by the MIME type stored in the matching row.
 */
package ringtone.data;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import androidx.core.content.ContextCompat;
import app.permissions.PermissionNames;
import media.ringtone.MediaItem;
import media.ringtone.MediaSource;

public final class OggFileChecker {
	/**
	 * Returns true when the stored MIME type equals application/ogg or contains "ogg", and false
	 * when neither store has the path. Without permission, any path not ending in .mp3, .wav or
	 * .wave counts as Ogg. For example, "a.flac" gives true, and so does "A.MP3", because endsWith
	 * is case sensitive.
	 */
	public static boolean isOggFile(Context context, String str) throws ResolverUnavailableException {
		boolean z;
		if (ContextCompat.checkSelfPermission(context, PermissionNames.audioReadPermission()) != 0) {
			// Without permission the media store can't be queried, so guess from the extension
			if (str.endsWith(".mp3") || str.endsWith(".wav") || str.endsWith(".wave")) {
				z = false;
			} else {
				z = true;
			}
			return z;
		}
		ContentResolver contentResolver = context.getContentResolver();
		if (contentResolver != null) {
			Cursor query =
					contentResolver.query(
							MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
							null,
							"_data = ?",
							new String[] {str},
							null);
			MediaSource mediaSource = MediaSource.EXTERNAL;
			// z2 records that the external lookup produced an item, which skips the internal
			// lookup; z3 holds the answer and stays false when no row matches.
			boolean z2 = false;
			boolean z3 = false;
			if (query != null) {
				if (query.moveToFirst()) {
					MediaItem fillFromCursor = new MediaItem().fillFromCursor(query, mediaSource);
					if (fillFromCursor != null) {
						boolean equals = "application/ogg".equals(fillFromCursor.mimeType);
						String str2 = fillFromCursor.mimeType;
						z3 = equals || (str2 != null && str2.contains("ogg"));
						z2 = true;
					}
				}
				query.close();
			}
			// The internal store is only queried when the external one gave no row, or its row did
			// not turn into an item.
			if (!z2) {
				Cursor query2 =
						contentResolver.query(
								MediaStore.Audio.Media.INTERNAL_CONTENT_URI,
								null,
								"_data = ?",
								new String[] {str},
								null);
				if (query2 != null) {
					if (query2.moveToFirst()) {
						MediaItem fillFromCursor2 = new MediaItem().fillFromCursor(query2, mediaSource);
						if (fillFromCursor2 != null) {
							boolean equals2 =
									"application/ogg".equals(fillFromCursor2.mimeType);
							String str3 = fillFromCursor2.mimeType;
							z3 = equals2 || (str3 != null && str3.contains("ogg"));
						}
					}
					query2.close();
				}
			}
			return z3;
		}
		// Reached only when the context returns no ContentResolver.
		throw new ResolverUnavailableException();
	}
}
