// Stand-in for the Wear OS data layer of Google Play services (not served by any registry).
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.Result;

import java.util.List;

public interface NodeApi {
    interface GetConnectedNodesResult extends Result {
        List<Node> getNodes();
    }
}
