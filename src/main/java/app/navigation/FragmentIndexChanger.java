/*
 * Navigates by screen index on top of the base fragment changer. changeIndexWithBundle records the
 * index in AppGlobals.screenIndex, keeps the current fragment when FragmentFactory confirms it
 * matches, and otherwise creates and shows a new one. pushFragmentByIndex only records a
 * back-stack entry for the index's fragment class, without showing anything.
 */
package app.navigation;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.base.HelperBase;
import app.coroutines.CoroutineUtils;
import exception.FragmentCreationException;
import exception.FragmentLookupException;

import com.drabedex.alarmclock.application.AlarmClockApplication;
import com.drabedex.android.app.BaseFragmentChanger;
import com.google.android.play.core.appupdate.AppGlobals;

public final class FragmentIndexChanger extends BaseFragmentChanger {

    public void pushFragmentByIndex(int index) {

        try {
            // An instance is created only to learn its class; the entry stores that class with two
            // null values.
            Fragment f = AlarmClockApplication.instance.components.fragmentFactory.createFragment(index);
            backStack.push(new BaseFragmentChanger.StackEntry(f.getClass(), null, null));
        } catch (FragmentCreationException e) {
            // A failed creation is only logged, so an unknown index pushes nothing.
            e.printStackTrace();
        }
    }

    public FragmentIndexChanger(HelperBase activity, FragmentIndexChanger fragmentChanger, Bundle savedInstanceState) {
        super(activity, fragmentChanger, savedInstanceState);
    }

    public void changeIndex(int index) {
        // The boolean result is discarded, so callers of this method cannot tell whether
        // navigation failed.
        changeIndexWithBundle(index, new Bundle());
    }

    public boolean changeIndexWithBundle(int index, Bundle bundle) {
        final FragmentManager fragmentManager = this.fragmentManager;

        CoroutineUtils.logMessage("Change index to: " + index);
        FragmentFactory factory = AlarmClockApplication.instance.components.fragmentFactory;
        // The global index is updated before the check, so it keeps the new value even when
        // showing the fragment fails.
        AppGlobals.screenIndex = index;

        // The fragment is only replaced when the shown one does not match the index.
        try {
            FragmentFactory.checkFragmentType(index, fragmentManager);
        } catch (FragmentLookupException lookupException) {
            try {
                // The bundle reaches the fragment manager only when a new fragment is shown; if
                // the current fragment already matches, the bundle goes unused.
                showFragment(fragmentManager, factory.createFragment(index), bundle);
            } catch (IllegalStateException e) {
                e.printStackTrace();
                return false;
            } catch (FragmentCreationException e) {
                e.printStackTrace();
                return false;
            }
        }

        // Returns true both when the right fragment was already shown and when a new one was
        // shown.
        return true;
    }
}
