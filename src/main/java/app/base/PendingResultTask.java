/*
 * Runnable that delivers queued results, keyed by tag in the changer's pending changes, to the
 * listener registered under the same tag. It runs only while the helper's lifecycle is active.
 * Each result is removed once its listener has handled it, and any other result stays queued.
 * Errors are reported through CoroutineUtils.reportError instead of being thrown.
 */
package app.base;

import com.drabedex.android.app.BaseFragmentChanger;
import com.drabedex.android.app.PendingChanges;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import app.coroutines.CoroutineUtils;

public final class PendingResultTask implements Runnable {

    public final BaseFragmentChanger changer;

    public PendingResultTask(BaseFragmentChanger changer) {
        this.changer = changer;
    }

    @Override
    public final void run() {
        BaseFragmentChanger changer = this.changer;
        if (changer.helper.isLifecycleActive()) {
            try {
                PendingChanges queue = changer.pendingChanges;
                if (queue.pendingResults.isEmpty()) return;
                HashMap results = queue.pendingResults;
                try {
                    // Iterate over a copy, delivered results are removed from the map
                    for (BaseFragmentChanger.PendingResult result : new ArrayList<>((Collection<BaseFragmentChanger.PendingResult>) results.values())) {
                        try {
                            // A result whose tag has no listener stays in the map; for example,
                            // with results for tags A and B and only A registered, A is delivered
                            // and removed while B waits.
                            ResultListener listener = (ResultListener) changer.resultListeners.get(result.tag);
                            if (listener != null) {
                                listener.onResult(result.tag, result.param, result.result);
                                // Removal comes after onResult, so if the listener throws, the
                                // result stays queued and the loop goes on to the next result.
                                results.remove(result.tag);
                            }
                        } catch (Exception e) {
                            // The failing tag is added to the report so the listener that failed
                            // can be identified.
                            CoroutineUtils.reportError(new RuntimeException("tag: " + result.tag.toString(), e));
                        }
                    }
                } catch (Exception e) {
                    CoroutineUtils.reportError(e);
                }
            } catch (Exception e) {
                CoroutineUtils.reportError(e);
            }
        }
    }
}
