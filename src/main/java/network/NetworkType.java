package network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Kind of the active connection: 0 none, 1 mobile, 2 mobile while roaming, 3 other, 4 Wi-Fi.
 */
public final class NetworkType
{
    public static int getConnectionType(Context context)
    {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) return 0;
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI: return 4;
            case ConnectivityManager.TYPE_MOBILE: return info.isRoaming() ? 2 : 1;
            default: return 3;
        }
    }

    /**
     * On Wi-Fi, stored states are refreshed at the short interval.
     */
    /** True when some network is connected. */
    public static boolean isNetworkAvailable(Context context)
    {
        return getConnectionType(context) != 0;
    }

    public static boolean useShortInterval(Context context)
    {
        return getConnectionType(context) == 4;
    }

    public static boolean isConnected(Context context)
    {
        return getConnectionType(context) != 0;
    }
}
