package com.drabedex.ads.interstitial;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads interstitial ads from its modules, first module first; a module that fails passes the
 * turn to the next. It starts with the screen and releases everything when the screen is
 * destroyed. With preload off, the first load waits for the first show request, and the ad is
 * shown once it has loaded.
 */
public class InterstitialAdsHandler implements LifecycleEventObserver
{
    public final FragmentActivity activity;
    public final ArrayList<InterstitialAdModule> modules = new ArrayList<>();
    /** Background work of the modules (config and statistics files). */
    public final ExecutorService options = Executors.newSingleThreadExecutor();
    public boolean disabled = false;
    public boolean initialized = false;
    public boolean preload = true;
    public boolean loading = false;
    public boolean showWhenLoaded = false;
    public InterstitialAdModule currentAd;

    public InterstitialAdsHandler(FragmentActivity activity, Lifecycle lifecycle)
    {
        this.activity = activity;
        lifecycle.addObserver(this);
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event)
    {
        if (event == Lifecycle.Event.ON_RESUME && !initialized) {
            initialized = true;
            if (preload) load();
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            release();
        }
    }

    /** True when one of the modules could load an ad now. */
    public boolean isReady()
    {
        if (disabled) return false;
        for (InterstitialAdModule module : modules) {
            if (module.isReady()) return true;
        }
        return false;
    }

    public void load()
    {
        if (disabled || loading || (currentAd != null && currentAd.isLoaded())) return;
        loadFrom(0);
    }

    private void loadFrom(int index)
    {
        for (int i = index; i < modules.size(); i++) {
            InterstitialAdModule module = modules.get(i);
            if (module.isReady()) {
                loading = true;
                module.load();
                return;
            }
        }
        loading = false;
    }

    public void onModuleLoaded(InterstitialAdModule module)
    {
        loading = false;
        currentAd = module;
        if (showWhenLoaded) {
            showWhenLoaded = false;
            show();
        }
    }

    public void onModuleFailed(InterstitialAdModule module)
    {
        loadFrom(modules.indexOf(module) + 1);
    }

    /** Shows the loaded ad and starts loading the next; without one, loads and shows it then. */
    public boolean show()
    {
        if (disabled) return false;
        InterstitialAdModule module = currentAd;
        if (module != null && module.isLoaded()) {
            boolean shown = module.show();
            currentAd = null;
            if (preload) load();
            return shown;
        }
        showWhenLoaded = true;
        load();
        return false;
    }

    public void release()
    {
        for (InterstitialAdModule module : modules) {
            module.release();
        }
        currentAd = null;
        options.shutdown();
    }
}
