// Stand-in for the Play app-update library (not served by any registry): holds the context
// its component is made with.
package modules;

import android.content.Context;

public final class ContextModule {
    public final Context context;

    public ContextModule(Context context) {
        this.context = context;
    }
}
