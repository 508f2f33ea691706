/*
 * Collects small static helpers: URI prefixes chosen by an index, StringBuilder concatenations, a
 * single-entry map, two logging forwards and a focus-listener setup for EditText fields. It also
 * implements e_2 through c, which returns one fixed instance for any container it is given.
 */
package app.news;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.w0_2;
import androidx.datastore.preferences.protobuf.OneBasedIndex;

import com.applovin.impl.sdk.t_2;
import com.google.android.gms.internal.ads.zzff;
import com.google.firebase.concurrent.ExecutorsRegistrar;

import java.util.HashMap;
import java.util.concurrent.ScheduledExecutorService;

import qd.e_2;
import qd.p_2;
import qd.v_2;
import rd.r_2;

public final class NewsUtils implements e_2 {

    /**
     * Choice depends on OneBasedIndex.toIndex(i): 2 and 4 give market URIs, 3 the Play Store web
     * page, 1 https, and anything else http.
     */
    public static final String getStorePrefix(int i) {
        int a = OneBasedIndex.toIndex(i);
        if (a == 2) {
            return "market://details?id=";
        }
        if (a == 3) {
            return "https://play.google.com/store/apps/details?id=";
        }
        if (a == 1) {
            return "https://";
        }
        return a == 4 ? "market://search?q=" : "http://";
    }

    /**
     * i sets only the initial builder capacity; the three strings are joined in full whatever
     * their length.
     */
    public static String concatWithCapacity(int i, String str, String str2, String str3) {
        StringBuilder sb2 = new StringBuilder(i);
        sb2.append(str);
        sb2.append(str2);
        sb2.append(str3);
        return sb2.toString();
    }

    public static String concatWithInt(String str, int i, String str2) {
        StringBuilder sb2 = new StringBuilder(str);
        sb2.append(i);
        sb2.append(str2);
        return sb2.toString();
    }

    /**
     * Appends to the caller's builder, so the builder keeps the additions and the returned string
     * is its whole content, not just the new part.
     */
    public static String appendIntAndString(StringBuilder sb2, int i, String str) {
        sb2.append(i);
        sb2.append(str);
        return sb2.toString();
    }

    /**
     * Returns the builder unconverted, so the arguments a, 1, b, 2, c give a builder holding
     * a1b2c.
     */
    public static StringBuilder buildMixed(String str, int i, String str2, int i2, String str3) {
        StringBuilder sb2 = new StringBuilder(str);
        sb2.append(i);
        sb2.append(str2);
        sb2.append(i2);
        sb2.append(str3);
        return sb2;
    }

    public static StringBuilder concatThree(String str, String str2, String str3) {
        return new StringBuilder(str).append(str2)
                                     .append(str3);
    }

    /**
     * Raw HashMap holding exactly one entry, keyed by the class.
     */
    public static HashMap mapOf(Class cls, ke.a_2 value) {
        HashMap hashMap = new HashMap();
        hashMap.put(cls, value);
        return hashMap;
    }

    public static void logError(String str, String str2, String str3) {
        // The message is str2 followed by str and is passed after str3; str3 is not part of the
        // message.
        zzff.zzf(str3, str2.concat(String.valueOf(str)));
    }

    public static void trackEvent(String str, String str2, String str3, t_2 logger, String str4) {
        // str4 is passed first, and the other three strings are joined in order as the second
        // argument.
        logger.a(str4, str + str2 + str3);
    }

    public static void attachFocusListeners(EditText... editTextArr) {
        // An empty array returns early, because the delayed post below needs a first field.
        if (editTextArr.length == 0) {
            return;
        }
        // One listener instance is shared by all fields.
        com.google.android.material.datepicker.e_2 focusListener = new com.google.android.material.datepicker.e_2(editTextArr, 0);
        for (EditText editText : editTextArr) {
            editText.setOnFocusChangeListener(focusListener);
        }
        View view = editTextArr[0];
        // A runnable is posted on the first field after 100 ms.
        view.postDelayed(new w0_2(view, 2), 100L);
    }

    @Override
    public Object c(v_2 componentContainer) {
        p_2<ScheduledExecutorService> lazy = ExecutorsRegistrar.a;
        // Returns the same instance for every container; the argument is not read.
        return r_2.INSTANCE;
    }
}
