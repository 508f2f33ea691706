package adsconfig;

import app.ringtone.MediaPlayerActions;

import com.drabedex.alarmclock.service.MediaPlayerService;

/**
 * The free edition's configuration: the options of a banner load (the defaults serve a standard
 * banner) and the ringtone player (the service that plays previews and the action that stops it). kind tells apart the configurations that share this class; the free edition uses 0.
 */
public final class AdsConfig implements MediaPlayerActions {
    public final int kind;

    public AdsConfig() {
        this(0);
    }

    public AdsConfig(int kind) {
        this.kind = kind;
    }

    @Override
    public Class<?> getServiceClass() {
        return MediaPlayerService.class;
    }

    @Override
    public String getStopAction() {
        return "com.drabedex.alarmclock.ACTION_PAUSESONG";
    }
}
