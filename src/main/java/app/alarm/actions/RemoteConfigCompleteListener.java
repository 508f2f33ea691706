/*
 * Activates the held Firebase Remote Config once the task this listener is attached to completes
 * successfully.
 */
package app.alarm.actions;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public final class RemoteConfigCompleteListener implements OnCompleteListener<Void> {
    public final FirebaseRemoteConfig remoteConfig;

    public RemoteConfigCompleteListener(FirebaseRemoteConfig remoteConfig) {
        this.remoteConfig = remoteConfig;
    }

    @Override
    public final void onComplete(Task<Void> task) {
        // Failed or cancelled tasks skip activation, and no error is reported.
        if (task.isSuccessful()) {
            this.remoteConfig.activate();
        }
    }
}
