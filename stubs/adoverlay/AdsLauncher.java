// Stand-in for the ad SDK's overlay launcher (no registry serves the SDK): opens nothing.
package adoverlay;

import android.content.Context;

import com.google.android.gms.ads.internal.overlay.zzc;

public class AdsLauncher {
    public static boolean open(Context context, zzc launchInfo, Object target, AdsConfig config) {
        return false;
    }
}
