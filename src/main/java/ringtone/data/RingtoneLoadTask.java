/*
 * Fills one result list with ringtone media items on a background thread, then hands that list to
 * every registered LoadCallback in onPostExecute. The query params decide whether the internal
 * store, the external store or both are queried. Items put in pendingItems before the task runs
 * end up ahead of the query results. After delivery the task drops its listeners and context, so
 * it cannot notify anyone again.
 */
package ringtone.data;

import android.content.Context;
import android.os.AsyncTask;
import android.provider.MediaStore;

import media.ringtone.MediaItem;
import ringtone.query.RingtoneQueryParams;

import java.util.ArrayList;

public final class RingtoneLoadTask extends AsyncTask {
	public Context context;
	public final RingtoneQueryParams criteria;
	/**
	 * Items to place in front of the results; they must be added before execution, because
	 * doInBackground reads this list on the worker thread.
	 */
	public final ArrayList pendingItems;
	public final ArrayList results;
	/**
	 * LoadCallback objects to notify; the list becomes null after onPostExecute.
	 */
	public ArrayList listeners;

	public RingtoneLoadTask(RingtoneQueryParams criteria, Context context) {
		this.context = context;
		this.criteria = criteria;
		this.results = new ArrayList();
		this.listeners = new ArrayList();
		this.pendingItems = new ArrayList();
	}

	@Override
	public final Object doInBackground(Object[] objArr) {
		Integer[] numArr = (Integer[]) objArr;
		RingtoneQueryParams ringtoneQueryParams = this.criteria;
		RingtoneQueryParams.StorageType storageType = ringtoneQueryParams.storageType;
		RingtoneQueryParams.StorageType storageType2 = RingtoneQueryParams.StorageType.INTERNAL;
		ArrayList arrayList = this.results;
		if (storageType == storageType2) {
			Context context = this.context;
			RingtoneQuery.queryRingtones(
					arrayList,
					ringtoneQueryParams,
					MediaStore.Audio.Media.INTERNAL_CONTENT_URI,
					context);
		} else if (storageType == RingtoneQueryParams.StorageType.EXTERNAL) {
			Context context2 = this.context;
			RingtoneQuery.queryRingtones(
					arrayList,
					ringtoneQueryParams,
					MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
					context2);
		} else {
			// Any other storage type queries the internal store first, then the external one, so
			// internal items come first in the shared list.
			Context context3 = this.context;
			RingtoneQuery.queryRingtones(
					arrayList,
					ringtoneQueryParams,
					MediaStore.Audio.Media.INTERNAL_CONTENT_URI,
					context3);
			RingtoneQuery.queryRingtones(
					arrayList,
					ringtoneQueryParams,
					MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
					context3);
		}
		ArrayList arrayList2 = this.pendingItems;
		// Walking backwards and inserting at index 0 keeps pending order. With pending [A,B] and
		// results [X], the list becomes [B,X] and then [A,B,X].
		if (arrayList2.size() > 0) {
			// Pending items go to the front, keeping their own order
			for (int size2 = arrayList2.size() - 1; size2 >= 0; size2--) {
				MediaItem mediaItem = (MediaItem) arrayList2.get(size2);
				arrayList.add(0, mediaItem);
			}
		}
		return null;
	}

	/**
	 * Every callback receives the same results list object, one after another in registration
	 * order.
	 */
	@Override
	public final void onPostExecute(Object obj) {
		Void r2 = (Void) obj;
		super.onPostExecute(r2);
		if (this.listeners != null) {
			for (int i = 0; i < this.listeners.size(); i++) {
				((LoadCallback) this.listeners.get(i)).onResultsLoaded(this.results);
			}
		}
		ArrayList arrayList = this.listeners;
		if (arrayList != null) {
			arrayList.clear();
		}
		// Clearing the listeners and context releases the caller's objects once the results have
		// been delivered.
		this.listeners = null;
		this.context = null;
	}

	@Override
	public final void onPreExecute() {
		super.onPreExecute();
	}
}
