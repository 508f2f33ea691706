package app.wearable.parcel;

import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.List;

import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;

/**
 * Keeps the given list itself, not a copy. getNodes returns that same list, so any change to it
 * shows through.
 */
public final class ListResult implements NodeApi.GetConnectedNodesResult {
    public final Status status;
    public final List items;

    public ListResult(Status status, ArrayList nodes) {
        this.status = status;
        this.items = nodes;
    }

    @Override
    public final Status getStatus() {
        return status;
    }

    @Override
    public final List<Node> getNodes() {
        return items;
    }
}
