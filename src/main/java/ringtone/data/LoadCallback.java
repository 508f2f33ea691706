package ringtone.data;

import java.util.ArrayList;

/**
 * Receives the loaded items once loading has finished.
 */
public interface LoadCallback {
	void onResultsLoaded(ArrayList results);
}
