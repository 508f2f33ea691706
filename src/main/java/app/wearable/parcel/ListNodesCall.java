package app.wearable.parcel;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.wearable.zza;
import com.google.android.gms.internal.wearable.zzc;

import java.util.ArrayList;

public final class ListNodesCall extends ResultCall {
    @Override
    public final com.google.android.gms.common.api.j_2 createFailedResult(Status status) {
        return new ListResult(status, new ArrayList());
    }

    @Override
    public final void doExecute(com.google.android.gms.common.api.a_2.b_2 client) throws RemoteException {
        // The client must be a ClientWrapper whose service is a WearableService, or this cast
        // throws.
        zza wearableService = (WearableService) ((ClientWrapper) client).getService();
        ListenerHolder listenerHolder = new ListenerStub();
        listenerHolder.listener = this;
        Parcel parcel = wearableService.zza();
        // the value of zzc.zza is read but not used
        int unused = zzc.zza;
        // This must be written after zza() supplies the parcel and before zzP sends it.
        parcel.writeStrongBinder(listenerHolder);
        wearableService.zzP(15, parcel);
    }

    public ListNodesCall(com.google.android.gms.common.api.e_2 apiClient) {
        super(apiClient);
    }
}
