// Stand-in for Google Play services tasks (not served by any registry): only the members the app calls.
package com.google.android.gms.tasks;

import java.util.ArrayList;
import java.util.List;

/** Completes its task once; listeners added later are called at once. */
public class TaskCompletionSource<T> {
    private final Impl<T> task = new Impl<>();

    public Task<T> getTask() {
        return task;
    }

    public void setResult(T result) {
        task.complete(result, null);
    }

    public void setException(Exception e) {
        task.complete(null, e);
    }

    private static final class Impl<T> extends Task<T> {
        private final List<OnCompleteListener<T>> listeners = new ArrayList<>();
        private boolean complete;
        private T result;
        private Exception exception;

        void complete(T result, Exception exception) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            this.result = result;
            this.exception = exception;
            for (OnCompleteListener<T> listener : listeners) {
                listener.onComplete(this);
            }
            listeners.clear();
        }

        @Override
        public boolean isComplete() {
            return complete;
        }

        @Override
        public boolean isSuccessful() {
            return complete && exception == null;
        }

        @Override
        public T getResult() {
            // Failure throws IllegalStateException, not the library's RuntimeExecutionException;
            // an unfinished task gives null rather than throwing.
            if (exception != null) {
                throw new IllegalStateException(exception);
            }
            return result;
        }

        @Override
        public Exception getException() {
            return exception;
        }

        @Override
        public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
            if (complete) {
                // Runs the listener here at once; the library runs it on the main thread.
                listener.onComplete(this);
            } else {
                listeners.add(listener);
            }
            return this;
        }
    }
}
