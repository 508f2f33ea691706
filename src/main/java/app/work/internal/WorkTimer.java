/*
 * Runs one timeout per work id. startTimer records a task and its listener, then schedules the
 * task 600000 ms (10 minutes) ahead on a single-thread scheduler, and stopTimer forgets both.
 * Every change to the two maps happens under lock, which the firing task also takes before
 * deciding whether to call its listener.
 */
package app.work.internal;

import app.work.Logger;

import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class WorkTimer {
    static {
        Logger.tag("WorkTimer");
    }

    public final Object lock;
    public final ScheduledExecutorService scheduler;
    public final HashMap timeoutTasks;
    public final HashMap timeoutListeners;

    public interface TimeoutListener {
        void onTimeout(String workSpecId);
    }

    public static final class TimeoutTask implements Runnable {
        public final WorkTimer timer;
        public final String workId;

        public TimeoutTask(WorkTimer timer, String workId) {
            this.timer = timer;
            this.workId = workId;
        }

        @Override
        public final void run() {
            synchronized (this.timer.lock) {
                // The remove fails if stopTimer already took the entry or a newer timer replaced
                // it. In that case the listener is not called.
                if (this.timer.timeoutTasks.get(this.workId) == this) {
                    this.timer.timeoutTasks.remove(this.workId);
                    TimeoutListener listener = (TimeoutListener) this.timer.timeoutListeners.remove(this.workId);
                    if (listener != null) {
                        // The listener runs on the scheduler thread while lock is held, so
                        // startTimer or stopTimer calls from other threads wait until it returns;
                        // a call made from inside the listener re-enters the same monitor.
                        listener.onTimeout(this.workId);
                    }
                } else {
                    Logger.get().debug();
                }
            }
        }
    }

    public WorkTimer() {
        TimerThreadFactory threadFactory = new TimerThreadFactory();
        threadFactory.nextId = 0;
        this.timeoutTasks = new HashMap();
        this.timeoutListeners = new HashMap();
        this.lock = new Object();
        this.scheduler = Executors.newSingleThreadScheduledExecutor(threadFactory);
    }

    public final void startTimer(String workId, TimeoutListener listener) {
        synchronized (this.lock) {
            Logger.get().debug();
            // Clearing any earlier entry first makes a second start for the same id replace the
            // old timer; the old task stays scheduled but is no longer the recorded task when it
            // runs.
            stopTimer(workId);
            TimeoutTask task = new TimeoutTask(this, workId);
            this.timeoutTasks.put(workId, task);
            this.timeoutListeners.put(workId, listener);
            this.scheduler.schedule(task, 600000L, TimeUnit.MILLISECONDS);
        }
    }

    public final void stopTimer(String workId) {
        synchronized (this.lock) {
            if (((TimeoutTask) this.timeoutTasks.remove(workId)) != null) {
                Logger.get().debug();
                this.timeoutListeners.remove(workId);
            }
        }
    }
}
