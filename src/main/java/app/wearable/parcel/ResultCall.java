/*
 * Base for Wearable API calls: the constructor ties each call to Wearable.API and the given
 * client, and setResult narrows an untyped value to Result.
 */
package app.wearable.parcel;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.wearable.Wearable;

public abstract class ResultCall extends BaseImplementation.ApiMethodImpl {
    public ResultCall(GoogleApiClient client) {
        super(Wearable.API, client);
    }

    /**
     * Casts before passing the value on, so anything that is not a Result throws
     * ClassCastException here.
     */
    @Override
    public final void setResult(Object result) {
        setResult((Result) result);
    }
}
