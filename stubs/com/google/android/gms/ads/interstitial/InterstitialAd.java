// Stand-in for the AdMob SDK's InterstitialAd; called members only.
// No network: a load for an ad unit id listed in failingAdUnits fails, any other loads a test ad;
// show() only reports the showing to the full-screen callback and counts it in shownAdUnits.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class InterstitialAd {
    public static final Set<String> failingAdUnits = new HashSet<>();
    public static final List<String> shownAdUnits = new ArrayList<>();

    private final String adUnitId;
    private FullScreenContentCallback callback;

    private InterstitialAd(String adUnitId) { this.adUnitId = adUnitId; }

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        if (failingAdUnits.contains(adUnitId)) {
            callback.onAdFailedToLoad(new LoadAdError("No fill"));
        } else {
            callback.onAdLoaded(new InterstitialAd(adUnitId));
        }
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) { this.callback = callback; }

    public void show(Activity activity) {
        shownAdUnits.add(adUnitId);
        if (callback != null) callback.onAdShowedFullScreenContent();
    }
}
