/*
 * Shared state for the per-screen helpers: the owning activity, its fragment manager, dialog
 * manager, lifecycle, handler, intent manager and tag. Its methods report whether the lifecycle is
 * active and save the fragment stack of the changer into the saved-state bundle.
 */
package app.base;

import androidx.fragment.app.FragmentManager;

import android.os.Bundle;
import android.os.Handler;


import com.drabedex.android.app.BaseFragmentChanger;
import com.drabedex.android.app.ComponentLifecycle;
import com.drabedex.android.app.intent.IntentManager;
import com.drabedex.utils.system.android.fragment.dialog.DialogManagerImpl;

import java.util.ArrayList;

import app.navigation.FragmentDialogController;

public abstract class HelperBase {

    public BaseActivity          activity;
    public FragmentManager               fragmentManager;
    public DialogManagerImpl     dialogManager;
    public ComponentLifecycle lifecycle;
    public Handler               handler;
    public IntentManager         intentManager;
    public String                tag;

    public final boolean isLifecycleActive() {
        // Requires lifecycle to be set before the first call.
        return lifecycle.state.isActive();
    }

    public final void saveFragmentStack(Bundle outState) {
        BaseFragmentChanger changer = ((FragmentDialogController) this).changer;
        // The stack is written only when no change is pending and the stack has entries; otherwise
        // the key is left out of the bundle.
        if (changer != null && changer.pendingChange == null && !changer.fragmentStack.isEmpty()) {
            // Copying into an ArrayList is needed because putParcelableArrayList takes that exact
            // type.
            outState.putParcelableArrayList("ARG_FRAGMENT_STACK", new ArrayList<>(changer.fragmentStack));
        }
    }
}
