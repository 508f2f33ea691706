package com.drabedex.android.app;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.drabedex.utils.system.android.parcelable.BaseParcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Stack;

import app.base.HelperBase;
import app.base.PendingFragmentTask;
import app.base.PendingResultTask;
import app.base.ResultListener;
import app.resources2.ViewIds;
import tags.ClientTag;

/**
 * Shows the screens of an activity one at a time in its main container and keeps the screens to go
 * back to. A screen asked for while the activity is not active is shown once it is active again;
 * so are results for the listeners registered under their tags. A changer made for a fragment
 * (with a parent) goes back through the activity's changer.
 */
public abstract class BaseFragmentChanger implements LifecycleListener {
    public final HelperBase helper;
    public final BaseFragmentChanger parent;
    public final FragmentManager fragmentManager;
    /** The screens to go back to, the last one on top. */
    public final Stack<StackEntry> fragmentStack = new Stack<>();
    public final Stack<StackEntry> backStack = fragmentStack;
    /** A show that waits for the fragment manager to accept transactions again. */
    public Runnable pendingChange;
    public final PendingChanges pendingChanges = new PendingChanges();
    public final HashMap<ClientTag, ResultListener> resultListeners = new HashMap<>();

    public BaseFragmentChanger(HelperBase helper, BaseFragmentChanger parent, Bundle savedInstanceState) {
        this.helper = helper;
        this.parent = parent;
        this.fragmentManager = helper.fragmentManager;
        if (savedInstanceState != null) {
            ArrayList<StackEntry> saved = savedInstanceState.getParcelableArrayList("ARG_FRAGMENT_STACK");
            if (saved != null) {
                fragmentStack.addAll(saved);
            }
        }
        helper.lifecycle.register(this);
    }

    public final void showFragment(FragmentManager fragmentManager, Fragment fragment, Bundle args) {
        showFragment(fragmentManager, fragment, args, null);
    }

    /**
     * Replaces the shown screen by fragment (with args as its arguments) and keeps the replaced one
     * to go back to. A later request wins over one still waiting, which is kept to go back to.
     */
    public void showFragment(FragmentManager fragmentManager, Fragment fragment, Bundle args, FragmentOptions options) {
        helper.handler.removeCallbacks(pendingChange);
        pendingChange = null;
        final PendingFragment waiting = pendingChanges.pendingFragment;
        pendingChanges.pendingFragment = null;
        if (waiting != null && (!helper.isLifecycleActive() || fragmentManager.isStateSaved())) {
            fragmentStack.push(new StackEntry(waiting.fragmentClass, waiting.args, waiting.options));
        }
        if (!helper.isLifecycleActive()) {
            PendingFragment pending = new PendingFragment();
            pending.fragmentClass = fragment.getClass();
            pending.args = args;
            pending.options = options;
            pendingChanges.pendingFragment = pending;
            return;
        }
        if (fragmentManager.isStateSaved()) {
            pendingChange = new app.base.FragmentShowTask(this, fragmentManager, fragment, args, options);
            helper.handler.post(pendingChange);
            return;
        }
        if (args != null && fragment.getArguments() == null) {
            fragment.setArguments(args);
        }
        Fragment shown = fragmentManager.findFragmentById(ViewIds.vhtw_bfrDoljjzh);
        if (shown != null) {
            fragmentStack.push(new StackEntry(shown.getClass(), shown.getArguments(), options));
        } else if (waiting != null) {
            fragmentStack.push(new StackEntry(waiting.fragmentClass, waiting.args, waiting.options));
        }
        replace(fragmentManager, fragment, options);
    }

    static void replace(FragmentManager fragmentManager, Fragment fragment, FragmentOptions options) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (options != null) {
            transaction.setCustomAnimations(options.enterAnim, options.exitAnim);
        }
        transaction.replace(ViewIds.vhtw_bfrDoljjzh, fragment, fragment.getClass().getName()).commit();
    }

    /** Shows the screen kept last; false when there is none to go back to. */
    public boolean goBack() {
        if (parent != null) {
            return parent.goBack();
        }
        if (fragmentStack.isEmpty() || !helper.isLifecycleActive() || fragmentManager.isStateSaved()) {
            return false;
        }
        StackEntry entry = fragmentStack.pop();
        try {
            Fragment fragment = entry.fragmentClass.newInstance();
            fragment.setArguments(entry.args);
            replace(fragmentManager, fragment, entry.options);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Handles back (or a returning result) by going back to the previous screen. */
    public final boolean isReady() {
        return goBack();
    }

    /** Hands a result to the listener registered under its tag, or keeps it until one can take it. */
    public final void onResult(ClientTag tag, Object param, Object result) {
        pendingChanges.pendingResults.put(tag, new PendingResult(tag, param, result));
        helper.handler.post(new PendingResultTask(this));
    }

    @Override
    public final void onLifecycleChanged(ActivityLifecycle.State state) {
        if (state.isActive()) {
            helper.handler.post(new PendingFragmentTask(this));
            helper.handler.post(new PendingResultTask(this));
        }
    }

    /** A screen to go back to. */
    public static final class StackEntry implements Parcelable {
        public final Class<? extends Fragment> fragmentClass;
        public final Bundle args;
        public final FragmentOptions options;

        public StackEntry(Class<? extends Fragment> fragmentClass, Bundle args, FragmentOptions options) {
            this.fragmentClass = fragmentClass;
            this.args = args;
            this.options = options;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(fragmentClass.getName());
            dest.writeBundle(args);
            dest.writeSerializable(options);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<StackEntry> CREATOR = new Creator<StackEntry>() {
            @Override
            public StackEntry createFromParcel(Parcel source) {
                try {
                    Class<? extends Fragment> cls = Class.forName(source.readString()).asSubclass(Fragment.class);
                    Bundle args = source.readBundle(cls.getClassLoader());
                    return new StackEntry(cls, args, (FragmentOptions) source.readSerializable());
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            }

            @Override
            public StackEntry[] newArray(int size) {
                return new StackEntry[size];
            }
        };
    }

    /** The screen asked for while the activity was not active. */
    public static class PendingFragment extends BaseParcelable {
        public Class<? extends Fragment> fragmentClass;
        public Bundle args;
        public FragmentOptions options;
    }

    /** A result waiting for the listener registered under its tag. */
    public static final class PendingResult {
        public final ClientTag tag;
        public final Object param;
        public final Object result;

        public PendingResult(ClientTag tag, Object param, Object result) {
            this.tag = tag;
            this.param = param;
            this.result = result;
        }
    }
}
