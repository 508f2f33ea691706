/*
 * Turns a finished Result into its node list by casting it to GetConnectedNodesResult and calling
 * getNodes.
 */
package app.wearable.parcel;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.internal.PendingResultUtil;
import com.google.android.gms.wearable.NodeApi;

public final class ResultValueExtractor implements PendingResultUtil.ResultConverter {
    /**
     * The converter holds no state, so this one shared instance serves every caller.
     */
    public static final ResultValueExtractor INSTANCE = new ResultValueExtractor();

    @Override
    public final Object convert(Result result) {
        // Throws ClassCastException when the result is not a GetConnectedNodesResult.
        return ((NodeApi.GetConnectedNodesResult) result).getNodes();
    }
}
