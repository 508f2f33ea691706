/*
 * Adds one public, mutable d_2 reference to ApiClient, starting as null.
 */
package app.wearable.parcel;

import com.google.android.gms.common.api.internal.d_2;

public class ListenerApiClient extends ApiClient {
    public d_2 listener;
}
