package app.load;

import com.drabedex.android.app.LifecycleDispatcher;

/** Whose lifecycle the loads started for it follow. */
public interface LoadListener {
    LifecycleDispatcher getActivityLifecycle();
}
