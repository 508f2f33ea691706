/*
 * A grab bag of static helpers: argument and index checks, thin wrappers over the kotlinx
 * coroutine builders, '#'-separated integer id lists, toasts with debug logging, relative time
 * text for alarms, system property parsing and billing log payloads. The helpers share no state
 * and each stands alone, except for a few calls between them. showSnoozeToast uses
 * getSnoozeTimeLeftText, removeFromIdList uses parseIdList, the position checks build their
 * messages with badPositionIndex, and getSystemPropInt delegates to getSystemPropLong. Instances
 * serve as a Gson object constructor that yields a TreeMap and as a stack trace trimmer.
 */
package androidx.activity;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.billingclient.api.SharedFormatter;
import com.drabedex.alarmclock.alarm.BaseAlarm;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzhx;
import com.google.android.gms.internal.play_billing.zzhy;
import com.google.android.gms.internal.play_billing.zzib;
import com.google.android.gms.internal.play_billing.zzic;
import com.google.android.gms.internal.play_billing.zzie;
import com.google.android.gms.internal.play_billing.zzii;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import kotlin.ExceptionsKt;
import kotlin.collections.EmptyList;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.internal.ContextScope;
import kotlinx.coroutines.internal.SystemPropsKt;
import kotlinx.coroutines.internal.UndeliveredElementException;
import app.crypto.ErrorMessages;
import app.database.FragmentArgs;
import app.logging.DebugLog;
import ads.consent.StringIds;
import app.ringtone.ValueProvider;
import app.stacktrace.StackTraceTrimmer;
import text.StringBuilderUtil;
import app.time.CalendarUtils;
import app.time.Duration;
import utils.AppUtils;

public class b0_2 implements com.google.gson.internal.ObjectConstructor, StackTraceTrimmer, ValueProvider {
    /**
     * Picks a promo tag from the running app's package name, with a generic vendor tag for any
     * package not listed. Every result gets the same second value "cpi" and the campaign
     * "appwall".
     */
    public static FragmentArgs getPromoReferrer(Context context) {
        FragmentArgs promoTag;
        String packageName = context.getPackageName();
        if ("com.drabedex.a6w".equals(packageName)) {
            promoTag = new FragmentArgs("a6wpromo", "cpi");
        } else if ("com.drabedex.hiit".equals(packageName)) {
            promoTag = new FragmentArgs("hiitpromo", "cpi");
        } else if ("com.drabedex.alarmclock".equals(packageName)) {
            promoTag = new FragmentArgs("alarmclockpromo", "cpi");
        } else if ("com.drabedex.abs.ii".equals(packageName)) {
            promoTag = new FragmentArgs("absiipromo", "cpi");
        } else if ("com.drabedex.bmi.calculator".equals(packageName)) {
            promoTag = new FragmentArgs("bmipromo", "cpi");
        } else if ("com.drabedex.home.workouts".equals(packageName)) {
            promoTag = new FragmentArgs("hwpromo", "cpi");
        } else if ("com.drabedex.sportstracker".equals(packageName)) {
            promoTag = new FragmentArgs("stpromo", "cpi");
        } else if ("com.drabedex.dailymeasurements".equals(packageName)) {
            promoTag = new FragmentArgs("bm", "cpi");
        } else {
            promoTag = new FragmentArgs("vendorpromo", "cpi");
        }
        promoTag.campaign = "appwall";
        return promoTag;
    }

    /**
     * Starts a coroutine in scope with no extra context elements and default (immediate) start,
     * returning its Job.
     */
    public static Job launch(CoroutineScope scope, Function2 block) {
        return BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
    }

    public static List singletonList(Object obj) {
        List singletonList = Collections.singletonList(obj);
        Intrinsics.checkNotNullExpressionValue(singletonList, "singletonList(element)");
        return singletonList;
    }

