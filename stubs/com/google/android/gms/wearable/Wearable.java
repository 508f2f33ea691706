// Stand-in for the Wear OS data layer of Google Play services (not served by any registry). Its
// clients talk to LocalWearableService, the in-process data layer.
package com.google.android.gms.wearable;

import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.wearable.internal.LocalWearableService;

public final class Wearable {
    private Wearable() {
    }

    public static final class WearableOptions implements Api.ApiOptions {
        private WearableOptions() {
        }

        public static final class Builder {
            public WearableOptions build() {
                return new WearableOptions();
            }
        }
    }

    public static final Api<WearableOptions> API = new Api<>("Wearable.API",
            new Api.AbstractClientBuilder<LocalWearableService.Client, WearableOptions>() {
                @Override
                public LocalWearableService.Client buildClient(Context context, WearableOptions options) {
                    return new LocalWearableService.Client(LocalWearableService.INSTANCE);
                }
            });
}
