// Stand-in for the UMP consent SDK's ConsentForm; called members only.
// show() applies the TCF strings given by UserMessagingPlatform.userChoice (the answer a user gives
// on the form) to the default shared preferences and reports the dismissal.
package com.google.android.ump;

import android.app.Activity;
import android.preference.PreferenceManager;

public class ConsentForm {
    public interface OnConsentFormDismissedListener { void onConsentFormDismissed(FormError formError); }

    public void show(Activity activity, OnConsentFormDismissedListener listener) {
        String[] choice = UserMessagingPlatform.userChoice;
        if (choice != null) {
            PreferenceManager.getDefaultSharedPreferences(activity).edit()
                    .putInt("IABTCF_gdprApplies", 1)
                    .putString("IABTCF_PurposeConsents", choice[0])
                    .putString("IABTCF_PurposeLegitimateInterests", choice[1])
                    .putString("IABTCF_VendorConsents", choice[2])
                    .putString("IABTCF_VendorLegitimateInterests", choice[3])
                    .apply();
        }
        UserMessagingPlatform.getConsentInformation(activity).obtained = true;
        listener.onConsentFormDismissed(null);
    }
}
