/*
 * Click handler for the restart snackbar's action; a tap asks the prompter's AppUpdateManager to
 * complete the pending update.
 */
package app.update;

import android.view.View;

public final class SnackbarActionListener implements View.OnClickListener {
    public final UpdatePrompter updatePrompter;

    public SnackbarActionListener(UpdatePrompter updatePrompter) {
        this.updatePrompter = updatePrompter;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.updatePrompter.updateManager.completeUpdate();
    }
}
