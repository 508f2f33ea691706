// Stand-in for the Play app-update library (not served by any registry): its component that
// hands out the app update manager. No store is reachable here, so no update ever downloads
// and completing one does nothing.
package com.google.android.play.core.appupdate;

import modules.ContextModule;

public final class r_2 {
    public final Provider a;

    public r_2(ContextModule contextModule) {
        this.a = new Provider();
    }

    public static final class Provider {
        private final b_2 manager = new b_2() {
            @Override
            public void a() {
            }

            @Override
            public com.google.android.gms.tasks.Task<AppUpdateInfo> b() {
                // No store: nothing is ever downloaded (status 0, unknown).
                com.google.android.gms.tasks.TaskCompletionSource<AppUpdateInfo> source = new com.google.android.gms.tasks.TaskCompletionSource<>();
                source.setResult(new AppUpdateInfo(0));
                return source.getTask();
            }

            @Override
            public void c(listener.StatusListener listener) {
            }
        };

        public Object zza() {
            return manager;
        }
    }
}
