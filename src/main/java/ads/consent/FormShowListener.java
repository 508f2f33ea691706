/*
 * Shows a consent form once it has loaded and, when the user closes it, records the new consent
 * state and tells the rest of the app. The loading listener stops before the form appears. On
 * dismissal the consent time is stored and ads may start, the callback gets success, the state is
 * read again, and an "ADS_CONSENT_UPDATED" local broadcast goes out.
 */
package ads.consent;

import android.app.Activity;
import android.content.Intent;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import java.util.Objects;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import loading.ConsentListener;

public final class FormShowListener implements UserMessagingPlatform.OnConsentFormLoadSuccessListener {
    public final ConsentManager manager;
    public final ConsentListener listener;
    public final Activity activity;
    public final ConsentCallback callback;

    public FormShowListener(Activity activity, ConsentManager manager, ConsentCallback callback, ConsentListener listener) {
        this.manager = manager;
        this.listener = listener;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void onConsentFormLoadSuccess(com.google.android.ump.ConsentForm consentForm) {
        if (this.listener != null) {
            this.listener.stopLoading(this.manager);
        }
        consentForm.show(activity, new ConsentForm.OnConsentFormDismissedListener() {

            // Dismissal counts as success whether or not formError is null, so the callback never
            // gets onError from here.
            @Override
            public final void onConsentFormDismissed(final FormError formError) {
                Objects.toString(formError);
                FormShowListener.this.manager.updateConsentState(FormShowListener.this.activity);
                if (FormShowListener.this.callback != null) {
                    FormShowListener.this.callback.onSuccess();
                }
                FormShowListener.this.manager.refreshConsentState(FormShowListener.this.activity);
                // The local broadcast stays inside this app's process; receivers registered for
                // this action can refresh their ads.
                LocalBroadcastManager.getInstance(FormShowListener.this.activity).sendBroadcast(new Intent("ADS_CONSENT_UPDATED"));
            }
        });
    }
}
