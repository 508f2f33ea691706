package adsconfig;

/**
 * The free edition's configuration: the options of a banner load (the defaults serve a standard
 * banner). kind tells apart the configurations that share this class; the free edition uses 0.
 */
public final class AdsConfig {
    /** The SDK's configuration and its flags (stand-in values). */
    public static final AdsConfig instance = new AdsConfig();
    public final com.google.android.gms.internal.ads.zzbgf flags = new com.google.android.gms.internal.ads.zzbgf();
    public final int kind;

    public AdsConfig() {
        this(0);
    }

    public AdsConfig(int kind) {
        this.kind = kind;
    }
}
