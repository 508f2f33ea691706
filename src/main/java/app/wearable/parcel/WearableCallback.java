/*
 * Binder interface with two callbacks, one with no arguments and one taking a zzet. Both may throw
 * RemoteException.
 */
package app.wearable.parcel;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.wearable.internal.zzet;

public interface WearableCallback extends IInterface {
    void onComplete() throws RemoteException;

    void onEvent(zzet event) throws RemoteException;
}
