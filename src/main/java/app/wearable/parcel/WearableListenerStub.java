/*
 * Passes the given binder, together with the fixed IWearableListener descriptor string, to the zza
 * base constructor.
 */
package app.wearable.parcel;

import android.os.IBinder;

import com.google.android.gms.internal.wearable.zza;

public final class WearableListenerStub extends zza implements WearableListener {
    public WearableListenerStub(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.wearable.internal.IWearableListener");
    }
}
