/*
 * Consent provider for the no-ads case. requestConsent reports at once that ads are not shown,
 * every text and URL getter returns null, and bindConsentButton reports true without touching the
 * button.
 */
package com.drabedex.utils.system.android.eula.ads;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.t_2;

import com.drabedex.view.MaterialLoadingButton;

public class NoAdsConsent extends AdsConsent {

  @Override
  public final void requestConsent(Activity activity, AdsConsentListener listener) {
    // The listener is called synchronously on the caller's thread, and onConsentError is never
    // called.
    listener.onConsentResult(false);
  }

  @Override
  public final String getPrivacyPolicyUrl(Context context) {
    // Callers get null from each of the six getters here and must cope with a missing value.
    return null;
  }

  @Override
  public final String getTermsUrl(Context context) {
    return null;
  }

  @Override
  public final String getPublisherName(Context context) {
    return null;
  }

  @Override
  public final String getContactEmail(Context context) {
    return null;
  }

  @Override
  public final String getAdsVendorName(Context context) {
    return null;
  }

  @Override
  public final String getConsentTitle(Context context) {
    return null;
  }

  @Override
  public final void bindConsentButton(t_2 context, MaterialLoadingButton button,
      AdsConsentFragment.ButtonHandler.Callback callback) {
    callback.onResult(true);
  }
}
