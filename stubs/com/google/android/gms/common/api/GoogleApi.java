// Stand-in for Google Play services (not served by any registry): only the members the app calls.
package com.google.android.gms.common.api;

import android.content.Context;

public abstract class GoogleApi<O extends Api.ApiOptions> {
    public static final class Settings {
        public static final Settings DEFAULT_SETTINGS = new Settings();

        private Settings() {
        }
    }

    private final GoogleApiClient apiClient;

    protected GoogleApi(Context context, Api<O> api, O options, Settings settings) {
        apiClient = new GoogleApiClient(api.getClientBuilder().buildClient(context.getApplicationContext(), options));
    }

    public GoogleApiClient asGoogleApiClient() {
        return apiClient;
    }
}
