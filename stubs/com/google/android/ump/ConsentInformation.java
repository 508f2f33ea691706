// Stand-in for the UMP consent SDK's ConsentInformation; called members only.
// No network: an info update succeeds at once (or fails with nextUpdateError). Consent is taken to
// be required, so ads may be requested only once the form has been answered; the user's choices
// are what the form writes into the IABTCF_* default shared preferences, as the real SDK does.
package com.google.android.ump;

import android.app.Activity;

public class ConsentInformation {
    public interface OnConsentInfoUpdateSuccessListener { void onConsentInfoUpdateSuccess(); }

    public interface OnConsentInfoUpdateFailureListener { void onConsentInfoUpdateFailure(FormError formError); }

    boolean updated;
    boolean obtained;
    /** When set, the next info update fails with this error. */
    public FormError nextUpdateError;

    public boolean canRequestAds() { return updated && obtained; }

    public void reset() {
        updated = false;
        obtained = false;
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
            OnConsentInfoUpdateSuccessListener success, OnConsentInfoUpdateFailureListener failure) {
        FormError error = nextUpdateError;
        nextUpdateError = null;
        if (error != null) {
            failure.onConsentInfoUpdateFailure(error);
        } else {
            updated = true;
            success.onConsentInfoUpdateSuccess();
        }
    }
}
