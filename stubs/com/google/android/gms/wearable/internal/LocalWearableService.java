// Stand-in for the Wear OS data layer of Google Play services (not served by any registry): an
// in-process IWearableService binder. It answers the connected-nodes request (code 15) by calling
// the request's callback binder with code 15, status, and the nodes in connectedNodes (none unless
// a test adds a watch). Callback parcel: token, int status, int count, then id, name, nearby each.
package com.google.android.gms.wearable.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.internal.GmsClient;
import com.google.android.gms.internal.wearable.zza;
import com.google.android.gms.wearable.Node;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LocalWearableService extends Binder {
    public static final String DESCRIPTOR = "com.google.android.gms.wearable.internal.IWearableService";
    public static final String CALLBACKS = "com.google.android.gms.wearable.internal.IWearableCallbacks";
    public static final int GET_CONNECTED_NODES = 15;
    public static final LocalWearableService INSTANCE = new LocalWearableService();

    public final List<Node> connectedNodes = new CopyOnWriteArrayList<>();

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != GET_CONNECTED_NODES) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(DESCRIPTOR);
        IBinder callback = data.readStrongBinder();
        Parcel answer = Parcel.obtain();
        Parcel answerReply = Parcel.obtain();
        try {
            answer.writeInterfaceToken(CALLBACKS);
            answer.writeInt(0);
            answer.writeInt(connectedNodes.size());
            for (Node node : connectedNodes) {
                answer.writeString(node.getId());
                answer.writeString(node.getDisplayName());
                answer.writeInt(node.isNearby() ? 1 : 0);
            }
            callback.transact(GET_CONNECTED_NODES, answer, answerReply, 0);
        } finally {
            answer.recycle();
            answerReply.recycle();
        }
        if (reply != null) {
            reply.writeNoException();
        }
        return true;
    }

    /** The client that Wearable.API builds: its service is a proxy to this binder. */
    public static final class Client extends GmsClient<zza> {
        public Client(IBinder binder) {
            super(binder);
        }

        @Override
        protected zza createServiceInterface(IBinder binder) {
            return new zza(binder, DESCRIPTOR);
        }
    }
}
