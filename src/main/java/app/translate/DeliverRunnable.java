/*
 * Carries a loaded result, or null, from the worker thread to the handler's thread and hands it to
 * the fetch task's callback.
 */
package app.translate;

public final class DeliverRunnable implements Runnable {
    public final FetchTask task;
    public final AppTranslation translations;

    public DeliverRunnable(FetchTask task, AppTranslation translations) {
        this.task = task;
        this.translations = translations;
    }

    @Override
    public final void run() {
        FetchTask loadTask = this.task;
        loadTask.callback.onLoaded(this.translations);
    }
}
