/*
 * Handles a failed consent-info update by setting the shared ConsentInfoUpdater's status to -1 and
 * having its ConsentManager handle the error for the activity. It then passes the error to each
 * queued TimeoutCallback and empties the queue.
 */
package ads.consent;

import android.app.Activity;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

import java.util.ArrayList;

public final class ConsentFailureListener implements ConsentInformation.OnConsentInfoUpdateFailureListener
{
	public final ConsentInfoUpdater manager;
	public final Activity activity;

	public ConsentFailureListener(ConsentInfoUpdater manager, Activity activity)
	{
		this.manager = manager;
		this.activity = activity;
	}

	@Override
	public final void onConsentInfoUpdateFailure(FormError formError)
	{
		formError.getMessage();
		manager.status = -1;
		manager.formHelper.handleConsentError(activity);
		synchronized(manager.listeners)
		{
			// Loops over a snapshot so a listener that changes the set cannot break the iteration;
			// the clear afterwards keeps a later update from notifying the same callbacks again.
			for(ConsentInfoUpdater.TimeoutCallback listener : new ArrayList<>(manager.listeners))
				listener.onConsentInfoUpdateFailure(formError);
			manager.listeners.clear();
		}
	}
}
