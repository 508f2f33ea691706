// Stand-in for Google Play services (not served by any registry): only the members the app calls.
package com.google.android.gms.common.api;

import com.google.android.gms.common.api.internal.BaseImplementation;

/** Runs each enqueued call against the one client of the GoogleApi it was made from. */
public final class GoogleApiClient {
    private final Api.AnyClient client;

    GoogleApiClient(Api.AnyClient client) {
        this.client = client;
    }

    public <T extends BaseImplementation.ApiMethodImpl> T enqueue(T call) {
        call.run(client);
        return call;
    }
}
