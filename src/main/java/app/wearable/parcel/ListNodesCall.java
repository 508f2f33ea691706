package app.wearable.parcel;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.GmsClient;
import com.google.android.gms.internal.wearable.zza;
import com.google.android.gms.internal.wearable.zzc;

import java.util.ArrayList;

public final class ListNodesCall extends ResultCall {
    @Override
    public final Result createFailedResult(Status status) {
        return new ListResult(status, new ArrayList());
    }

    @Override
    public final void doExecute(Api.AnyClient client) throws RemoteException {
        // The client must be a GmsClient whose service is a zza proxy, or this cast throws.
        zza wearableService = (zza) ((GmsClient) client).getService();
        ListenerHolder listenerHolder = new ListenerStub();
        listenerHolder.listener = this;
        Parcel parcel = wearableService.zza();
        // the value of zzc.zza is read but not used
        int unused = zzc.zza;
        // This must be written after zza() supplies the parcel and before zzP sends it.
        parcel.writeStrongBinder(listenerHolder);
        wearableService.zzP(15, parcel);
    }

    public ListNodesCall(GoogleApiClient apiClient) {
        super(apiClient);
    }
}
