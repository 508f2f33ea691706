// Stand-in for the Wear OS data layer of Google Play services (not served by any registry).
package com.google.android.gms.wearable.internal;

import com.google.android.gms.wearable.Node;

public final class NodeParcelable implements Node {
    private final String id;
    private final String displayName;
    private final boolean nearby;

    public NodeParcelable(String id, String displayName, boolean nearby) {
        this.id = id;
        this.displayName = displayName;
        this.nearby = nearby;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public boolean isNearby() {
        return nearby;
    }
}
