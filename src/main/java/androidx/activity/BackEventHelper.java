/*
 * Wraps android.window.BackEvent: a shared INSTANCE reads a back gesture's progress, swipe edge
 * and touch point, and builds new events from those four values, holding no state of its own.
 */
package androidx.activity;

import android.window.BackEvent;

import kotlin.jvm.internal.Intrinsics;

public final class BackEventHelper {
    public static final BackEventHelper INSTANCE = new BackEventHelper();

    public final float getProgress(BackEvent backEvent) {
        // Throws for a null event before the getter runs; the other getters check the same way.
        Intrinsics.checkNotNullParameter(backEvent, "backEvent");
        return backEvent.getProgress();
    }

    public final int getSwipeEdge(BackEvent backEvent) {
        Intrinsics.checkNotNullParameter(backEvent, "backEvent");
        return backEvent.getSwipeEdge();
    }

    public final float getTouchX(BackEvent backEvent) {
        Intrinsics.checkNotNullParameter(backEvent, "backEvent");
        return backEvent.getTouchX();
    }

    public final float getTouchY(BackEvent backEvent) {
        Intrinsics.checkNotNullParameter(backEvent, "backEvent");
        return backEvent.getTouchY();
    }

    /**
     * No null check here, as every argument is a primitive.
     */
    public final BackEvent createBackEvent(float fTouchX, float fTouchY, float fProgress, int swipeEdge) {
        return new BackEvent(fTouchX, fTouchY, fProgress, swipeEdge);
    }
}
