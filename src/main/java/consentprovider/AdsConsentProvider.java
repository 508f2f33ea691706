package consentprovider;

import android.content.Context;

import app.consent2.AdsConsentConfigLoader;

import consent.ConsentProvider;

/**
 * The app's ad consent, named by the manifest's AdsConsent meta-data.
 */
public final class AdsConsentProvider
{
    public static ConsentProvider get(Context context)
    {
        return AdsConsentConfigLoader.getConfig(context);
    }
}
