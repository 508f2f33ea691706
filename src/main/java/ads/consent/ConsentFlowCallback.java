/*
 * After a consent information update succeeds, decides whether the user must see a consent form.
 * If ads may already be requested and the stored TCF choices give ad consent, success goes
 * straight to the callback. Otherwise the loading listener starts and the form is loaded.
 * FormShowListener or FormLoadFailureListener then stops the loading and passes the result on to
 * the same callback.
 */
package ads.consent;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import app.consent.ConsentErrorListener;
import com.drabedex.view.MaterialLoadingButton;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import loading.ConsentListener;

public final class ConsentFlowCallback implements ConsentCallback
{
    public final Activity          activity;
    public final ConsentManager    manager;
    public final ConsentListener   listener;
    public final ConsentCallback   callback;

    /**
     * The button and the error listener passed in also serve as the loading listener and the
     * result callback.
     */
    public ConsentFlowCallback(FragmentActivity activity, ConsentManager manager, ConsentErrorListener callback, MaterialLoadingButton listener)
    {
        this.manager  = manager;
        this.activity = activity;
        this.listener = listener;
        this.callback = callback;
    }

    @Override
    public final void onError(ConsentFormError error)
    {
        if (this.callback != null) {
            this.callback.onError(error);
        }
    }

    @Override
    public final void onSuccess() {
        final ConsentInformation consentInformation = this.manager.consentInformation;
        final boolean canRequestAds = consentInformation.canRequestAds();
        final Activity activity = this.activity;
        final boolean hasAdConsent = this.manager.hasAdConsent(activity);
        boolean b;
        // The form is needed when either check fails, for example when ads may be requested but
        // the vendor consent bit is missing.
        if (canRequestAds && hasAdConsent) {
            b = false;
        }
        else {
            b = true;
        }
        if (b) {
            if (this.listener != null) {
                this.listener.startLoading(this.manager);
            }
            UserMessagingPlatform.loadConsentForm(activity,
                    new FormShowListener(activity, manager, this.callback, this.listener),
                    new FormLoadFailureListener(manager, this.listener, this.callback)
            );
        }
        else if (this.callback != null) {
            this.callback.onSuccess();
        }
    }
}
