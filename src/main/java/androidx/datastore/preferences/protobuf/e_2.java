package androidx.datastore.preferences.protobuf;

import network.NetworkType;

/** The app's network check: whether a network type from NetworkType can carry a request. */
public final class e_2 {
    private e_2() {
    }

    public static boolean d(int networkType) {
        return networkType != NetworkType.NONE;
    }
}
