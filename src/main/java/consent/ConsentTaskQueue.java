package consent;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Work queued by a consent manager on the main thread. The main screen drops it (messages, tasks
 * and count) when it replaces the manager.
 */
public final class ConsentTaskQueue
{
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final List<Runnable> tasks = new ArrayList<>();
    public int pendingCount = 0;
}
