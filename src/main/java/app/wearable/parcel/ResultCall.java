package app.wearable.parcel;

public abstract class ResultCall extends com.google.android.gms.common.api.internal.c_2 {
    public ResultCall(com.google.android.gms.common.api.e_2 client) {
        super(wearable.WearableApis.API, client);
    }

    @Override
    public final void setResult(Object result) {
        setResult((com.google.android.gms.common.api.j_2) result);
    }
}
