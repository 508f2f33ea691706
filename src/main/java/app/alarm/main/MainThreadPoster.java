/*
 * A lazily created singleton that posts runnables to the main thread through a handler built on
 * first use. Its static executor passes tasks to the holder's task executor instead of posting
 * them.
 */
package app.alarm.main;

import android.os.Looper;

import androidx.fragment.app.v_2;

public final class MainThreadPoster extends v_2 {
    public static final MainThreadExecutor executor = new MainThreadExecutor();
    public static volatile MainThreadPoster instance;
    public final TaskExecutorHolder holder;

    public MainThreadPoster() {
        super(0);
        this.holder = new TaskExecutorHolder();
    }

    /**
     * Double-checked locking: instance is volatile, and the lock keeps two threads from each
     * creating an instance.
     */
    public static MainThreadPoster getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (MainThreadPoster.class) {
            if (instance == null) {
                instance = new MainThreadPoster();
            }
        }
        return instance;
    }

    public final void postToMainThread(Runnable runnable) {
        TaskExecutorHolder holder = this.holder;
        // The main-looper handler is created once under holder.lock, with a second check inside
        // the lock.
        if (holder.mainHandler == null) {
            synchronized (holder.lock) {
                if (holder.mainHandler == null) {
                    holder.mainHandler = TaskExecutorHolder.createHandler(Looper.getMainLooper());
                }
            }
        }
        holder.mainHandler.post(runnable);
    }
}
