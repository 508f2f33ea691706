package androidx.datastore.preferences.protobuf;

import android.content.Context;

import utils.AppUtils;

/** StringBuilder and concatenation helpers. */
public final class k_2 {
    private k_2() {
    }

    /** Appends the localized string, the separator and the value to builder and returns the text. */
    public static String d(int stringId, Context context, StringBuilder builder, String separator, String value) {
        return builder.append(AppUtils.getLocalizedString(stringId, context)).append(separator).append(value).toString();
    }

    public static String f(String first, String second) {
        return first + second;
    }

    public static String f(String first, int second) {
        return first + second;
    }

    public static String h(String first, String second, String third) {
        return first + second + third;
    }

    public static String i(StringBuilder builder, long value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    public static String j(StringBuilder builder, String value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    public static String k(StringBuilder builder, String separator, String value, String suffix) {
        return builder.append(separator).append(value).append(suffix).toString();
    }
}
