// Stand-in for Google Play services (not served by any registry): only the members the app calls.
package com.google.android.gms.common.internal;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class PendingResultUtil {
    private PendingResultUtil() {
    }

    public interface ResultConverter<R extends Result, T> {
        T convert(R result);
    }

    /** A task that succeeds with the converted result when its status is a success, else fails. */
    public static <R extends Result, T> Task<T> toTask(PendingResult<R> pendingResult, ResultConverter<R, T> converter) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        pendingResult.addStatusListener(status -> {
            if (status.isSuccess()) {
                source.setResult(converter.convert(pendingResult.peek()));
            } else {
                source.setException(new IllegalStateException(status.toString()));
            }
        });
        return source.getTask();
    }
}
