package androidx.datastore.preferences.protobuf;

/**
 * Network checks on the connection kinds of network.NetworkType.
 */
public final class e_2
{
    /** True when the connection kind is a connected one (anything but 0, none). */
    public static boolean d(int networkType)
    {
        return networkType != 0;
    }
}
