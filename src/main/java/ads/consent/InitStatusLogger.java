package ads.consent;

import java.util.Map;

import adinit.AdapterState;
import adinit.InitListener;
import adinit.InitStatus;

public final class InitStatusLogger implements InitListener
{
    /**
     * Runs once the ads SDK reports initialisation; formats the name, description and latency of
     * each adapter in the status map.
     */
    @Override
    public final void onInitializationComplete(final InitStatus initStatus) {
        final Map<String, AdapterState> adapterStatusMap = initStatus.getAdapterStatusMap();
        for (final String s : adapterStatusMap.keySet()) {
            final AdapterState adapterState = adapterStatusMap.get(s);
            String.format("Adapter name: %s, Description: %s, Latency: %d", s, adapterState.getDescription(), adapterState.getLatency());
        }
    }
}
