/*
 * zza subclass that forwards a binder and a caller-chosen descriptor string unchanged to the base
 * constructor.
 */
package app.wearable.parcel;

import android.os.IBinder;

import com.google.android.gms.internal.wearable.zza;

public final class WearableProxy extends zza {
    public WearableProxy(IBinder iBinder, String str) {
        super(iBinder, str);
    }
}
