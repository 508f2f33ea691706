/*
 * Turns a consent request result into one decision for the listener: errors call onConsentError
 * with no detail, and success reports whether the consent form must be shown.
 */
package app.consent;

import ads.consent.ConsentCallback;
import ads.consent.ConsentFormError;
import ads.consent.ConsentManager;

import android.app.Activity;

import com.drabedex.utils.system.android.eula.ads.AdsConsent;

public final class ConsentRequestListener implements ConsentCallback {

  public final ConsentManager helper;
  public final Activity activity;
  public final AdsConsent.AdsConsentListener callback;

  public ConsentRequestListener(ConsentManager helper, Activity activity, AdsConsent.AdsConsentListener callback) {
    this.helper = helper;
    this.activity = activity;
    this.callback = callback;
  }

  @Override
  public void onError(ConsentFormError error) {
    callback.onConsentError();
  }

  @Override
  public void onSuccess() {
    var canRequestAds = helper.consentInformation.canRequestAds();
    var hasAdConsent = helper.hasAdConsent(activity);
    // The form is skipped only when both checks pass; for example, canRequestAds true with
    // hasAdConsent false yields true.
    var isShowForm = !canRequestAds || !hasAdConsent;
    callback.onConsentResult(isShowForm);
  }
}
