/*
 * Passes install-state updates to its UpdatePrompter and asks for the restart snackbar only when
 * the reported install status equals 11.
 */
package app.update;

import jc.InstallState;

import listener.StatusListener;

public final class InstallStateListener implements StatusListener {
    public final UpdatePrompter updatePrompter;

    public InstallStateListener(UpdatePrompter updatePrompter) {
        this.updatePrompter = updatePrompter;
    }

    @Override // listener.StatusListener
    public final void onStatusUpdate(InstallState installState) {
        UpdatePrompter updatePrompter = this.updatePrompter;
        if (installState.installStatus() == 11) {
            updatePrompter.showRestartSnackbar();
        }
    }
}
