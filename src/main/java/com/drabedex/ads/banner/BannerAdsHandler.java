package com.drabedex.ads.banner;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;

import adsconfig.AdsConfig;
import app.alarm.ui.BaseMainActivity2;

/**
 * Fills the screen's banner container from its modules, first module first; a module that fails
 * passes the turn to the next, and the container is hidden when none fills it. The banner loads
 * when the screen resumes with none loaded, unless ads are paid for or removed, and is destroyed
 * with the screen.
 */
public abstract class BannerAdsHandler implements LifecycleEventObserver
{
    public final Activity activity;
    public final ArrayList<BannerModule> modules = new ArrayList<>();
    public AdsConfig bannerConfig = new AdsConfig();
    public BannerModule currentModule;
    public boolean loaded = false;

    public BannerAdsHandler(Activity activity, Lifecycle lifecycle)
    {
        this.activity = activity;
        lifecycle.addObserver(this);
    }

    public abstract int getAdContainerId();

    public abstract int getAdViewId();

    public abstract String getBannerName();

    /** The utm medium of clicks on the app's own banners. */
    public String getReferrerMedium()
    {
        return getBannerName();
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event)
    {
        // As the main screen's consent check: no banner once ads are paid for ("ap") or removed.
        if (event == Lifecycle.Event.ON_RESUME && !loaded && !PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("ap", false)
                && !(activity instanceof BaseMainActivity2 && ((BaseMainActivity2) activity).adsRemoved)) {
            loadBanner(bannerConfig);
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            destroyBanner();
        }
    }

    public ViewGroup getContainer()
    {
        return (ViewGroup) activity.findViewById(getAdContainerId());
    }

    public void loadBanner(AdsConfig config)
    {
        bannerConfig = config;
        destroyBanner();
        loaded = true;
        loadFrom(0);
    }

    private void loadFrom(int index)
    {
        ViewGroup container = getContainer();
        if (container == null) return;
        if (index >= modules.size()) {
            currentModule = null;
            container.setVisibility(View.GONE);
            return;
        }
        currentModule = modules.get(index);
        currentModule.load(container, bannerConfig);
    }

    /** Shows the module's banner view in the container. */
    public void onBannerLoaded(BannerModule module, View view)
    {
        ViewGroup container = getContainer();
        if (container == null || module != currentModule) return;
        container.removeAllViews();
        view.setId(getAdViewId());
        container.addView(view);
        container.setVisibility(View.VISIBLE);
    }

    public void onBannerFailed(BannerModule module)
    {
        if (module != currentModule) return;
        module.destroy();
        loadFrom(modules.indexOf(module) + 1);
    }

    public void destroyBanner()
    {
        for (BannerModule module : modules) {
            module.destroy();
        }
        currentModule = null;
        loaded = false;
        ViewGroup container = getContainer();
        if (container != null) container.removeAllViews();
    }
}
