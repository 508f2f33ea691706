/*
 * Wraps an AppUpdateManager for one activity and offers a restart prompt. The constructor takes
 * the manager from a process-wide component and creates an InstallStateListener with a
 * back-reference, which calls showRestartSnackbar when the status matches. The snackbar's action
 * goes through SnackbarActionListener to completeUpdate on the same manager.
 */
package app.update;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppGlobals;
import com.google.android.play.core.appupdate.AppUpdateComponent;

import utils.AppUtils;

import modules.ContextModule;

import ads.consent.StringIds;
import app.resources2.ViewIds;

import java.lang.ref.WeakReference;

public final class UpdatePrompter {
    public final AppUpdateManager updateManager;
    public final InstallStateListener listener;
    public final WeakReference<Activity> activityRef;

    public UpdatePrompter(Activity activity) {
        this.listener = new InstallStateListener(this);
        AppUpdateComponent component;
        // The shared instance is created once per process.
        synchronized (AppGlobals.class) {
            if (AppGlobals.appUpdateComponent == null) {
                Context applicationContext = activity.getApplicationContext();
                // The application context is preferred so that the process-wide component does not
                // hold on to this activity; the activity is used only when no application context
                // is available.
                ContextModule contextModule = new ContextModule(applicationContext == null ? activity : applicationContext);
                AppGlobals.appUpdateComponent = new AppUpdateComponent(contextModule);
            }
            component = AppGlobals.appUpdateComponent;
        }
        this.updateManager = (AppUpdateManager) component.managerProvider.get();
        // Held weakly so that the prompter does not keep a finished activity alive, and each use
        // checks the reference again.
        this.activityRef = new WeakReference<>(activity);
    }

    public final void showRestartSnackbar() {
        WeakReference<Activity> weakReference = this.activityRef;
        // The prompt is skipped when the activity is gone, finishing or destroyed, because there
        // is then no live view to attach it to.
        if (weakReference == null || weakReference.get() == null || this.activityRef.get().isFinishing()) {
            return;
        }
        if (!this.activityRef.get().isDestroyed()) {
            Activity activity = this.activityRef.get();
            View coordinatorLayout = activity.findViewById(ViewIds.cxMainCoordinatorLayout);
            // Duration -2 is Snackbar.LENGTH_INDEFINITE, so the prompt stays on the main
            // coordinator layout until the user acts on it or it is dismissed.
            Snackbar snackbar = Snackbar.make(
                coordinatorLayout,
                AppUtils.getLocalizedString(StringIds.le_dxtfmqMswbutp_bamijjHmcJdthBcnuDxedqhmnwm, this.activityRef.get()),
                -2
            );
            snackbar.setAction(
                AppUtils.getLocalizedString(StringIds.le_dxtfmqMswbutp_Rpbbqwm, this.activityRef.get()),
                new SnackbarActionListener(this)
            );
            snackbar.show();
        }
    }
}
