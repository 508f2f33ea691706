package adsconfig;

import app.ringtone.MediaPlayerActions;

/**
 * The free edition's configuration: the options of a banner load (the defaults serve a standard
 * banner) and the ringtone player (the service that plays previews, which the edition names, and
 * the action that stops it). kind tells apart the configurations that share this class; the free
 * edition uses 0.
 */
public final class AdsConfig implements MediaPlayerActions {
    public final int kind;
    public final Class<?> serviceClass;

    public AdsConfig() {
        this(0);
    }

    public AdsConfig(int kind) {
        this(kind, null);
    }

    public AdsConfig(int kind, Class<?> serviceClass) {
        this.kind = kind;
        this.serviceClass = serviceClass;
    }

    @Override
    public Class<?> getServiceClass() {
        return serviceClass;
    }

    @Override
    public String getStopAction() {
        return "com.drabedex.alarmclock.ACTION_PAUSESONG";
    }
}
