/*
 * Runnable that completes a deferred fragment change. If the helper's lifecycle is active, it
 * creates the pending fragment class through its no-argument constructor, shows it with the stored
 * arguments and options, and then clears the pending entry. When the lifecycle is not active, the
 * entry stays in place.
 */
package app.base;

import androidx.fragment.app.Fragment;

import com.drabedex.android.app.BaseFragmentChanger;
import com.drabedex.android.app.PendingChanges;

public final class PendingFragmentTask implements Runnable {

    public final BaseFragmentChanger changer;

    public PendingFragmentTask(BaseFragmentChanger changer) {
        this.changer = changer;
    }

    @Override
    public final void run() {
        BaseFragmentChanger changer = this.changer;
        if (changer.helper.isLifecycleActive()) {
            PendingChanges queue = changer.pendingChanges;
            try {
                if (queue.pendingFragment == null) return;
                Fragment fragment = null;
                try {
                    // newInstance needs an accessible no-argument constructor; if it fails, the
                    // pending entry is kept.
                    fragment = queue.pendingFragment.fragmentClass.newInstance();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (fragment != null) {
                    changer.showFragment(changer.fragmentManager, fragment, queue.pendingFragment.args, queue.pendingFragment.options);
                    // Cleared only after showFragment returns, so if showing throws, the outer
                    // catch reports it and the entry stays.
                    queue.pendingFragment = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
