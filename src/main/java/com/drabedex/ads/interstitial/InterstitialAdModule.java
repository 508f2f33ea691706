package com.drabedex.ads.interstitial;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * One source of interstitial ads. The handler tries its modules in order; a module reports the
 * end of a load through onLoaded or onLoadFailed.
 */
public abstract class InterstitialAdModule
{
    public final FragmentActivity activity;
    public final InterstitialAdsHandler adsHandler;
    public final PostHandler handler = new PostHandler();

    public InterstitialAdModule(FragmentActivity activity, InterstitialAdsHandler adsHandler)
    {
        this.activity = activity;
        this.adsHandler = adsHandler;
    }

    public abstract boolean isLoaded();

    /** Whether a load may start now. */
    public abstract boolean isReady();

    public abstract void load();

    public abstract void release();

    public abstract void unloadAd();

    /** False when there is no ad to show. */
    public abstract boolean show();

    /** Runs the runnable on the main thread unless it is taken off pendingRunnables first. */
    public final void post(Runnable runnable)
    {
        handler.post(runnable);
    }

    public void onLoaded()
    {
        adsHandler.onModuleLoaded(this);
    }

    public void onLoadFailed()
    {
        adsHandler.onModuleFailed(this);
    }

    public static final class PostHandler
    {
        public final List<Runnable> pendingRunnables = new ArrayList<>();
        private final Handler handler = new Handler(Looper.getMainLooper());

        public void post(final Runnable runnable)
        {
            pendingRunnables.add(runnable);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (pendingRunnables.remove(runnable)) {
                        runnable.run();
                    }
                }
            });
        }
    }
}
