// Stand-in for the Play app-update library (the served one needs the real Play services
// common.api): holds the context its component is made with.
package modules;

import android.content.Context;

public final class ContextModule {
    public final Context context;

    public ContextModule(Context context) {
        this.context = context;
    }
}
