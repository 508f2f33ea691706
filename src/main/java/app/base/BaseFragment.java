/*
 * Base fragment that mirrors its lifecycle into its own ComponentLifecycle, creates a helper and
 * wraps its arguments in a FragmentArgs holder. Runnables placed in pendingTasks wait until
 * onResume, which posts each one to the host activity's helper handler and drops it from the set.
 * Readiness is taken from the helper's fragment changer.
 */
package app.base;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.drabedex.android.app.ComponentLifecycle;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import app.database.FragmentArgs;
import app.navigation.FragmentDialogController;
import app.host.HostActivityCallback;

public abstract class BaseFragment<Param, Result, Helper extends HelperBase> extends Fragment implements Readiness {

    public Helper helper;
    public FragmentArgs argsHolder;
    public final ComponentLifecycle lifecycle = new ComponentLifecycle();
    /**
     * A HashSet holds each Runnable once, however often it is added, and does not keep insertion
     * order, so queued tasks are posted in no fixed order.
     */
    public final HashSet<Runnable> pendingTasks = new HashSet<>();

    public abstract FragmentDialogController createHelper(Bundle savedInstanceState);

    @Override
    public final boolean isReady() {
        // Requires createHelper to have returned a FragmentDialogController whose changer is set.
        return ((FragmentDialogController)helper).changer.isReady();
    }

    public boolean isHostAlive() {
        // False once the fragment is detached, its activity is finishing or destroyed, or the
        // fragment is being removed.
        return getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed() && !isRemoving();
    }

    /**
     * Shows the message as the action bar title; with no activity or no action bar it does
     * nothing.
     */
    public final void showMessage(String message) {
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null && activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setTitle(message);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        lifecycle.state = ComponentLifecycle.State.CREATED;
        lifecycle.notifyStateChanged();

        helper = (Helper) createHelper(savedInstanceState);
        super.onCreate(savedInstanceState);

        FragmentArgs fragmentArgs = new FragmentArgs();
        fragmentArgs.fragment = this;
        // Params are read only under this key, so without arguments or without the key the holder
        // keeps its default params.
        if (getArguments() != null && getArguments().containsKey("ARG_FRAGMENT_PARAMS")) {
            fragmentArgs.params = getArguments().get("ARG_FRAGMENT_PARAMS");
        }
        argsHolder = fragmentArgs;
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycle.state = ComponentLifecycle.State.RESUMED;
        lifecycle.notifyStateChanged();

        boolean isHostActivity = getActivity() instanceof HostActivityCallback;
        // Post the tasks queued while the fragment was not resumed
        if (!pendingTasks.isEmpty()) {
            // Iterating over a copy lets each task be removed from the set inside the loop without
            // a ConcurrentModificationException; tasks are posted, not run here, so they execute
            // on a later handler turn.
            List<Runnable> toExecute = new ArrayList<>(pendingTasks);
            for (Runnable r : toExecute) {
                ((BaseActivity) getActivity()).helper.handler.post(r);
                pendingTasks.remove(r);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        lifecycle.state = ComponentLifecycle.State.PAUSED;
        lifecycle.notifyStateChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        lifecycle.destroy();
        // Clearing the queue and the holder's fragment reference keeps no reference to this
        // destroyed fragment.
        pendingTasks.clear();
        if (argsHolder != null) {
            argsHolder.fragment = null;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (helper != null) {
            // Writes the changer's fragment stack into outState under the key used by HelperBase.
            helper.saveFragmentStack(outState);
        }
    }
}
