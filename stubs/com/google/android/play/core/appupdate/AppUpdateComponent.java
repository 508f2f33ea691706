// Stand-in for the Play app-update library (the served one needs the real Play services
// common.api): its component that hands out the app update manager. No store is
// reachable here, so no update ever downloads and completing one does nothing.
package com.google.android.play.core.appupdate;

import modules.ContextModule;

public final class AppUpdateComponent {
    public final Provider managerProvider;

    public AppUpdateComponent(ContextModule contextModule) {
        this.managerProvider = new Provider();
    }

    public static final class Provider {
        private final AppUpdateManager manager = new AppUpdateManager() {
            @Override
            public void completeUpdate() {
            }

            @Override
            public com.google.android.gms.tasks.Task<AppUpdateInfo> getAppUpdateInfo() {
                // No store: nothing is ever downloaded (status 0, unknown).
                com.google.android.gms.tasks.TaskCompletionSource<AppUpdateInfo> source = new com.google.android.gms.tasks.TaskCompletionSource<>();
                source.setResult(new AppUpdateInfo(0));
                return source.getTask();
            }

            @Override
            public void unregisterListener(listener.StatusListener listener) {
            }
        };

        public Object get() {
            return manager;
        }
    }
}