    /**
     * A non-empty array becomes a fixed-size list backed by the array itself, so later writes to
     * objArr show through. No arguments gives the shared Kotlin EmptyList.
     */
    public static List listOf(Object... objArr) {
        List list;
        if (objArr.length > 0) {
            List asList = Arrays.asList(objArr);
            Intrinsics.checkNotNullExpressionValue(asList, "asList(this)");
            list = asList;
        } else {
            list = EmptyList.INSTANCE;
        }
        return list;
    }

    /**
     * Stores one or more elements in a single Object slot. Null means empty, so the first element
     * is returned as is. An existing ArrayList is appended to in place and returned. Any other
     * value is a single element and is promoted to a new list holding the old value followed by
     * the new one.
     */
    public static final Object addToInlineList(Object thisList, Object element) {
        if (thisList == null) {
            return element;
        }
        if (thisList instanceof ArrayList) {
            ArrayList installedFeatures = (ArrayList) thisList;
            installedFeatures.add(element);
            return thisList;
        }
        ArrayList arrayList = new ArrayList(4);
        arrayList.add(thisList);
        arrayList.add(element);
        return arrayList;
    }

    /**
     * Shows the remaining snooze time as a long toast. Any failure building or showing it is
     * printed and swallowed. The debug log still runs afterwards, and gets an empty text if the
     * failure came before the text was built.
     */
    public static void showSnoozeToast(BaseAlarm baseAlarm, Context context) {
        String str = "";
        try {
            str = getSnoozeTimeLeftText(baseAlarm, context);
            Toast.makeText(context, str, 1).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (DebugLog.isLoggingEnabled(context)) {
            DebugLog.logMessage("Showing pop toast: " + str);
        }
    }

    /**
     * Uses the application context both to look up the string and for the toast, so the toast does
     * not depend on the caller's context staying alive.
     */
    public static void showLocalizedToast(int stringId, Context context) {
        try {
            Toast.makeText(context.getApplicationContext(), AppUtils.getLocalizedString(stringId, context.getApplicationContext()), 1).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (DebugLog.isLoggingEnabled(context)) {
            DebugLog.logMessage("Showing pop toast2: " + AppUtils.getLocalizedString(stringId, context));
        }
    }

    /**
     * Shows message in a long toast. Failures are printed rather than thrown, and the message is
     * debug-logged whether or not the toast worked.
     */
    public static void showToast(Context context, String message) {
        try {
            Toast.makeText(context.getApplicationContext(), message, 1).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (DebugLog.isLoggingEnabled(context.getApplicationContext())) {
            String logText = "Showing pop toast1: " + message;
            context.getApplicationContext();
            DebugLog.logMessage(logText);
        }
    }

    /**
     * Reads a long system property. A missing property, or a SecurityException while reading it,
     * returns defaultValue without checking it against the range. A present value must be a plain
     * decimal integer with an optional sign and must lie within minValue..maxValue inclusive.
     * Otherwise an IllegalStateException is thrown.
     */
    public static final long getSystemPropLong(String name, long defaultValue, long minValue, long maxValue) {
        String property;
        Long l = null;
        int i = SystemPropsKt.getAVAILABLE_PROCESSORS();
        try {
            property = System.getProperty(name);
        } catch (SecurityException unused) {
            property = null;
        }
        if (property == null) {
            return defaultValue;
        }
        IntRange range = new IntRange(2, 36);
        if (range.contains(10)) {
            int length = property.length();
            if (length != 0) {
                boolean z = false;
                boolean valid = true;
                char charAt = property.charAt(0);
                // The lowest accumulated value allowed: -Long.MAX_VALUE for unsigned or '+' input,
                // lowered to Long.MIN_VALUE after a leading '-', because a negative result may
                // reach one step further.
                long i2 = -9223372036854775807L;
                long j = -256204778801521550L;
                long j2 = 0;
                int i3 = 1;
                // A first character at or above '0' means there is no sign, so parsing starts at
                // index 0; letters also land here and are rejected later by Character.digit. A
                // lone character below '0', or any leading character other than '-' or '+', fails.
                if (charAt >= '0') {
                    i3 = 0;
                } else if (length == 1) {
                    valid = false;
                } else if (charAt == '-') {
                    z = true;
                    i2 = Long.MIN_VALUE;
                } else if (charAt != '+') {
                    valid = false;
                }
                // Digits are accumulated as a negative value so that Long.MIN_VALUE can be parsed
                while (valid) {
                    if (i3 >= length) {
                        // The accumulator is negated back unless the input was negative. Example:
                        // "42" gives 0, -4, -42 and returns 42, while "-42" returns -42 as
                        // accumulated.
                        l = Long.valueOf(z ? j2 : -j2);
                        break;
                    }
                    int digit = Character.digit(property.charAt(i3), 10);
                    if (digit < 0) {
                        l = null;
                        break;
                    }
                    // Overflow guard before multiplying by 10. j starts as a coarse marker value.
                    // The first time the accumulator drops below it, j is replaced by the exact
                    // limit i2 / 10 and checked again. Being below that limit means times 10 would
                    // pass i2.
                    if (j2 < j) {
                        if (j == -256204778801521550L) {
                            j = i2 / 10;
                            if (j2 < j) {
                                l = null;
                                break;
                            }
                        } else {
                            l = null;
                            break;
                        }
                    }
                    long j3 = j2 * 10;
                    long j4 = digit;
                    // After scaling, subtracting the digit must not go below the limit either;
                    // this catches the last digit of values just past the long range.
                    if (j3 < i2 + j4) {
                        l = null;
                        break;
                    }
                    j2 = j3 - j4;
                    i3++;
                }
            }
        } else {
            throw new IllegalArgumentException("radix 10 was not in valid range " + range);
        }
        if (l != null) {
            defaultValue = l.longValue();
            if (minValue <= defaultValue && defaultValue <= maxValue) {
                return defaultValue;
            }
            // The value parsed but lies outside minValue..maxValue.
            throw new IllegalStateException(("System property '" + name + "' should be in range " + minValue + ".." + maxValue + ", but is '" + defaultValue + '\'').toString());
        }
        // Reached for an empty string, a lone sign, any non-digit character, or a value that does
        // not fit in a long.
        throw new IllegalStateException(("System property '" + name + "' has unrecognized value '" + property + '\'').toString());
    }

    public static int getSystemPropInt(String name, int defaultValue, int minValue, int maxValue, int flags) {
        // Flag bit 4 raises the lower bound to 1 and flag bit 8 lifts the upper bound to
        // Integer.MAX_VALUE. For example, flags 4 with minValue 0 rejects a property of "0". The
        // bounds are ints, so the checked result always fits the cast.
        return (int) getSystemPropLong(name, defaultValue, (flags & 4) != 0 ? 1 : minValue, (flags & 8) != 0 ? Integer.MAX_VALUE : maxValue);
    }

    public static final Object withContext(Continuation continuation, CoroutineContext coroutineContext, Function2 block) {
        // Argument order differs from BuildersKt.withContext: the continuation comes first here
        // and last in the call.
        return BuildersKt.withContext(coroutineContext, block, continuation);
    }

    /**
     * Writes the map as a flat JSON object of string values, in HashMap iteration order. A null
     * value becomes a bare null, e.g. {a="1", b=null} gives {"a":"1","b":null}, and an empty map
     * gives {}. The flag z suppresses the comma before the first entry.
     */
    public static void appendJsonObject(StringBuilder sb, HashMap map) {
        sb.append("{");
        boolean z = true;
        for (String next : (Set<String>) map.keySet()) {
            if (!z) {
                sb.append(",");
            }
            String str = (String) map.get(next);
            sb.append("\"");
            sb.append(next);
            sb.append("\":");
            if (str == null) {
                sb.append("null");
            } else {
                sb.append("\"");
                sb.append(str);
                sb.append("\"");
            }
            z = false;
        }
        sb.append("}");
    }

    /**
     * Builds a billing log payload from the result's response code and debug message plus the two
     * ints. Any exception while building is logged under "BillingLogger" and turns into a null
     * return, which callers must handle.
     */
    public static zzhy createBillingResultLog(int i, int i2, com.android.billingclient.api.BillingResult billingResult) {
        try {
            zzhx zzv = zzhy.zzv();
            zzie zzv2 = zzii.zzv();
            zzv2.zzk(billingResult.getResponseCode());
            zzv2.zzj(billingResult.getDebugMessage());
            zzv2.zzl(i);
            zzv.zzi(zzv2);
            zzv.zzk(i2);
            return (zzhy) zzv.zzc();
        } catch (Exception e) {
            zzb.zzl("BillingLogger", "Unable to create logging payload", e);
            return null;
        }
    }

    /**
     * Treats words and values as parallel arrays and scans only up to the shorter length. Returns
     * the value paired with the first word equal to key, where a null key matches a null word.
     * Returns null if nothing matches.
     */
    public static String lookup(String key, String[] words, String[] values) {
        int min = Math.min(words.length, values.length);
        for (int i = 0; i < min; i++) {
            String str = words[i];
            if ((key == null && str == null) || (key != null && key.equals(str))) {
                return values[i];
            }
        }
        return null;
    }

    public static boolean equal(Object obj, Object obj2) {
        return obj == obj2 || (obj != null && obj.equals(obj2));
    }

    /**
     * Same pattern as createBillingResultLog: builds an event payload from i, or logs and returns
     * null on failure.
     */
    public static zzic createBillingEventLog(int i) {
        try {
            zzib zzv = zzic.zzv();
            zzv.zzj(i);
            return (zzic) zzv.zzc();
        } catch (Exception e) {
            zzb.zzl("BillingLogger", "Unable to create logging payload", e);
            return null;
        }
    }

    /**
     * Appends token to a '#'-separated id list: null or "" gives "5" for token 5, and "1#2" gives
     * "1#2#5". A string made only of '#' splits to an empty array, so it is also replaced by the
     * bare token.
     */
    public static String appendToIdList(int token, String str) {
        if (TextUtils.isEmpty(str)) {
            return Integer.toString(token);
        }
        if (str != null && str.length() != 0) {
            String[] split = str.split("#");
            if (!(split == null || split.length == 0)) {
                return str + "#" + token;
            }
        }
        return Integer.toString(token);
    }

    /**
     * Like launch, but returns a Deferred holding the block's result.
     */
    public static Deferred async(ContextScope scope, Function2 block) {
        return BuildersKt.async(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
    }

    /**
     * Builds only the message and does not throw it, except for a negative size, which is reported
     * as an IllegalArgumentException. The caller has already found i out of range, so a
     * non-negative i here means it exceeded i2.
     */
    public static String badPositionIndex(int i, int i2, String str) {
        if (i < 0) {
            return String.format("%s (%s) must not be negative", str, Integer.valueOf(i));
        } else if (i2 >= 0) {
            return String.format("%s (%s) must not be greater than size (%s)", str, Integer.valueOf(i), Integer.valueOf(i2));
        } else {
            throw new IllegalArgumentException(StringConcat.concat(26, "negative size: ", i2));
        }
    }

    /**
     * Turns one progress value into two complementary ramps written into values[0] and values[1].
     * The first half fades values[0] from 1 to 0 and the second half raises values[1] from 0 to 1,
     * e.g. 0.25 gives [0.5, 0] and 0.75 gives [0, 0.5].
     */
    public static void splitIntoRamps(float[] values, float splitProgress) {
        if (splitProgress <= 0.5f) {
            values[0] = 1.0f - (splitProgress * 2.0f);
            values[1] = 0.0f;
            return;
        }
        values[0] = 0.0f;
        values[1] = (splitProgress * 2.0f) - 1.0f;
    }

    /**
     * Runs the handler for an element that was not delivered. If it fails, the failure goes to the
     * context's coroutine exception handler instead of the caller.
     */
    public static final void callUndeliveredElement(Function1 converterFunction, Object obj, CoroutineContext context) {
        UndeliveredElementException exception = callUndeliveredElementCatchingException(converterFunction, obj, (UndeliveredElementException) null);
        if (exception != null) {
            CoroutineExceptionHandlerKt.handleCoroutineException(context, exception);
        }
    }

    /**
     * Returns the exception to carry forward. A failure with no earlier exception, or one
     * repeating the earlier exception's cause, yields a new wrapper naming obj. Any other failure
     * is attached as suppressed to the earlier exception. Success returns the passed exception
     * unchanged, which may be null.
     */
    public static final UndeliveredElementException callUndeliveredElementCatchingException(Function1 converterFunction, Object obj, UndeliveredElementException exception) {
        try {
            converterFunction.invoke(obj);
        } catch (Throwable th) {
            if (exception == null || exception.getCause() == th) {
                return new UndeliveredElementException("Exception in undelivered element handler for " + obj, th);
            }
            ExceptionsKt.addSuppressed(exception, th);
        }
        return exception;
    }

    public static void checkArgument(boolean b) {
        if (!b) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkArgument(boolean b, Object o) {
        if (!b) {
            throw new IllegalArgumentException(String.valueOf(o));
        }
    }

    public static void require(boolean b) {
        if (!b) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Valid element indexes are 0 <= i < size, so i equal to size fails here. A negative size
     * throws IllegalArgumentException instead of IndexOutOfBoundsException.
     */
    public static void checkElementIndex(int i, int i2) {
        String str;
        if (i < 0 || i >= i2) {
            if (i < 0) {
                str = String.format("%s (%s) must not be negative", "index", Integer.valueOf(i));
            } else if (i2 >= 0) {
                str = String.format("%s (%s) must be less than size (%s)", "index", Integer.valueOf(i), Integer.valueOf(i2));
            } else {
                throw new IllegalArgumentException(StringConcat.concat(26, "negative size: ", i2));
            }
            throw new IndexOutOfBoundsException(str);
        }
    }

    /**
     * Checks only the first i slots, so nulls beyond i are allowed. The message names the first
     * null index found.
     */
    public static void checkElementsNotNull(int i, Object[] objArr) {
        for (int i2 = 0; i2 < i; i2++) {
            if (objArr[i2] == null) {
                throw new NullPointerException(StringConcat.concat(20, "at index ", i2));
            }
        }
    }

    public static void checkNotNull(Object obj, String str) {
        if (obj == null) {
            throw new NullPointerException(String.valueOf(str));
        }
    }

    /**
     * Position indexes may equal the size (0 <= i <= size), unlike element indexes.
     */
    public static void checkPositionIndex(int i, int i2) {
        if (i < 0 || i > i2) {
            throw new IndexOutOfBoundsException(badPositionIndex(i, i2, "index"));
        }
    }

    /**
     * Requires 0 <= start <= end <= size. The message reports the first failing part in this
     * order: start, then end, then their ordering.
     */
    public static void checkPositionIndexes(int i, int i2, int i3) {
        if (i < 0 || i2 < i || i2 > i3) {
            String formatSizeError;
            if (i < 0 || i > i3) {
                formatSizeError = badPositionIndex(i, i3, "start index");
            } else if (i2 < 0 || i2 > i3) {
                formatSizeError = badPositionIndex(i2, i3, "end index");
            } else {
                formatSizeError = String.format("end index (%s) must not be less than start index (%s)", Integer.valueOf(i2), Integer.valueOf(i));
            }
            throw new IndexOutOfBoundsException(formatSizeError);
        }
    }

    /**
     * The lower bound is tested first, so if min exceeds max, values below min come back as min.
     */
    public static float clamp(float colorOffset, float minVar, float parts) {
        if (colorOffset < minVar) {
            return minVar;
        }
        return colorOffset > parts ? parts : colorOffset;
    }

    public static int clamp(int value, int min, int max) {
        if (value < min) {
            return min;
        }
        return value > max ? max : value;
    }

    /**
     * Makes an AES key from the string's bytes in the platform default charset and looks up an
     * ECB/PKCS5 cipher without initialising it. A failed cipher lookup becomes an
     * IllegalStateException.
     */
    public static ErrorMessages s(String str) {
        ErrorMessages errorMessages = new ErrorMessages();
        errorMessages.keySpec = new SecretKeySpec(str.getBytes(), "AES");
        try {
            errorMessages.cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            return errorMessages;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Decodes a '#'-separated list, dropping tokens that are not ints after printing their stack
     * trace, e.g. "1#x#3" gives [1, 3]. String.split drops trailing empty tokens, so "1#2#" gives
     * [1, 2], while the empty first token of "#1" fails to parse and is skipped.
     */
    public static int[] parseIdList(String str) {
        if (str == null || str.length() == 0) {
            return new int[0];
        }
        String[] split = str.split("#");
        if (split == null) {
            return null;
        }
        if (split.length == 0) {
            return new int[0];
        }
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < split.length; i++) {
            try {
                arrayList.add(Integer.valueOf(Integer.parseInt(split[i])));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        int[] iArr = new int[arrayList.size()];
        for (int i2 = 0; i2 < arrayList.size(); i2++) {
            iArr[i2] = ((Integer) arrayList.get(i2)).intValue();
        }
        return iArr;
    }

    /**
     * Unlike parseIdList, a bad token becomes 0 so every result index matches its token's
     * position, e.g. "1#x#3" gives [1, 0, 3].
     */
    public static int[] parseIdListKeepingPositions(String str) {
        if (str == null || str.length() == 0) {
            return new int[0];
        }
        String[] split = str.split("#");
        if (split == null) {
            return null;
        }
        if (split.length == 0) {
            return new int[0];
        }
        int[] iArr = new int[split.length];
        for (int i = 0; i < split.length; i++) {
            try {
                iArr[i] = Integer.parseInt(split[i]);
            } catch (NumberFormatException unused) {
                iArr[i] = 0;
            }
        }
        return iArr;
    }

    /**
     * Removes every occurrence of value. If value is absent, the input is returned untouched,
     * including any malformed tokens. Otherwise the list is rebuilt from the parsed ints, so bad
     * tokens are dropped too. Example: removing 3 from "3#5#3" gives "5", and removing the only id
     * gives "".
     */
    public static String removeFromIdList(int value, String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        if (str == null || str.length() == 0) {
            return "";
        }
        String[] split = str.split("#");
        if (split == null || split.length == 0) {
            return "";
        }
        ArrayList arrayList = new ArrayList();
        int[] parseIntArray2 = parseIdList(str);
        if (parseIntArray2 == null) {
            return str;
        }
        boolean z = false;
        for (int i : parseIntArray2) {
            if (value != i) {
                arrayList.add(Integer.valueOf(i));
            } else {
                z = true;
            }
        }
        if (!z) {
            return str;
        }
        int[] iArr2 = new int[arrayList.size()];
        int i2 = 0;
        for (Object next : arrayList) {
            int i3 = i2 + 1;
            iArr2[i2] = ((Integer) next).intValue();
            i2 = i3;
        }
        String str3 = "";
        if (iArr2.length == 0) {
            return str3;
        }
        String num = Integer.toString(iArr2[0]);
        for (int i4 = 1; i4 < iArr2.length; i4++) {
            StringBuilder e = StringBuilderUtil.concat(num, "#");
            e.append(Integer.toString(iArr2[i4]));
            num = e.toString();
        }
        return num;
    }

    /**
     * Euclidean distance from (f, f2) to (centerY, centerX), pairing the coordinates in argument
     * order.
     */
    public static float distance(float f, float f2, float centerY, float centerX) {
        return (float) Math.hypot(centerY - f, centerX - f2);
    }

    /**
     * Builds the text for the time left until snoozeTime. When days, hours and minutes are all
     * zero, a fixed localized string is returned. Otherwise a localized prefix is followed by each
     * non-zero part (years, days, hours, minutes), each with a trailing space.
     */
    public static String getSnoozeTimeLeftText(BaseAlarm baseAlarm, Context context) {
        String localizedString;
        Duration duration = new Duration(baseAlarm.snoozeTime - System.currentTimeMillis());
        if (duration.days == 0 && duration.hours == 0 && duration.minutes == 0) {
            return AppUtils.getLocalizedString(StringIds.uldbTxfgMsfdusTmAslau, context);
        }
        Calendar instance = Calendar.getInstance();
        long j = baseAlarm.setTime;
        instance.setTimeInMillis(j);
        String str = "";
        if (duration.years == 0) {
            localizedString = str;
        } else {
            context.getApplicationContext();
            localizedString = ((AppUtils) SharedFormatter.getInstance().formatter).getYearText(duration.years, context) + " ";
        }
        String localizedString2;
        if (duration.days == 0) {
            localizedString2 = str;
        } else {
            context.getApplicationContext();
            localizedString2 = ((AppUtils) SharedFormatter.getInstance().formatter).getDayText(duration.days, context) + " ";
        }
        String localizedString3;
        if (duration.hours == 0) {
            localizedString3 = str;
        } else {
            context.getApplicationContext();
            localizedString3 = ((AppUtils) SharedFormatter.getInstance().formatter).getHourText(duration.hours, context) + " ";
        }
        if (duration.minutes != 0) {
            context.getApplicationContext();
            str = ((AppUtils) SharedFormatter.getInstance().formatter).getMinuteText(duration.minutes, context) + " ";
        }
        String secondsText;
        // Seconds appear only when days and hours are zero, which after the early return means
        // alongside minutes. For example, 2 min 30 s reads prefix, the minute text, then "30" and
        // the short seconds label. In every other case the seconds part is a single space.
        if (duration.days != 0 || duration.hours != 0 || duration.seconds == 0) {
            secondsText = " ";
        } else {
            context.getApplicationContext();
            AppUtils appUtils = (AppUtils) SharedFormatter.getInstance().formatter;
            int i = duration.seconds;
            appUtils.getClass();
            secondsText = Integer.toString(i) + " " + context.getString(StringIds.cx_utils_calendar_short_seconds);
        }
        return AppUtils.getLocalizedString(StringIds.cpxnTeAembe, context) + " " + localizedString + localizedString2 + localizedString3 + str + secondsText;
    }

    /**
     * Describes how far away time is, measured from now and from the start of tomorrow. A time
     * later today gives a duration, or a fixed string when under a minute. A time before the day
     * after tomorrow gives a duration if within 24 hours of now, and a fixed string otherwise. A
     * time within the next week gives a weekday phrase, and anything later gives a date. Past
     * times take the outer branch and give a negative duration.
     */
    public static String getTimeUntilText(long time, Context context) {
        long currentTimeMillis = System.currentTimeMillis();
        long timeInMillis = CalendarUtils.getTomorrowStart().getTimeInMillis();
        if (time <= currentTimeMillis || time >= timeInMillis) {
            if (time < timeInMillis + 86400000) {
                if (time < 86400000 + currentTimeMillis) {
                    return new Duration(time - currentTimeMillis).format(context, false);
                }
                return AppUtils.getLocalizedString(StringIds.lhn_kqqxznsa_hdkxycxe, context);
            } else if (time < 604800000 + timeInMillis) {
                Duration duration = new Duration((time + 86400000) - timeInMillis);
                Calendar instance = Calendar.getInstance();
                instance.setTimeInMillis(time);
                // Field 7 and style 2 are Calendar.DAY_OF_WEEK and Calendar.LONG, giving the full
                // weekday name in the default locale.
                String displayName = instance.getDisplayName(7, 2, Locale.getDefault());
                String localizedString = AppUtils.getLocalizedString(StringIds.lhn_ibfkyIf, context);
                context.getApplicationContext();
                return displayName + " - " + localizedString + " " + ((AppUtils) SharedFormatter.getInstance().formatter).getDayText(duration.days, context);
            } else {
                Calendar instance2 = Calendar.getInstance();
                instance2.setTimeInMillis(time);
                return CalendarUtils.formatDate(instance2.getTimeInMillis(), context);
            }
        } else {
            Duration duration2 = new Duration(time - currentTimeMillis);
            if (duration2.years == 0 && duration2.days == 0 && duration2.hours == 0 && duration2.minutes == 0 && duration2.seconds < 60) {
                return AppUtils.getLocalizedString(StringIds.uldbTxfgOxwMjbjrn, context);
            }
            return duration2.format(context, false);
        }
    }

    public static int lastIndex(List list) {
        Intrinsics.checkNotNullParameter(list, "<this>");
        // Gives -1 for an empty list.
        return list.size() - 1;
    }

    // Collapses blocks of frames that repeat back to back, keeping at most ten copies in a row
    @Override
    public StackTraceElement[] a(StackTraceElement[] elements) {
        // The map records, for each frame, the index where it was last seen. When a frame recurs
        // at i2, the stretch since that index is a candidate block. i counts back-to-back copies
        // of the current block, starting at 1 for the first one. Example: for A B A B..., A recurs
        // at 2, the block length is 2, and elements 2..3 match 0..1.
        HashMap hashMap = new HashMap();
        StackTraceElement[] stackTraceElementArr = new StackTraceElement[elements.length];
        int i = 1;
        int i2 = 0;
        int i3 = 0;
        while (i2 < elements.length) {
            StackTraceElement stackTraceElement = elements[i2];
            Integer num = (Integer) hashMap.get(stackTraceElement);
            boolean repeated = false;
            if (num != null) {
                int intValue = num.intValue();
                int blockLength = i2 - intValue;
                // A candidate block that would run past the end of the array cannot repeat in
                // full, so it is treated as a fresh frame.
                if (i2 + blockLength <= elements.length) {
                    int i4 = 0;
                    while (i4 < blockLength && elements[intValue + i4].equals(elements[i2 + i4])) {
                        i4++;
                    }
                    repeated = i4 == blockLength;
                }
            }
            int lastIndex;
            if (repeated) {
                int i7 = i2 - num.intValue();
                // Copies are appended only while fewer than ten have been kept, but the loop still
                // skips the whole block every time. Extra repeats therefore vanish from the output
                // without ending the run.
                if (i < 10) {
                    System.arraycopy(elements, i2, stackTraceElementArr, i3, i7);
                    i3 += i7;
                    i++;
                }
                lastIndex = (i7 - 1) + i2;
            } else {
                stackTraceElementArr[i3] = elements[i2];
                i3++;
                // Any frame that does not continue a repeat resets the copy count.
                i = 1;
                lastIndex = i2;
            }
            hashMap.put(stackTraceElement, Integer.valueOf(i2));
            i2 = lastIndex + 1;
        }
        StackTraceElement[] stackTraceElementArr2 = new StackTraceElement[i3];
        System.arraycopy(stackTraceElementArr, 0, stackTraceElementArr2, 0, i3);
        // Nothing was dropped if the output is as long as the input, so the original array is
        // returned rather than the copy.
        if (i3 < elements.length) {
            return stackTraceElementArr2;
        }
        return elements;
    }

    /**
     * Gives Gson a TreeMap to fill, so deserialized map keys end up in sorted order and must be
     * mutually comparable.
     */
    @Override
    public Object construct() {
        return new TreeMap();
    }

    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable th) throws T {
        throw (T) th;
    }
}
