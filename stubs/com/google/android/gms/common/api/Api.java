// Stand-in for Google Play services (not served by any registry): only the members the app calls.
package com.google.android.gms.common.api;

import android.content.Context;

public final class Api<O extends Api.ApiOptions> {
    public interface ApiOptions {
    }

    public interface AnyClient {
    }

    public abstract static class AbstractClientBuilder<C extends AnyClient, O> {
        public abstract C buildClient(Context context, O options);
    }

    private final String name;
    private final AbstractClientBuilder<?, O> clientBuilder;

    public Api(String name, AbstractClientBuilder<?, O> clientBuilder) {
        this.name = name;
        this.clientBuilder = clientBuilder;
    }

    public String getName() {
        return name;
    }

    public AbstractClientBuilder<?, O> getClientBuilder() {
        return clientBuilder;
    }
}
