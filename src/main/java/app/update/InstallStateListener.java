package app.update;

import jc.c_2;

import listener.StatusListener;

/**
 * Reacts to install status changes and asks the prompter for the restart snackbar.
 */
public final class InstallStateListener implements StatusListener {
    public final UpdatePrompter updatePrompter;

    public InstallStateListener(UpdatePrompter updatePrompter) {
        this.updatePrompter = updatePrompter;
    }

    @Override // listener.StatusListener
    public final void onStatusUpdate(c_2 installState) {
        UpdatePrompter updatePrompter = this.updatePrompter;
        // Only status 11 shows the snackbar; every other status is ignored.
        if (installState.c() == 11) {
            updatePrompter.showRestartSnackbar();
        }
    }
}
