package com.drabedex.utils.system.android.eula.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import androidx.fragment.app.t_2;

import com.drabedex.view.MaterialLoadingButton;

import consent.ConsentProvider;

/**
 * Base for ad-consent strategies; subclasses report whether ads may be shown and supply the texts
 * and links for the consent screen.
 */
public abstract class AdsConsent implements ConsentProvider {

  public interface AdsConsentMarker {
  }

  public interface AdsConsentListener {
    void onConsentResult(boolean showAds);

    void onConsentCompleted();
  }

  public AdsConsent() {
    new Handler();
  }

  /**
   * The outcome arrives through the listener rather than a return value.
   */
  public abstract void requestConsent(Activity activity, AdsConsentListener listener);

  public abstract String getPrivacyPolicyUrl(Context context);

  public abstract String getTermsUrl(Context context);

  public abstract String getPublisherName(Context context);

  public abstract String getContactEmail(Context context);

  public abstract String getAdsVendorName(Context context);

  public abstract String getConsentTitle(Context context);

  public abstract void bindConsentButton(t_2 context, MaterialLoadingButton button,
      AdsConsentFragment.ButtonHandler.Callback callback);
}
