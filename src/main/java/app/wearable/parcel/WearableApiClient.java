package app.wearable.parcel;

import android.content.Context;

import app.coroutines.CoroutineUtils;

public final class WearableApiClient extends wearable.WearableClient {
    /**
     * Every instance binds to WearableApis.API and shares WearableApis.Options.INSTANCE.
     */
    public WearableApiClient(Context context, com.google.android.gms.common.api.d_2.a_2 callbacks) {
        super(context,
                wearable.WearableApis.API,
                wearable.WearableApis.Options.INSTANCE,
                callbacks);

        // constructed only for its side effects; the instance is not kept
        new CoroutineUtils();
    }
}
