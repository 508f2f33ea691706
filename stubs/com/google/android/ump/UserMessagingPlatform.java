// Stand-in for the UMP consent SDK's UserMessagingPlatform; called members only.
package com.google.android.ump;

import android.content.Context;

public class UserMessagingPlatform {
    public interface OnConsentFormLoadSuccessListener { void onConsentFormLoadSuccess(ConsentForm consentForm); }

    public interface OnConsentFormLoadFailureListener { void onConsentFormLoadFailure(FormError formError); }

    private static ConsentInformation information;
    /**
     * What the form stores when shown: purpose consents, purpose legitimate interests, vendor
     * consents, vendor legitimate interests (TCF bit strings); null stores nothing.
     */
    public static String[] userChoice;

    public static synchronized ConsentInformation getConsentInformation(Context context) {
        if (information == null) information = new ConsentInformation();
        return information;
    }

    public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener success,
            OnConsentFormLoadFailureListener failure) {
        success.onConsentFormLoadSuccess(new ConsentForm());
    }
}
