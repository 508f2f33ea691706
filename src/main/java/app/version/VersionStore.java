package app.version;

import android.content.Context;
import android.content.SharedPreferences;

/** Where the update check keeps what it learnt: the "cxappver" preferences. */
public final class VersionStore {
    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("cxappver", Context.MODE_PRIVATE);
    }
}
