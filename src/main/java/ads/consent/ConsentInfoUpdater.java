/*
 * Holds the shared state of a consent-info request: the ConsentInformation, the ConsentManager, a
 * numeric status and the set of TimeoutCallbacks waiting for the outcome. The success and failure
 * listeners in this package set status and drain that set. Each TimeoutCallback is also a Runnable
 * for the handler. Whichever comes first, an update result or its own run, stops its loading
 * button and reports to its ConsentCallback.
 */
package ads.consent;

import android.os.Handler;

import com.drabedex.view.MaterialLoadingButton;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

import java.util.LinkedHashSet;

import loading.LoadingIndicator;

public final class ConsentInfoUpdater
{
	/**
	 * Insertion-ordered, so waiting callbacks are notified in the order they were added; access is
	 * guarded by synchronizing on the set itself.
	 */
	public final LinkedHashSet<TimeoutCallback> listeners = new LinkedHashSet<>();
	public final ConsentInformation consentInformation;
	public final ConsentManager formHelper;
	public int status = 0;
	/**
	 * Built with the no-argument constructor, so it posts to the Looper of the thread that creates
	 * this object.
	 */
	public final Handler handler = new Handler();

	public ConsentInfoUpdater(ConsentInformation consentInformation, ConsentManager consentManager)
	{
		this.consentInformation = consentInformation;
		formHelper = consentManager;
	}

	public final class TimeoutCallback implements ConsentInformation.OnConsentInfoUpdateFailureListener, ConsentInformation.OnConsentInfoUpdateSuccessListener, Runnable
	{
		public final ConsentCallback callback;
		public final LoadingIndicator loadingButton;

		public TimeoutCallback(MaterialLoadingButton loadingButton, ConsentCallback callback)
		{
			this.loadingButton = loadingButton;
			this.callback = callback;
		}

		@Override
		public final void onConsentInfoUpdateFailure(FormError formError)
		{
			// Cancels this callback's pending timeout run so the ConsentCallback is not also given
			// a timeout error.
			handler.removeCallbacks(this);
			if(loadingButton != null)
				loadingButton.stopLoading(ConsentInfoUpdater.this);
			ConsentFormError consentFormError = new ConsentFormError(formError);
			callback.onError(consentFormError);
		}

		@Override
		public final void onConsentInfoUpdateSuccess()
		{
			handler.removeCallbacks(this);
			if(loadingButton != null)
				loadingButton.stopLoading(ConsentInfoUpdater.this);
			callback.onSuccess();
		}

		@Override
		public final void run()
		{
			synchronized(listeners)
			{
				// Removed under the lock the listeners use, so a later update result no longer
				// reaches this callback after the timeout has reported.
				listeners.remove(this);
			}
			if(loadingButton != null)
				loadingButton.stopLoading(ConsentInfoUpdater.this);
			ConsentFormError consentFormError = new ConsentFormError();
			// Timeout errors are built without a FormError and carry error code 4 and the message
			// "timeout".
			consentFormError.errorCode = 4;
			consentFormError.message = "timeout";
			callback.onError(consentFormError);
		}
	}
}
