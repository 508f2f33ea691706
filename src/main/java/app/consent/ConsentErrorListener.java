/*
 * Relays the outcome of a consent form to the ads consent layer. An error shows its message as a
 * long toast in the host fragment. Success asks the manager whether the stored activity has ad
 * consent and passes that boolean to the form callback.
 */
package app.consent;

import ads.consent.ConsentCallback;
import ads.consent.ConsentFormError;
import ads.consent.ConsentManager;

import android.app.Activity;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.drabedex.utils.system.android.eula.ads.AdsConsent;
import com.drabedex.utils.system.android.eula.ads.AdsConsentFormCallback;

public final class ConsentErrorListener implements ConsentCallback {

  public final ConsentManager helper;
  public final Activity activity;
  public final AdsConsent.AdsConsentMarker callback;

  public ConsentErrorListener(ConsentManager helper, FragmentActivity activity, AdsConsentFormCallback callback) {
    this.helper = helper;
    this.activity = activity;
    this.callback = callback;
  }

  @Override
  public void onError(ConsentFormError error) {
    var message = error.message;
    // Both methods cast the stored callback to AdsConsentFormCallback, so the constructor's
    // parameter type is what keeps these casts from failing.
    var view = ((AdsConsentFormCallback) callback).listener.host;
    // The toast is shown only while the host fragment is added; otherwise the error message is dropped.
    if (view.isAdded()) Toast.makeText(view.getContext(), message, Toast.LENGTH_LONG).show();
  }

  @Override
  public void onSuccess() {
    boolean hasConsent = helper.hasAdConsent(activity);
    ((AdsConsentFormCallback) callback).onConsentResult(hasConsent);
  }
}
