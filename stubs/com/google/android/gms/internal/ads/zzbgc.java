// Stand-in for ad SDK / measurement internals that the optimiser merged into the app (no registry serves them): only the members the app calls.
package com.google.android.gms.internal.ads;

/** Keys of SDK flags. */
public final class zzbgc {
    public static final Object zzjw = "sdk_core_webview_init";
    public static final Object zzjx = "sdk_core_webview_init_attempts";
}
