/*
 * Receives the Mobile Ads initialization result that ConsentManager requests, walking the adapter
 * status map and formatting each adapter's name, description and latency.
 */
package ads.consent;

import java.util.Map;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class InitStatusLogger implements OnInitializationCompleteListener
{
    @Override
    public final void onInitializationComplete(final InitializationStatus initStatus) {
        final Map<String, AdapterStatus> adapterStatusMap = initStatus.getAdapterStatusMap();
        for (final String s : adapterStatusMap.keySet()) {
            // Each key comes from the map's own key set, so get returns that adapter's status.
            final AdapterStatus adapterState = adapterStatusMap.get(s);
            String.format("Adapter name: %s, Description: %s, Latency: %d", s, adapterState.getDescription(), adapterState.getLatency());
        }
    }
}
