/*
 * Abstract ads-consent provider. Subclasses check consent for an activity and report the outcome
 * through AdsConsentListener. They also show a consent form bound to a MaterialLoadingButton and
 * report back through AdsConsentFormCallback.
 */
package com.drabedex.utils.system.android.eula.ads;

import android.app.Activity;
import android.os.Handler;

import androidx.fragment.app.FragmentActivity;

import com.drabedex.view.MaterialLoadingButton;

import consent.ConsentProvider;

public abstract class AdsConsent implements ConsentProvider {

  public interface AdsConsentMarker {
  }

  public interface AdsConsentListener {
    void onConsentResult(boolean showAds);

    void onConsentError();
  }

  public AdsConsent() {
    new Handler();
  }

  public abstract void checkConsent(Activity activity, AdsConsentListener listener);

  public abstract void showConsentForm(FragmentActivity context, MaterialLoadingButton button,
      AdsConsentFormCallback callback);
}
