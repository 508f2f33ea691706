/*
 * Runnable that captures a single request to show a fragment, so the request can be posted to a
 * handler and carried out later. When run, it passes the stored fragment manager, fragment,
 * arguments and options unchanged to the changer's showFragment.
 */
package app.base;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.drabedex.android.app.BaseFragmentChanger;
import com.drabedex.android.app.FragmentOptions;

public final class FragmentShowTask implements Runnable {

    public final BaseFragmentChanger changer;
    public final FragmentManager fragmentManager;
    public final Fragment fragment;
    public final Bundle args;
    public final FragmentOptions options;

    public FragmentShowTask(BaseFragmentChanger changer, FragmentManager fragmentManager,
                            Fragment fragment, Bundle args, FragmentOptions options) {
        this.changer = changer;
        this.fragmentManager = fragmentManager;
        this.fragment = fragment;
        this.args = args;
        this.options = options;
    }

    @Override
    public final void run() {
        changer.showFragment(fragmentManager, fragment, args, options);
    }
}
