/*
 * Gives an activity or one of its fragments the helper it uses for dialogs and fragment
 * navigation. The activity constructor builds a root dialog manager keyed "root" with no parent,
 * plus a FragmentIndexChanger with no parent changer. The fragment constructor builds a child
 * dialog manager whose key nests under the activity's key, and chains its changer to the
 * activity's changer. Both constructors register the dialog manager with the given lifecycle and
 * share the activity's fragment manager and intent manager. Both read state from the
 * application-wide components object.
 */
package app.navigation;

import android.os.Bundle;
import android.os.Handler;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.alarm.ui.BaseMainActivity;
import app.base.BaseActivity;
import app.base.HelperBase;
import state.State;
import app.update.StateProvider;
import app.update.StateProviderImpl;

import com.drabedex.alarmclock.application.AlarmClockApplication;
import com.drabedex.android.app.ComponentLifecycle;
import com.drabedex.android.app.LifecycleDispatcher;
import com.drabedex.utils.system.android.fragment.dialog.DialogManagerImpl;

import tags.ClientTag;

import java.util.HashMap;

public final class FragmentDialogController extends HelperBase implements StateProvider {
    /**
     * Both constructors take this from AlarmClockApplication.instance.components, so every
     * controller reads getState from the same object.
     */
    public final StateProviderImpl serviceContainer;
    public final FragmentIndexChanger changer;
    public final BaseActivity activity2;

    @Override
    public State getState() {
        return serviceContainer.state;
    }

    /**
     * Root constructor for an activity; it must run before any fragment constructor for that
     * activity, because the fragment constructor reads activity.helper.
     */
    public FragmentDialogController(BaseActivity activity, ComponentLifecycle lifecycle, Bundle savedInstanceState) {
        handler = new Handler();
        this.lifecycle = lifecycle;
        tag = "root";
        this.activity = activity;

        FragmentManager fragmentManager = this.fragmentManager = activity.getSupportFragmentManager();

        DialogManagerImpl dialogManager = new DialogManagerImpl();
        dialogManager.pendingResults = new HashMap<>();
        dialogManager.dialogListeners = new HashMap<>();
        dialogManager.activityState = this;
        dialogManager.fragmentManager = fragmentManager;
        dialogManager.dialogKey = new ClientTag("root");

        // Registering with the lifecycle lets the dialog manager follow this screen's lifecycle;
        // the manager is stored in the field only after that.
        lifecycle.register(dialogManager);

        this.dialogManager = dialogManager;

        intentManager = activity.intentManager2;
        activity2 = activity;
        serviceContainer = AlarmClockApplication.instance.components;
        // The changer is built last because it receives this, so every field it may read is
        // already set; the null argument makes it the root of the changer chain.
        changer = new FragmentIndexChanger(this, null, savedInstanceState);
    }

    /**
     * Precondition: activity.helper must already be a FragmentDialogController with a dialog
     * manager; otherwise the parent lookup or the cast below fails.
     */
    public FragmentDialogController(Fragment fragment, LifecycleDispatcher lifecycle, BaseMainActivity activity, Bundle savedInstanceState) {
        handler = new Handler();
        tag = fragment.getClass().getName();
        this.lifecycle = lifecycle;
        this.activity = activity;

        FragmentManager fragmentManager = this.fragmentManager = activity.getSupportFragmentManager();

        DialogManagerImpl parent = activity.helper.dialogManager;

        DialogManagerImpl dialogManager = new DialogManagerImpl();
        dialogManager.pendingResults = new HashMap<>();
        dialogManager.dialogListeners = new HashMap<>();
        dialogManager.activityState = this;
        dialogManager.parentManager = parent;
        dialogManager.fragmentManager = fragmentManager;
        // A fragment with class name "X" gets the key "X" nested under a clone of the parent's
        // key, so the child never shares the parent's key object.
        dialogManager.dialogKey = new ClientTag(tag, parent.dialogKey.clone());

        lifecycle.register(dialogManager);

        // The parent is told about the child only if the lifecycle is already active when this
        // constructor runs.
        if (isLifecycleActive()) {
            parent.registerManager(dialogManager);
        }

        this.dialogManager = dialogManager;

        intentManager = activity.intentManager2;

        activity2 = activity;
        serviceContainer = AlarmClockApplication.instance.components;
        // The activity's changer becomes the parent of this fragment's changer.
        changer = new FragmentIndexChanger(this, ((FragmentDialogController)
                activity.helper).changer, savedInstanceState);
    }

}
