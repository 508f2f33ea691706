/*
 * Decides whether the free edition runs the ad consent flow. checkConsent stops early when the
 * "ap" preference is set and otherwise asks the shared ConsentManager for consent. showConsentForm
 * always starts a request, passing the loading button and an error listener built around the
 * caller's callback.
 */
package com.drabedex.alarmclock.free;

import android.app.Activity;
import android.preference.PreferenceManager;

import androidx.fragment.app.FragmentActivity;

import com.drabedex.alarmclock.application.AdsConsent;
import com.drabedex.utils.system.android.eula.ads.AdsConsent.AdsConsentListener;
import com.drabedex.utils.system.android.eula.ads.AdsConsentFormCallback;
import com.drabedex.view.MaterialLoadingButton;

import ads.consent.ConsentFlowCallback;
import ads.consent.ConsentManager;

import app.consent.ConsentErrorListener;
import app.consent.ConsentRequestListener;

public class AdsConsentFree extends AdsConsent
{
    @Override
    public final void checkConsent(Activity activity, final AdsConsentListener adsConsentListener)
    {
        boolean b = PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("ap", false);
        // When "ap" is true the listener gets onConsentResult(false) at once and no consent
        // request is made; a missing key reads as false.
        if (b)
        {
            adsConsentListener.onConsentResult(false);
            return;
        }

        final ConsentManager consentManager = ConsentManager.getInstance(activity);
        // No button is passed here, unlike in showConsentForm; the caller's listener goes to
        // ConsentRequestListener together with the manager and activity.
        consentManager.requestConsent(activity, null, new ConsentRequestListener(consentManager, activity, adsConsentListener));
    }

    @Override
    public final void showConsentForm(FragmentActivity fragmentActivity, MaterialLoadingButton materialLoadingButton, final AdsConsentFormCallback adsConsentCallback)
    {
        final ConsentManager consentManager = ConsentManager.getInstance(fragmentActivity);
        final ConsentErrorListener errorListener = new ConsentErrorListener(consentManager, fragmentActivity, adsConsentCallback);
        // The same button goes to both requestConsent and ConsentFlowCallback, and the caller's
        // callback reaches ConsentFlowCallback only by way of errorListener.
        consentManager.requestConsent(fragmentActivity, materialLoadingButton, new ConsentFlowCallback(fragmentActivity, consentManager, errorListener, materialLoadingButton));
    }
}
