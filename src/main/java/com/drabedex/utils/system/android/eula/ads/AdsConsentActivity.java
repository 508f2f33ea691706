package com.drabedex.utils.system.android.eula.ads;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.layout.LayoutIds;
import app.resources2.ViewIds;
import consentui.ConsentCallback;

/**
 * Activity hosting {@link AdsConsentFragment}.
 * Finishes with result {@code -1} when the user accepts and {@code -2} when the user rejects.
 */
public class AdsConsentActivity extends AppCompatActivity implements ConsentCallback {

  @Override
  public final void onAccepted() {
    setResult(Activity.RESULT_OK);
    finish();
  }

  @Override
  public final void onRejected() {
    // -2 keeps a rejection apart from RESULT_OK (-1) and the default RESULT_CANCELED (0).
    setResult(-2);
    finish();
  }

  @Override
  public final boolean onDismissRequested() {
    // No result is set here, so the caller receives RESULT_CANCELED.
    finish();
    return true;
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(LayoutIds.cx_ads_consent_activity);
    // After recreation the fragment manager restores the fragment itself; adding it again would
    // create a duplicate.
    if (savedInstanceState == null) {
      FragmentManager fragmentManager = getSupportFragmentManager();
      // add the consent fragment and commit the transaction
      FragmentTransaction transaction = fragmentManager.beginTransaction();
      transaction.add(ViewIds.cx_AdsConsentFragment, new AdsConsentFragment(), null);
      transaction.commit();
    }
  }
}
