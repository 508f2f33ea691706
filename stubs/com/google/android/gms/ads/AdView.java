// Stand-in for the AdMob SDK's AdView; called members only.
// No network: a load for an ad unit id listed in failingAdUnits fails, any other "loads" at once.
// Like a banner, it takes the size of its AdSize (in dp), within what its parent allows.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

public class AdView extends View {
    public static final Set<String> failingAdUnits = new HashSet<>();

    private String adUnitId;
    private AdListener adListener;
    private AdSize adSize;

    public AdView(Context context) { super(context); }

    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }

    public void setAdSize(AdSize adSize) { this.adSize = adSize; }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (adSize == null) { super.onMeasure(widthMeasureSpec, heightMeasureSpec); return; }
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize(Math.round(adSize.getWidth() * density), widthMeasureSpec),
                resolveSize(Math.round(adSize.getHeight() * density), heightMeasureSpec));
    }

    public void setAdListener(AdListener adListener) { this.adListener = adListener; }

    public void loadAd(AdRequest request) {
        if (adListener == null) return;
        if (failingAdUnits.contains(adUnitId)) adListener.onAdFailedToLoad(new LoadAdError("No fill"));
        else adListener.onAdLoaded();
    }

    public void destroy() { adListener = null; }
}
