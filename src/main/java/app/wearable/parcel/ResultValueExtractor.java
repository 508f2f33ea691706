package app.wearable.parcel;

import wearable.ItemsResult;

public final class ResultValueExtractor implements com.google.android.gms.common.internal.k_2.a_2 {
    public static final ResultValueExtractor INSTANCE = new ResultValueExtractor();

    @Override
    public final Object a(com.google.android.gms.common.api.j_2 result) {
        // Throws ClassCastException when the result is not an ItemsResult.
        return ((ItemsResult) result).getItems();
    }
}
