// Stand-in for the AdMob SDK's InitializationStatus; called members only. No adapters.
package com.google.android.gms.ads.initialization;

import java.util.HashMap;
import java.util.Map;

public class InitializationStatus {
    public Map<String, AdapterStatus> getAdapterStatusMap() { return new HashMap<>(); }
}
