// Stand-in for the ad SDK's activity launcher (no registry serves the SDK).
package adutil;

import android.content.Context;
import android.content.Intent;

public class OverlayLauncher {
    public static void launch(Context context, Intent intent) {
        context.startActivity(intent);
    }
}
