// Stand-in for Google Play services (not served by any registry): only the members the app calls.
package com.google.android.gms.common.internal;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.common.api.Api;

/** A client bound to a Play services binder; getService wraps that binder in its interface. */
public abstract class GmsClient<T extends IInterface> implements Api.AnyClient {
    private final IBinder binder;

    protected GmsClient(IBinder binder) {
        this.binder = binder;
    }

    protected abstract T createServiceInterface(IBinder binder);

    public final T getService() {
        return createServiceInterface(binder);
    }
}
