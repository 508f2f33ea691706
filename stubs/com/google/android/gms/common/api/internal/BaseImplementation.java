// Stand-in for Google Play services (not served by any registry): only the members the app calls.
package com.google.android.gms.common.api.internal;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.List;

public final class BaseImplementation {
    private BaseImplementation() {
    }

    /** A call to a Play services API whose result is set once, by the client's answer or a failure. */
    public abstract static class ApiMethodImpl<R extends Result, A extends Api.AnyClient> extends PendingResult<R> {
        private final List<StatusListener> listeners = new ArrayList<>();
        private R result;

        /**
         * Ignores both arguments, whereas the library rejects a null API or client.
         */
        protected ApiMethodImpl(Api<?> api, GoogleApiClient client) {
        }

        protected abstract void doExecute(A client) throws RemoteException;

        protected abstract R createFailedResult(Status status);

        public final void run(A client) {
            try {
                doExecute(client);
            } catch (RemoteException | RuntimeException e) {
                setResult(createFailedResult(new Status(8)));
            }
        }

        public void setResult(Object result) {
            setResult((R) result);
        }

        public final void setResult(R result) {
            // A second result is dropped silently here; the library throws IllegalStateException
            // when results are already set.
            if (this.result != null) {
                return;
            }
            this.result = result;
            for (StatusListener listener : listeners) {
                listener.onComplete(result.getStatus());
            }
            listeners.clear();
        }

        @Override
        public final void addStatusListener(StatusListener listener) {
            if (result != null) {
                listener.onComplete(result.getStatus());
            } else {
                listeners.add(listener);
            }
        }

        @Override
        public final R peek() {
            return result;
        }
    }
}
