package network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Kind of the active connection: NONE, CONNECTING (not usable yet), MOBILE or WIFI (unmetered,
 * Ethernet included).
 */
public final class NetworkType {
    public static final int NONE = 1;
    public static final int CONNECTING = 2;
    public static final int MOBILE = 3;
    public static final int WIFI = 4;

    private NetworkType() {
    }

    public static int getType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnectedOrConnecting()) {
            return NONE;
        }
        if (!info.isConnected()) {
            return CONNECTING;
        }
        int type = info.getType();
        return type == ConnectivityManager.TYPE_WIFI || type == ConnectivityManager.TYPE_ETHERNET ? WIFI : MOBILE;
    }
}
