package app.wearable.parcel;

import android.content.Context;

import app.coroutines.CoroutineUtils;

import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.wearable.Wearable;

public final class WearableApiClient extends GoogleApi {
    /**
     * Every instance binds to Wearable.API with default WearableOptions.
     */
    public WearableApiClient(Context context, GoogleApi.Settings callbacks) {
        super(context,
                Wearable.API,
                new Wearable.WearableOptions.Builder().build(),
                callbacks);

        // constructed only for its side effects; the instance is not kept
        new CoroutineUtils();
    }
}
