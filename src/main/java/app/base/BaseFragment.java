package app.base;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.drabedex.android.app.ComponentLifecycle;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import app.database.FragmentArgs;
import app.navigation.FragmentDialogController;
import host.HostActivity;

/**
 * Base fragment with its own lifecycle and helper, plus a set of tasks that are posted once it
 * reaches RESUMED.
 */
public abstract class BaseFragment<Param, Result, Helper extends HelperBase> extends Fragment implements Readiness {

    public Helper helper;
    public FragmentArgs argsHolder;
    public final ComponentLifecycle lifecycle = new ComponentLifecycle();
    /**
     * A set, so the same Runnable is queued at most once.
     */
    public final HashSet<Runnable> pendingTasks = new HashSet<>();

    public abstract FragmentDialogController createHelper(Bundle savedInstanceState);

    @Override
    public final boolean isReady() {
        // The helper must already be created and be a FragmentDialogController.
        return ((FragmentDialogController)helper).changer.isReady();
    }

    public boolean isHostAlive() {
        return v() != null && !v().isFinishing() && !v().isDestroyed() && !n;
    }

    public final void showMessage(String message) {
        BaseActivity activity = (BaseActivity) v();
        if (activity != null && activity.W() != null) {
            activity.W().q(message);
        }
    }

    @Override
    public void R(Bundle savedInstanceState) {
        lifecycle.state = ComponentLifecycle.State.CREATED;
        lifecycle.notifyStateChanged();

        // As in the activity, the helper is created before the super call.
        helper = (Helper) createHelper(savedInstanceState);
        super.R(savedInstanceState);

        FragmentArgs fragmentArgs = new FragmentArgs();
        fragmentArgs.fragment = this;
        // Params are copied only when "ARG_FRAGMENT_PARAMS" is present in h; otherwise they stay
        // unset.
        if (h != null && h.containsKey("ARG_FRAGMENT_PARAMS")) {
            fragmentArgs.params = h.get("ARG_FRAGMENT_PARAMS");
        }
        argsHolder = fragmentArgs;
    }

    @Override
    public void c0() {
        F = true;
        lifecycle.state = ComponentLifecycle.State.RESUMED;
        lifecycle.notifyStateChanged();

        boolean isHostActivity = v() instanceof HostActivity;
        // Post the tasks queued while the fragment was not resumed
        if (!pendingTasks.isEmpty()) {
            // Iterates over a copy because each task is removed from the set inside the loop.
            List<Runnable> toExecute = new ArrayList<>(pendingTasks);
            for (Runnable r : toExecute) {
                ((BaseActivity) v()).helper.handler.post(r);
                pendingTasks.remove(r);
            }
        }
    }

    @Override
    public void Z() {
        F = true;
        lifecycle.state = ComponentLifecycle.State.PAUSED;
        lifecycle.notifyStateChanged();
    }

    @Override
    public void U() {
        F = true;
        lifecycle.destroy();
        // Drops tasks that never ran and clears the holder's back-reference to this fragment.
        pendingTasks.clear();
        if (argsHolder != null) {
            argsHolder.fragment = null;
        }
    }

    @Override
    public void d0(Bundle outState) {
        if (helper != null) {
            helper.saveFragmentStack(outState);
        }
    }
}
