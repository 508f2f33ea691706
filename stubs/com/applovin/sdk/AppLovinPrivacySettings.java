// Stand-in for the AppLovin SDK's AppLovinPrivacySettings (not served by any registry); called members only.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinPrivacySettings {
    private static boolean hasUserConsent;

    public static void setHasUserConsent(boolean consent, Context context) { hasUserConsent = consent; }
}
