package app.eula;

import android.content.Context;

import app.dialogs.DialogResultListener;

public final class EulaResultCallback implements DialogResultListener {
    public final EulaFragment fragment;

    public EulaResultCallback(EulaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(boolean accepted) {
        EulaFragment targetFrag = fragment;

        // The result is dropped if the activity is missing, finishing or destroyed.
        if (targetFrag.v() != null && !targetFrag.v().isFinishing() && !targetFrag.v().isDestroyed()) {

            Context context = targetFrag.v();
            boolean isEulaAccepted = context.getSharedPreferences("eula", 0).getBoolean("eula.accepted_81000", false);

            // Once the EULA is accepted, later results are ignored and the listener is not called.
            if (!isEulaAccepted) {

                if (accepted) {
                    // commit() writes synchronously, so the flag is stored before the listener
                    // runs.
                    targetFrag.v().getSharedPreferences("eula", 0).edit().putBoolean("eula.accepted_81000", true).commit();
                } else {
                    targetFrag.v().finish();
                }

                // This also runs after a decline, while the activity is finishing.
                targetFrag.resultListener.onDialogPositiveResult(accepted, targetFrag);
            }
        }
    }
}
