/*
 * Runs one media-store query using the params' selection, arguments and sort order, and appends
 * one MediaItem per row to the caller's list. Each item is tagged EXTERNAL when the URI is the
 * external audio URI and INTERNAL otherwise. A maximum duration other than -1 filters the rows.
 */
package ringtone.data;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import media.ringtone.MediaItem;
import media.ringtone.MediaSource;
import ringtone.query.RingtoneQueryParams;

import java.util.ArrayList;

public final class RingtoneQuery {
	public static void queryRingtones(
			ArrayList list, RingtoneQueryParams ringtoneQueryParams, Uri uri, Context context) {
		Cursor cursor;
		// A null list or null params makes the call do nothing.
		if (list != null && ringtoneQueryParams != null) {
			try {
				cursor =
						context
								.getContentResolver()
								.query(
										uri,
										null,
										ringtoneQueryParams.selection,
										ringtoneQueryParams.selectionArgs,
										ringtoneQueryParams.sortOrder);
			} catch (Exception e) {
				// A failing query is printed and treated like a null cursor, so the list is left
				// unchanged.
				e.printStackTrace();
				cursor = null;
			}
			if (cursor == null) {
				return;
			}
			if (cursor.moveToFirst()) {
				do {
					MediaItem mediaItem;
					if (MediaStore.Audio.Media.EXTERNAL_CONTENT_URI.equals(uri)) {
						mediaItem = new MediaItem().fillFromCursor(cursor, MediaSource.EXTERNAL);
					} else {
						mediaItem = new MediaItem().fillFromCursor(cursor, MediaSource.INTERNAL);
					}
					long j = ringtoneQueryParams.maxDuration;
					// A maxDuration of -1 turns the filter off.
					if (j != -1) {
						// Items whose duration can't be parsed count as -1 and are kept
						String duration = mediaItem.duration;
						int i = -1;
						try {
							i = Integer.parseInt(duration);
						} catch (Exception unused) {
						}
						// The comparison is strict: with a maxDuration of 30000, a duration of
						// 29999 is kept and 30000 is dropped.
						if (i < j) {
							list.add(mediaItem);
						}
					} else {
						list.add(mediaItem);
					}
				} while (cursor.moveToNext());
			}
			cursor.close();
		}
	}
}
