/*
 * Holds one untyped target and acts for it in two callbacks. Touch exploration changes treat it as
 * a SearchBar. Task continuation treats it as a TaskCompletionSource. Each callback casts the
 * target, so a wrapper only works in the callback that matches the object it holds.
 */
package alarm.list;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.material.search.SearchBar;

import java.util.concurrent.ExecutorService;

import accessibility.TouchExplorationListener;
import tasks.TaskUtils;

public final class TargetWrapper implements com.google.android.material.tabs.d_2.b_2, TouchExplorationListener, Continuation
{
    public final Object target;

    public TargetWrapper(Object target)
    {
        this.target = target;
    }

    @Override
    public final void onTouchExplorationStateChanged(boolean z)
    {
        SearchBar searchBar = (SearchBar) target;
        int i = SearchBar.o0;
        // The bar is focusable in touch mode exactly while touch exploration is on.
        searchBar.setFocusableInTouchMode(z);
    }

    // Passes the task's result or failure on to the wrapped completion source
    @Override
    public final Object then(Task task)
    {
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) target;
        ExecutorService executorService = TaskUtils.executor;
        // trySetResult and trySetException return false instead of throwing if the source is
        // already complete. A canceled task has no exception, so it leaves the source unset. The
        // continuation itself returns null.
        if (task.isSuccessful())
        {
            taskCompletionSource.trySetResult(task.getResult());
        }
        else if (task.getException() != null)
        {
            taskCompletionSource.trySetException(task.getException());
        }
        return null;
    }
}
