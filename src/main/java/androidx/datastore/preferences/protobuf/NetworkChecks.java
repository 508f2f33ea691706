package androidx.datastore.preferences.protobuf;

/**
 * Network checks on the connection kinds of network.NetworkType.
 */
public final class NetworkChecks
{
    /** True when the connection kind is a connected one (anything but 0, none). */
    public static boolean isConnected(int networkType)
    {
        return networkType != 0;
    }
}
