package app.alarm.actions;

import com.applovin.impl.nt;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import remoteconfig.RemoteConfigClient;

public final class RemoteConfigCompleteListener implements OnCompleteListener<Void> {
    public final RemoteConfigClient remoteConfig;

    public RemoteConfigCompleteListener(RemoteConfigClient remoteConfig) {
        this.remoteConfig = remoteConfig;
    }

    @Override
    public final void onComplete(Task<Void> task) {
        if (task.isSuccessful()) {
            RemoteConfigClient client = this.remoteConfig;
            Task fetched = client.fetchedConfigsCache.b();
            Task activated = client.activatedConfigsCache.b();
            Tasks.whenAllComplete(fetched, activated).continueWithTask(client.executor, new nt(client, fetched, activated));
        }
    }
}
