/*
 * Handles a consent form that failed to load. The loading listener stops, if present, and the UMP
 * error goes to the callback's onError wrapped as a ConsentFormError.
 */
package ads.consent;

import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import loading.ConsentListener;

public final class FormLoadFailureListener implements UserMessagingPlatform.OnConsentFormLoadFailureListener{
    public final ConsentManager manager;
    public final ConsentListener listener;
    public final ConsentCallback callback;

    public FormLoadFailureListener(final ConsentManager manager, final ConsentListener listener, final ConsentCallback callback) {
        this.manager = manager;
        this.listener = listener;
        this.callback = callback;
    }

    @Override
    public final void onConsentFormLoadFailure(final FormError formError) {
        formError.getMessage();
        if (this.listener != null) {
            // Stopping the loading first leaves the button idle before the error handler runs.
            this.listener.stopLoading(this.manager);
        }
        final ConsentFormError consentFormError = new ConsentFormError(formError);
        this.callback.onError(consentFormError);
    }
}
