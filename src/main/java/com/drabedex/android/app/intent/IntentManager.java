package com.drabedex.android.app.intent;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.util.SparseArray;

import com.drabedex.android.app.ActivityLifecycle;
import com.drabedex.android.app.ComponentLifecycle;
import com.drabedex.android.app.LifecycleListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Hands the activity results of a BaseActivity to the listeners that registered for them. A
 * result that comes while the activity is not active waits in pendingResults and is handed on as
 * soon as the lifecycle becomes active again.
 */
public final class IntentManager implements LifecycleListener {
    public Set<ResultListener> listeners;
    /** The listener that a screen registered for one request code. */
    public SparseArray<ResultListener> requests;
    public List<PendingResult> pendingResults;
    public Handler handler;
    public Activity activity;
    public ComponentLifecycle lifecycle;

    /** Receives the results of the requests its screen started. */
    public interface ActivityResultHandler {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    public final class ResultListener {
        public ActivityResultHandler resultHandler;

        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (resultHandler != null) {
                resultHandler.onActivityResult(requestCode, resultCode, data);
            }
        }

        /** Stops handing results to the screen that set resultHandler. */
        public void release() {
            resultHandler = null;
        }
    }

    /** A request code reserved with owner: its activity starts the request. */
    public static final class Request {
        public final IntentManager owner;
        public final int requestCode;

        public Request(IntentManager owner, int requestCode) {
            this.owner = owner;
            this.requestCode = requestCode;
        }
    }

    public static final class PendingResult {
        public int requestCode;
        public int resultCode;
        public Intent data;

        public PendingResult(int unused) {
        }
    }

    public final synchronized void addListener(ResultListener listener) {
        listeners.add(listener);
    }

    public final synchronized void dispatchResult(int requestCode, int resultCode, Intent data) {
        for (ResultListener listener : new ArrayList<>(listeners)) {
            listener.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void onLifecycleChanged(ActivityLifecycle.State state) {
        if (state.isActive()) {
            // Posted, so the results arrive after the activity has finished resuming.
            handler.post(() -> {
                synchronized (IntentManager.this) {
                    if (!lifecycle.state.isActive()) {
                        return;
                    }
                    List<PendingResult> waiting = new ArrayList<>(pendingResults);
                    pendingResults.removeAll(waiting);
                    for (PendingResult result : waiting) {
                        dispatchResult(result.requestCode, result.resultCode, result.data);
                    }
                }
            });
        } else if (state == ActivityLifecycle.State.DESTROYED) {
            listeners.clear();
            requests.clear();
            pendingResults.clear();
        }
    }
}
