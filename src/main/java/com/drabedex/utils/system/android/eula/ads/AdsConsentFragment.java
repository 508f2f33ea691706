/*
 * Fills the layout with texts from the configured consent provider and turns its three buttons
 * into calls on the host activity. Reject and the consent form's result both go through answer,
 * while options goes straight to onDismissRequested. The provider is cast to AdsConsent when
 * accept is clicked, so the configured provider has to implement both interfaces. Host calls are
 * skipped whenever the activity is not a ConsentCallback.
 */
package com.drabedex.utils.system.android.eula.ads;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.drabedex.view.MaterialLoadingButton;

import app.layout.LayoutIds;
import app.resources2.ViewIds;
import consent.ConsentProvider;
import consentprovider.AdsConsentProvider;
import consentui.ConsentCallback;

/**
 * Consent screen: the app's consent texts with accept, reject and "more options" buttons. Accept
 * opens the ad consent form, whose outcome counts as accept or reject; "more options" asks the host
 * to dismiss the screen. Answers go to the host activity when it is a {@link ConsentCallback}.
 */
public class AdsConsentFragment extends Fragment {

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(LayoutIds.cx_ads_consent_fragment, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Fetched once for each view creation; the click lambdas below capture this instance.
    ConsentProvider texts = AdsConsentProvider.get(requireContext());
    ((TextView) view.findViewById(ViewIds.cx_consent_title)).setText(texts.getTitle(requireContext()));
    ((TextView) view.findViewById(ViewIds.cx_consent_message)).setText(texts.getMessage(requireContext()));
    ((TextView) view.findViewById(ViewIds.cx_consent_policy)).setText(texts.getPolicyText(requireContext()));
    MaterialLoadingButton accept = view.findViewById(ViewIds.cx_consent_accept);
    accept.setText(texts.getPositiveText(requireContext()));
    // The button is handed to the form together with a callback bound to this fragment, and the
    // form's result then goes through answer like the other buttons.
    accept.setOnClickListener(v -> ((AdsConsent) texts).showConsentForm(requireActivity(), accept,
        new AdsConsentFormCallback(this) {
          @Override
          public void onConsentResult(boolean hasConsent) {
            answer(hasConsent);
          }
        }));
    TextView reject = view.findViewById(ViewIds.cx_consent_reject);
    reject.setText(texts.getNegativeText(requireContext()));
    reject.setOnClickListener(v -> answer(false));
    TextView options = view.findViewById(ViewIds.cx_consent_options);
    options.setText(texts.getNeutralText(requireContext()));
    options.setOnClickListener(v -> {
      // The boolean result is ignored, and nothing happens when the activity is not a
      // ConsentCallback.
      if (getActivity() instanceof ConsentCallback) {
        ((ConsentCallback) getActivity()).onDismissRequested();
      }
    });
  }

  final void answer(boolean accepted) {
    // getActivity() is null once the fragment is detached, and instanceof is false for null, so
    // answers that arrive late are dropped.
    if (!(getActivity() instanceof ConsentCallback)) {
      return;
    }
    ConsentCallback host = (ConsentCallback) getActivity();
    if (accepted) {
      host.onAccepted();
    } else {
      host.onRejected();
    }
  }
}
