/*
 * Callback that receives the loaded list of media items once loading finishes.
 */
package ringtone.data;

import java.util.ArrayList;

import media.ringtone.MediaItem;

public interface LoadCallback {
	void onResultsLoaded(ArrayList<MediaItem> results);
}
