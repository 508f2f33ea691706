/*
 * Handles a successful consent-info update by setting the shared ConsentInfoUpdater's status to 3
 * and having its ConsentManager update consent state for the activity. It then notifies and clears
 * every queued TimeoutCallback.
 */
package ads.consent;

import android.app.Activity;

import com.google.android.ump.ConsentInformation;

import java.util.ArrayList;

public final class ConsentSuccessListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener
{
	public final ConsentInfoUpdater manager;
	public final Activity activity;

	public ConsentSuccessListener(ConsentInfoUpdater consentManager, Activity activity)
	{
		this.manager = consentManager;
		this.activity = activity;
	}

	@Override
	public final void onConsentInfoUpdateSuccess()
	{
		manager.status = 3;
		manager.formHelper.updateConsentState(activity);
		synchronized(manager.listeners)
		{
			// Uses the failure path's snapshot-and-clear, so later updates never notify these
			// callbacks twice.
			for(ConsentInfoUpdater.TimeoutCallback listener : new ArrayList<>(manager.listeners))
				listener.onConsentInfoUpdateSuccess();
			manager.listeners.clear();
		}
	}
}
