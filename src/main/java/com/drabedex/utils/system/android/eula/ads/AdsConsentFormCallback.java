package com.drabedex.utils.system.android.eula.ads;

import androidx.fragment.app.Fragment;

/**
 * Result of the consent form shown from a fragment's consent button; host is that fragment.
 */
public abstract class AdsConsentFormCallback implements AdsConsent.AdsConsentMarker
{
    public final Listener listener;

    public AdsConsentFormCallback(Fragment host)
    {
        listener = new Listener(host);
    }

    public abstract void onConsentResult(boolean hasConsent);

    public static final class Listener
    {
        public final Fragment host;

        public Listener(Fragment host)
        {
            this.host = host;
        }
    }
}
