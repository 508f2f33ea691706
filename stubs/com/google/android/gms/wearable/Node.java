// Stand-in for the Wear OS data layer of Google Play services (not served by any registry).
package com.google.android.gms.wearable;

public interface Node {
    String getId();

    String getDisplayName();

    boolean isNearby();
}
