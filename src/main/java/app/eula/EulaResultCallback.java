/*
 * Handles the EULA dialog closing. On the first decision it stores acceptance or finishes the
 * activity on refusal, then reports the choice to the activity's listener.
 */
package app.eula;

import android.content.Context;

import app.dialogs.DialogResultListener;

public final class EulaResultCallback implements DialogResultListener {
    public final EulaFragment fragment;

    public EulaResultCallback(EulaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDialogClosed(boolean accepted) {
        EulaFragment targetFrag = fragment;

        // Nothing happens when the activity is gone, finishing or destroyed, so no preference
        // write or listener call occurs then.
        if (targetFrag.getActivity() != null && !targetFrag.getActivity().isFinishing() && !targetFrag.getActivity().isDestroyed()) {

            Context context = targetFrag.getActivity();
            boolean isEulaAccepted = context.getSharedPreferences("eula", 0).getBoolean("eula.accepted_81000", false);

            // Acts only before the first acceptance; once the flag is stored, closing the dialog
            // does nothing and the listener is not called.
            if (!isEulaAccepted) {

                if (accepted) {
                    // commit writes synchronously, so the flag is stored before the listener below
                    // runs.
                    targetFrag.getActivity().getSharedPreferences("eula", 0).edit().putBoolean("eula.accepted_81000", true).commit();
                } else {
                    // Declining finishes the activity but still notifies the listener, with false.
                    targetFrag.getActivity().finish();
                }

                targetFrag.resultListener.onDialogResult(accepted, targetFrag);
            }
        }
    }
}
