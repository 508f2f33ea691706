// Stand-in for the ad SDK's internal singleton (no registry serves the SDK).
package adinternal;

import adoverlay.AdsLauncher;
import adutil.OverlayLauncher;

public class AdsHolder {
    public static final AdsHolder instance = new AdsHolder();
    public final AdsLauncher adsLauncher = new AdsLauncher();
    public final OverlayLauncher overlayLauncher = new OverlayLauncher();
}
