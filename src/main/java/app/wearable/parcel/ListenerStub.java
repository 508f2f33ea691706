package app.wearable.parcel;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.wearable.internal.NodeParcelable;

import java.util.ArrayList;

/**
 * Receives the connected-nodes answer (code 15: status, count, then id, name and nearby flag of
 * each node) and completes the listening call with a ListResult.
 */
public final class ListenerStub extends ListenerHolder {
    public static final String DESCRIPTOR = "com.google.android.gms.wearable.internal.IWearableCallbacks";

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != 15) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(DESCRIPTOR);
        Status status = new Status(data.readInt());
        int count = data.readInt();
        ArrayList nodes = new ArrayList(count);
        for (int i = 0; i < count; i++) {
            nodes.add(new NodeParcelable(data.readString(), data.readString(), data.readInt() != 0));
        }
        listener.setResult(new ListResult(status, nodes));
        if (reply != null) {
            reply.writeNoException();
        }
        return true;
    }
}
