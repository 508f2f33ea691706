package androidx.datastore.preferences.protobuf;

import android.content.Context;

import app.utils.AppUtils;

/** Message helpers of the app (optimiser-merged class). */
public final class k_2 {

    /** Appends the localized string, the separator and the value to builder and returns the text. */
    public static String d(int resId, Context context, StringBuilder builder, String separator, String value) {
        builder.append(AppUtils.getLocalizedString(resId, context));
        builder.append(separator);
        builder.append(value);
        return builder.toString();
    }
}
