/*
 * Static helpers that build strings from text and numbers, add ints to an n_2.w result, set an
 * intent's component and pass text to rc_2.d; they share no state, so call order does not matter.
 */
package androidx.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.applovin.impl.rc_2;
import com.drabedex.view.BatterySettingsListView;

public final class ActivityHelpers {
    /**
     * Plain int addition, so a large total wraps around silently.
     */
    public static int computeSize(int value, int first, int second, int third) {
        return androidx.datastore.preferences.protobuf.n_2.w(value) + first + second + third;
    }

    /**
     * Changes the caller's intent in place; the returned SettingsItem is new and holds no link to
     * it.
     */
    public static BatterySettingsListView.SettingsItem createItemForComponent(Intent intent, ComponentName componentName) {
        intent.setComponent(componentName);
        return new BatterySettingsListView.SettingsItem();
    }

    /**
     * Capacity only presizes the builder; (16, "id=", 7) gives "id=7".
     */
    public static String concatWithCapacity(int capacity, String str, int number) {
        return new StringBuilder(capacity).append(str).append(number).toString();
    }

    /**
     * Writes into the caller's sb2, so its earlier text leads the result and sb2 stays changed
     * afterwards.
     */
    public static String buildBundleMessage(com.applovin.impl.mediation.g_2 mediationValue, StringBuilder sb2, String str, Bundle bundle) {
        sb2.append(com.applovin.impl.mediation.g_2.c(mediationValue));
        sb2.append(str);
        sb2.append(bundle);
        return sb2.toString();
    }

    public static String concatLong(String str, long number) {
        return new StringBuilder(str).append(number).toString();
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static String concatFour(String first, String second, String third, String fourth) {
        return new StringBuilder(first).append(second).append(third).append(fourth).toString();
    }

    public static void logWithNumber(String prefix, int number, String tag) {
        rc_2.d(tag, new StringBuilder(prefix).append(number).toString());
    }
}
