/*
 * Static helpers that build text from their arguments in order. The append variants and
 * appendLocalized write into the caller's StringBuilder and return its whole contents, so any text
 * already in the builder stays at the front and the builder keeps the result. The concat variants
 * join with +, which writes a null argument as "null".
 */
package androidx.datastore.preferences.protobuf;

import android.content.Context;

import utils.AppUtils;

/** StringBuilder and concatenation helpers. */
public final class StringBuilderHelpers {
    private StringBuilderHelpers() {
    }

    /** Appends the localized string, the separator and the value to builder and returns the text. */
    public static String appendLocalized(int stringId, Context context, StringBuilder builder, String separator, String value) {
        return builder.append(AppUtils.getLocalizedString(stringId, context)).append(separator).append(value).toString();
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static String concat(String first, int second) {
        return first + second;
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }

    public static String append(StringBuilder builder, long value, String suffix) {
        // For example, a builder holding "Snooze ", value 5 and suffix " min" gives "Snooze 5
        // min".
        return builder.append(value).append(suffix).toString();
    }

    public static String append(StringBuilder builder, String value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    public static String append(StringBuilder builder, String separator, String value, String suffix) {
        return builder.append(separator).append(value).append(suffix).toString();
    }
}
