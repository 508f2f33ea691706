/*
 * Collects static helpers used across the app: error-state flags with their message ids, time-zone
 * and translated-string helpers, SQL error notifications, an ad overlay launcher, Parcel field
 * writers, open-addressing hash-table helpers backed by byte, short or int arrays, packed duration
 * values and coroutine result handling. The shared state is the group of public static flags with
 * errorCode and messageResId, which setErrorState and setStateFor overwrite together. The Parcel
 * writers frame each field with an id-and-size header, and variable-length payloads rely on
 * beginObjectHeader and finishObjectHeader being called as a pair around them. The hash helpers
 * expect a table from createPrimitiveArray, read and written through getArrayElement and
 * setArrayElement with the same mask.
 */
package utils;

import adutil.OverlayLauncher;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.SQLException;

import reporting.ErrorReporter;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;

import androidx.activity.StringConcat;
import androidx.lifecycle.LifecycleOwner;

import com.android.billingclient.api.AlarmDataHelpers;
import com.drabedex.utils.system.android.activity.NotificationErrorActivity;
import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;
import com.google.android.gms.ads.internal.overlay.zzc;
import com.google.android.gms.internal.ads.zzdiu;
import com.google.android.play.core.appupdate.AppGlobals;
import com.google.gson.internal.ObjectConstructor;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.TypeIntrinsics;

import kotlin.ranges.LongRange;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

import dialogs.DialogCallbacks;

import time.DurationConstants;
import time.DurationJvm;
import kotlin.time.DurationUnit;
import kotlin.time.DurationUnitKt;

import coroutines.CoroutineScopes;
import coroutines.CoroutineUtils;
import coroutines.CoroutineDispatchers;
import coroutines.ResultFailure;
import coroutines.CoroutineContextHolder;

import kotlin.Result;

import adinternal.AdsHolder;

import adoverlay.AdsConfig;
import adoverlay.AdsLauncher;

import adclient.AdClickListener;
import kotlin.coroutines.Continuation;
import coroutinecontext.Coroutines;
import app.transform.FunctionAdapter;
import namedscope.NamedScope;
import namedscope.ScopeDefaults;
import translation.CacheHolder;
import scopes.CoroutineScopeLike;
import scopes.ScopeHolder;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import dispatchers.DispatcherHolder;

import app.resources4.DrawableIds;
import errorres.IdResources;
import ads.consent.StringIds;
import events.BundleReceiver;
import state.AppState;

/**
 * Besides the static helpers, an instance acts as an ObjectConstructor that yields a new
 * LinkedHashSet on each call and as a BundleReceiver.
 */
public class AppUtils implements DialogCallbacks, ObjectConstructor<Object>, BundleReceiver {
    public static AppState appState;
    public static AppUtils instance;
    public static app.crypto.ErrorMessages resourceHelper;
    /**
     * isEnabled, isShown and isCancelled are reset as a group by setErrorState and setStateFor;
     * isEnabled starts true and the other two start false.
     */
    public static boolean isEnabled = true;
    public static boolean isShown = false;
    public static boolean isCancelled = false;
    /** The Drive alarms restore runs the licence check first; nothing turns this off. */
    public static boolean licenseCheckRequired = true;
    /**
     * Keeps a raw code only after setErrorState falls to its default branch; every other path
     * through either setter resets it to 0.
     */
    public static int errorCode = 0;
    /**
     * String resource id picked by the most recent setter call; it stays 0 until one of them runs.
     */
    public static int messageResId = 0;
    /**
     * Marks the state as failed and picks a message for the known codes 15, 6, 1 and 3. For
     * example, setErrorState(6) leaves errorCode at 0, while setErrorState(42) picks the generic
     * message and keeps errorCode = 42.
     */
    public void setErrorState(int i) {
        isEnabled = false;
        isCancelled = true;
        isShown = false;
        errorCode = 0;
        if (15 == i) {
            messageResId = StringIds.nycxz_rbecawh_ecattbaytge;
        } else if (6 == i) {
            messageResId = StringIds.nycxz_shf_ejsytr_tlwiwjw;
        } else if (1 == i) {
            messageResId =StringIds.nycxz_nghkdre_eylrlpm_styo;
        }else if (3 == i) {
            messageResId = StringIds.nycxz_shz_ejuqwgwn_dqt;
        }else {
            messageResId = StringIds.duwrkuslqn_mjoamp_lyxuwkab_kprn ;
            errorCode = i;
        }
    }
    /**
     * Marks the state as shown and enabled for codes 69, 13 and 2012, each with its own message.
     * Any other code, such as 0, still sets isShown to true, but it turns isEnabled off and uses
     * the fallback message.
     */
    public void setStateFor(int i) {
        isEnabled = true;
        isShown = true;
        isCancelled = false;
        errorCode = 0;
        if (i == 69) {
            messageResId =StringIds.duwrkuslqn_mjoamp_cnbhd_nyvh;
        } else if (i == 13) {
            messageResId = StringIds.duwrkuslqn_mjoamp_dnzljk_psrmigc;
        } else if (i == 2012) {
            messageResId = StringIds.duwrkuslqn_mjoamp_pazew_oyfcbqigwn_bmhaxd;
        } else {
            isEnabled = false;
            messageResId = StringIds.duwrkuslqn_mjoamp_mxlo;
        }
    }

    /** The current zone's offset from UTC in ms, including daylight time when it is in effect now. */
    public static int getCurrentTimeZoneOffset() {
        // Calendar.getInstance() uses the default time zone, so the result follows the device
        // setting at the time of the call.
        java.util.TimeZone tz = java.util.Calendar.getInstance().getTimeZone();
        int offset = tz.getRawOffset();
        // Daylight time is tested against the current instant, not against any stored time, so
        // callers get today's offset even for a time from the other half of the year.
        if (tz.inDaylightTime(new java.util.Date())) {
            offset += tz.getDSTSavings();
        }
        return offset;
    }

    /** Moves a time stored under targetOffset to the same wall-clock time under the current offset. */
    public static long adjustForTimeZone(int targetOffset, long timeMillis) {
        int currentOffset = getCurrentTimeZoneOffset();
        if (currentOffset != targetOffset) {
            // Example: a time stored at targetOffset 3600000 (UTC+1) and read now at 7200000
            // (UTC+2) loses 3600000 ms, so the instant moves an hour earlier and the local clock
            // reading stays the same.
            return timeMillis - (currentOffset - targetOffset);
        }
        return timeMillis;
    }

    public static boolean is24HourFormat(Context context) {
        try {
            // If the framework method is absent at runtime, the NoSuchMethodError is caught and
            // 24-hour format is assumed.
            return android.text.format.DateFormat.is24HourFormat(context);
        } catch (NoSuchMethodError e) {
            return true;
        }
    }

    /** The "US calendar style" setting: weeks start on Sunday. Off until set. */
    public static boolean isUsUnitsEnabled(Context context) {
        return android.preference.PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("key_glob_useUScalendarStyle", false);
    }

    /**
     * Returns a mutable HashMap that starts with the one given pair, so callers may add more
     * entries to it.
     */
    public static <K, V> java.util.HashMap<K, V> mapOf(K key, V value) {
        java.util.HashMap<K, V> map = new java.util.HashMap<>();
        map.put(key, value);
        return map;
    }

    /** The installed version of the app. */
    public static com.drabedex.utils.appversion.AppVersionInfo getAppVersionInfo(Context context) {
        return system.SystemUtils.getAppVersion(context);
    }

    public static String getLocalizedString(int i, Context context) {
        return AppGlobals.strings().get().getString(i, context);
    }

    /**
     * Loads the resource array and replaces each entry with its translation, after turning literal
     * backslash-n, backslash-t and backslash-apostrophe sequences into a newline, a tab and an
     * apostrophe. An empty translation keeps the resource text.
     */
    public static String[] getLocalizedStringArray(int i, Context context) {
        CacheHolder instance = AppGlobals.strings().get();
        String[] stringArray = context.getResources().getStringArray(i);
        int i2 = 0;
        // i2 lives outside the loop and the try wraps the whole loop, so one exception ends the
        // pass and the returned array can mix translated and resource text.
        try {
            for (; i2 < stringArray.length; i2++) {
                String translated = instance.strings.translate(stringArray[i2]).replace("\\n", "\n").replace("\\t", "\t").replace("\\'", "'");
                if (!TextUtils.isEmpty(translated)) {
                    stringArray[i2] = translated;
                }
            }
        } catch (Exception unused) {
            // the remaining entries stay untranslated
        }
        return stringArray;
    }

    /**
     * Prefers the network country code, but accepts it only if it matches one of
     * Locale.getISOCountries() ignoring case. Otherwise, or on any exception such as a null
     * service, it falls back to the default locale's country.
     */
    public static String getSimCountryCode(Context context) {
        String country = null;
        try {
            String networkCountryIso = ((TelephonyManager) context.getSystemService("phone")).getNetworkCountryIso();
            if (!TextUtils.isEmpty(networkCountryIso)) {
                for (String str : Locale.getISOCountries()) {
                    if (networkCountryIso.equalsIgnoreCase(str)) {
                        // Keeps networkCountryIso's own casing rather than the casing of the ISO
                        // list entry it matched.
                        country = networkCountryIso;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return TextUtils.isEmpty(country) ? Locale.getDefault().getCountry() : country;
    }

    /**
     * Picks one of two messages from the exception text. A message containing "disk i/o error" or
     * "unable to open database file" gets the disk I/O text; a null or empty message, or any other
     * text, gets the generic database text.
     */
    public static void showSqlError(SQLException sQLException, Context context) {
        // getMessage() may be null, so emptiness is checked before any toLowerCase call below.
        if (TextUtils.isEmpty(sQLException.getMessage())) {
            showErrorNotification(context, context.getString(StringIds.notificationErrorReporter_SqlError_DatabaseError));
        } else if (sQLException.getMessage().toLowerCase(Locale.ROOT).contains("disk i/o error")) {
            showErrorNotification(context, context.getString(StringIds.notificationErrorReporter_SqlError_DiskIOError));
        } else if (sQLException.getMessage().toLowerCase().contains("unable to open database file")) {
            showErrorNotification(context, context.getString(StringIds.notificationErrorReporter_SqlError_DiskIOError));
        } else {
            showErrorNotification(context, context.getString(StringIds.notificationErrorReporter_SqlError_DatabaseError));
        }
    }

    /** Shows the database error to the user, as showSqlError does. */
    public static void reportException(SQLException sQLException, Context context) {
        // The exception is recorded with the error reporter before the notification is built.
        ErrorReporter.getInstance().recordException(sQLException);
        showSqlError(sQLException, context);
    }

    /**
     * Builds and posts an auto-cancelling error notification with the given text. Any exception
     * while building or posting is caught and printed, so callers never see a failure from here.
     */
    public static void showErrorNotification(Context context, String str) {
        try {
            NotificationManagerCompat notificationHelper = NotificationManagerCompat.from(context);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "");
            notificationBuilder.setTicker(context.getString(StringIds.notificationErrorReporter_ApplicationError));
            // The title prefix depends on the running package name.
            if ("com.drabedex.alarmclock".equals(context.getPackageName())) {
                notificationBuilder.setContentTitle("Examplesoft Wakeup: " + context.getString(StringIds.notificationErrorReporter_ApplicationError));
            } else {
                notificationBuilder.setContentTitle("Examplesoft app error" + context.getString(StringIds.notificationErrorReporter_ApplicationError));
            }
            notificationBuilder.setContentText(str);
            notificationBuilder.setSmallIcon(DrawableIds.ic_notification_drabedex_samll);
            notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), DrawableIds.ic_notification_drabedex));
            notificationBuilder.setPriority(0);
            notificationBuilder.setAutoCancel(true);
            notificationBuilder.setOngoing(false);
            // Tapping the notification opens NotificationErrorActivity through an immutable
            // PendingIntent.
            notificationBuilder.setContentIntent(PendingIntent.getActivity(context, 0, new Intent(context, NotificationErrorActivity.class), 134217728 | PendingIntent.FLAG_IMMUTABLE));
            notificationBuilder.setDefaults(1);
            // Posts under a fixed id, so a new error notification replaces any earlier one that is
            // still shown.
            notificationHelper.notify(IdResources.notificationErrorId, notificationBuilder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the singular unit for 0 and 1 and the plural otherwise: 1 gives "1 " plus the short day
     * string, 5 gives "5 " plus the short days string, and negative values take the plural. The
     * hour, minute and year variants below follow the same rule.
     */
    public String getDayText(int i, Context context) {
        if (i == 1 || i == 0) {
            return Integer.toString(i) + " " + context.getString(StringIds.cx_utils_calendar_short_day);
        }
        return Integer.toString(i) + " " + context.getString(StringIds.cx_utils_calendar_short_days);
    }

    public String getHourText(int i, Context context) {
        if (i == 1 || i == 0) {
            return Integer.toString(i) + " " + context.getString(StringIds.cx_utils_calendar_short_hour);
        }
        return Integer.toString(i) + " " + context.getString(StringIds.cx_utils_calendar_short_hours);
    }

    public String getMinuteText(int i, Context context) {
        if (i == 1 || i == 0) {
            return Integer.toString(i) + " " + context.getString(StringIds.cx_utils_calendar_short_minute);
        }
        return Integer.toString(i) + " " + context.getString(StringIds.cx_utils_calendar_short_minutes);
    }

    public String getYearText(int i, Context context) {
        if (i == 1 || i == 0) {
            return Integer.toString(i) + " " + context.getString(StringIds.cx_utils_calendar_short_year);
        }
        return Integer.toString(i) + " " + context.getString(StringIds.cx_utils_calendar_short_years);
    }

    @Override
    public Object construct() {
        return new LinkedHashSet();
    }

    /**
     * Takes one of two paths. When field m is 4 and d is null, it notifies the listeners that are
     * present, picks a context, hands off to AdsLauncher.open and returns. Otherwise it packs the
     * parcel into an intent for the ad activity and starts it through OverlayLauncher.
     */
    public static final void openAdOverlay(Context context, AdOverlayInfoParcel adOverlayInfoParcel, boolean z) {
        if (adOverlayInfoParcel.m == 4 && adOverlayInfoParcel.d == null) {
            AdClickListener adClickListener = adOverlayInfoParcel.c;
            if (adClickListener != null) {
                adClickListener.onAdClicked();
            }
            zzdiu adListener = adOverlayInfoParcel.w;
            if (adListener != null) {
                adListener.zzs();
            }
            Activity activity = adOverlayInfoParcel.f.zzi();

            zzc launchInfo = adOverlayInfoParcel.b;
            // The returned activity replaces the given context only when launchInfo exists, its l
            // flag is set and the activity is non-null.
            if (!(launchInfo == null || !launchInfo.l || activity == null)) {
                context = activity;
            }
            AdsLauncher adsLauncher = AdsHolder.instance.adsLauncher;
            // adsConfig stays null when there is no launchInfo; launchInfo itself is passed on as
            // is and may be null.
            AdsConfig adsConfig = launchInfo != null ? launchInfo.k : null;

            AdsLauncher.open(context, launchInfo,adOverlayInfoParcel.k, adsConfig);
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(context, "com.google.android.gms.ads.AdActivity");
        intent.putExtra("com.google.android.gms.ads.internal.overlay.useClientJar", adOverlayInfoParcel.o.zzd);
        intent.putExtra("shouldCallOnOverlayOpened", z);
        // The parcel goes inside a nested Bundle under the same key that the intent extra uses.
        Bundle bundle = new Bundle(1);
        bundle.putParcelable("com.google.android.gms.ads.inernal.overlay.AdOverlayInfo", adOverlayInfoParcel);
        intent.putExtra("com.google.android.gms.ads.inernal.overlay.AdOverlayInfo", bundle);
        // A context that is not an Activity gets an extra launch flag added before the start.
        if (!(context instanceof Activity)) {
            intent.addFlags(268435456);
        }
        OverlayLauncher overlayLauncher = AdsHolder.instance.overlayLauncher;

        OverlayLauncher.launch(context, intent);
    }

    @Override
    public void onCreate(Bundle bundle) {
        Log.isLoggable("FirebaseCrashlytics", 3);
    }

    /**
     * Casts to the caller-chosen type parameter, which is erased at runtime, so any Throwable,
     * checked or not, is thrown without being declared. The RuntimeException return type lets
     * callers write throw in front of the call.
     */
    private static  <T extends Throwable>  RuntimeException rethrowUnchecked(Throwable th) throws T{
        throw (T) th;
    }

    /**
     * Stores i2 at index i in whichever table type createPrimitiveArray produced. Byte and short
     * stores truncate, so 200 in a byte table is stored as -56, and getArrayElement masks it back
     * to 200. Values must fit in 8 or 16 unsigned bits.
     */
    public static  void setArrayElement(int i, int i2, Object obj) {
        if (obj instanceof byte[]) {
            ((byte[]) obj)[i] = (byte) i2;
        } else if (obj instanceof short[]) {
            ((short[]) obj)[i] = (short) i2;
        } else {
            ((int[]) obj)[i] = i2;
        }
    }


    /**
     * The size must be a power of two from 2 to 2^30. Up to 256 slots use bytes and up to 65536
     * use shorts: 256 gives byte[256], 512 gives short[512] and 131072 gives int[131072], while 3
     * or 1 throws IllegalArgumentException.
     */
    public static Object createPrimitiveArray(int i) {
        // highestOneBit(i) == i holds only for powers of two, and for 0, which i >= 2 already
        // excludes.
        if (i >= 2 && i <= 1073741824 && Integer.highestOneBit(i) == i) {
            return i <= 256 ? new byte[i] : i <= 65536 ? new short[i] : new int[i];
        }
        throw new IllegalArgumentException(StringConcat.concat(52, "must be power of 2 between 2^1 and 2^30: ", i));
    }

    /**
     * Takes the bits under mask i3 from i2 and all other bits from i, e.g. mergeBits(0xF0, 0x0A,
     * 0x0F) = 0xFA.
     */
    public static int mergeBits(int i, int i2, int i3) {
        return (i & (~i3)) | (i2 & i3);
    }
    /**
     * Unlinks one key, and a matching value when objArr2 is given, from a chained hash table. obj3
     * maps each bucket (hash & mask i) to a 1-based entry index, and each iArr entry holds the
     * next entry's 1-based index in its mask bits with the hash's upper bits above them. Returns
     * the 0-based index of the removed entry, or -1 when the key is absent; clearing the arrays at
     * that index is left to the caller.
     */
    public static int removeFromHashTable(Object obj, Object obj2, int i, Object obj3, int[] iArr, Object[] objArr, Object[] objArr2) {
        int smearHash = smearedHashCode(obj);
        // Example: with mask 7 and smeared hash 13, the bucket is 13 & 7 = 5, and 13 & ~7 = 8 is
        // the upper part compared against each entry.
        int i2 = i & smearHash;
        int arrayElement = getArrayElement(i2, obj3);
        if (arrayElement == 0) {
            return -1;
        }
        int i3 = ~i;
        int i4 = smearHash & i3;
        int i5 = -1;
        while (true) {
            int i6 = arrayElement - 1;
            int i7 = iArr[i6];
            // Comparing the stored upper hash bits first skips equals calls for entries whose
            // hashes differ.
            if ((i7 & i3) == i4 && Intrinsics.areEqual(obj, objArr[i6]) && (objArr2 == null || Intrinsics.areEqual(obj2, objArr2[i6]))) {
                int i8 = i7 & i;
                // i5 is -1 only for the bucket head, so the table slot is pointed at the next
                // entry. Otherwise the previous entry's link bits are rewritten and its hash bits
                // are kept.
                if (i5 == -1) {
                    setArrayElement(i2, i8, obj3);
                } else {
                    iArr[i5] = mergeBits(iArr[i5], i8, i);
                }
                return i6;
            }
            int i9 = i7 & i;
            // A link of 0 ends the chain, which is why links are 1-based.
            if (i9 == 0) {
                return -1;
            }
            i5 = i6;
            arrayElement = i9;
        }
    }

    /**
     * Packs the field id into the low 16 bits and the payload size into the high 16 bits; id 3
     * with size 4 writes 0x00040003 = 262147. Ids must fit in 16 bits or they spill into the size
     * half.
     */
    public static void writeHeader(Parcel parcel, int i, int i2) {
        parcel.writeInt(i | (i2 << 16));
    }
    /**
     * A null value writes nothing, so the field is simply absent; otherwise it writes a 4-byte
     * header followed by 0 or 1 as an int.
     */
    public static void writeBooleanField(Parcel parcel, int i, Boolean bool) {
        if (bool == null) {
            return;
        }
        writeHeader(parcel, i, 4);
        parcel.writeInt(bool.booleanValue() ? 1 : 0);
    }

    /**
     * When z is true, a null bundle is still recorded as its field id with size 0; when z is false
     * it is left out. A non-null bundle uses the variable-length header pair.
     */
    public static void writeBundleField(Parcel parcel, int i, Bundle bundle, boolean z) {
        if (bundle == null) {
            if (z) {
                writeHeader(parcel, i, 0);
                return;
            }
            return;
        }
        int beginObjectHeader = beginObjectHeader(i, parcel);
        parcel.writeBundle(bundle);
        finishObjectHeader(beginObjectHeader, parcel);
    }

    public static void writeByteArrayField(Parcel parcel, int i,byte[] bArr, boolean z) {
        if (bArr == null) {
            if (z) {
                writeHeader(parcel, i, 0);
                return;
            }
            return;
        }
        int beginObjectHeader = beginObjectHeader(i, parcel);
        parcel.writeByteArray(bArr);
        finishObjectHeader(beginObjectHeader, parcel);
    }

    /**
     * Uses a fixed size of 8 in the header, so no separate length word is written.
     */
    public static void writeDoubleField(Parcel parcel, int i, Double d) {
        if (d == null) {
            return;
        }
        writeHeader(parcel, i, 8);
        parcel.writeDouble(d.doubleValue());
    }

    /**
     * A null binder is always left out; unlike the writers with a z flag, this one cannot record
     * an empty field.
     */
    public static void writeBinderField(Parcel parcel, int i, IBinder iBinder) {
        if (iBinder == null) {
            return;
        }
        int beginObjectHeader = beginObjectHeader(i, parcel);
        parcel.writeStrongBinder(iBinder);
        finishObjectHeader(beginObjectHeader, parcel);
    }

    public static void writeIntArrayField(Parcel parcel, int i, int[] iArr, boolean z) {
        if (iArr == null) {
            if (z) {
                writeHeader(parcel, i, 0);
                return;
            }
            return;
        }
        int beginObjectHeader = beginObjectHeader(i, parcel);
        parcel.writeIntArray(iArr);
        finishObjectHeader(beginObjectHeader, parcel);
    }

    public static void writeIntegerField(Parcel parcel, int i,  Integer num) {
        if (num == null) {
            return;
        }
        writeHeader(parcel, i, 4);
        parcel.writeInt(num.intValue());
    }

    public static void writeLongField(Parcel parcel, int i,  Long l) {
        if (l == null) {
            return;
        }
        writeHeader(parcel, i, 8);
        parcel.writeLong(l.longValue());
    }

    /**
     * i2 is passed through as the flags argument of writeToParcel.
     */
    public static void writeParcelableField(Parcel parcel, int i,  Parcelable parcelable, int i2, boolean z) {
        if (parcelable == null) {
            if (z) {
                writeHeader(parcel, i, 0);
                return;
            }
            return;
        }
        int beginObjectHeader = beginObjectHeader(i, parcel);
        parcelable.writeToParcel(parcel, i2);
        finishObjectHeader(beginObjectHeader, parcel);
    }

    public static void writeStringField(Parcel parcel, int i,  String str, boolean z) {
        if (str == null) {
            if (z) {
                writeHeader(parcel, i, 0);
                return;
            }
            return;
        }
        int beginObjectHeader = beginObjectHeader(i, parcel);
        parcel.writeString(str);
        finishObjectHeader(beginObjectHeader, parcel);
    }

    public static void writeStringArrayField(Parcel parcel, int i,  String[] strArr, boolean z) {
        if (strArr == null) {
            if (z) {
                writeHeader(parcel, i, 0);
                return;
            }
            return;
        }
        int beginObjectHeader = beginObjectHeader(i, parcel);
        parcel.writeStringArray(strArr);
        finishObjectHeader(beginObjectHeader, parcel);
    }

    /**
     * A null list is always left out, with no option to record it as empty.
     */
    public static void writeStringListField(Parcel parcel, int i,  List list) {
        if (list == null) {
            return;
        }
        int beginObjectHeader = beginObjectHeader(i, parcel);
        parcel.writeStringList(list);
        finishObjectHeader(beginObjectHeader, parcel);
    }

    /**
     * Writes the count, then for each element either 0 for null or a slot followed by the
     * element's bytes. After each element it seeks back, overwrites that slot with the element's
     * byte length and returns to the end. For example, an element that writes 12 bytes is stored
     * as 12 followed by those 12 bytes.
     */
    public static void writeParcelableArrayField(Parcel parcel, int i,  Parcelable[] parcelableArr, int i2) {
        if (parcelableArr == null) {
            return;
        }
        int beginObjectHeader = beginObjectHeader(i, parcel);
        int length = parcelableArr.length;
        parcel.writeInt(length);
        for (int i3 = 0; i3 < length; i3++) {
            Parcelable parcelable = parcelableArr[i3];
            if (parcelable == null) {
                parcel.writeInt(0);
            } else {
                // dataPosition marks the length slot and dataPosition2 the payload start;
                // dataPosition3 minus dataPosition2 is the payload size.
                int dataPosition = parcel.dataPosition();
                parcel.writeInt(1);
                int dataPosition2 = parcel.dataPosition();
                parcelable.writeToParcel(parcel, i2);
                int dataPosition3 = parcel.dataPosition();
                parcel.setDataPosition(dataPosition);
                parcel.writeInt(dataPosition3 - dataPosition2);
                parcel.setDataPosition(dataPosition3);
            }
        }
        finishObjectHeader(beginObjectHeader, parcel);
    }

    /**
     * Uses the same per-element layout as writeParcelableArrayField, but elements are written with
     * flags 0, and when z is true a null list is recorded as a header with size 0. Every element
     * must be Parcelable or the cast throws.
     */
    public static void writeParcelableListField(Parcel parcel, int i, List list, boolean z) {
        if (list == null) {
            if (z) {
                writeHeader(parcel, i, 0);
                return;
            }
            return;
        }
        int beginObjectHeader = beginObjectHeader(i, parcel);
        int size = list.size();
        parcel.writeInt(size);
        for (int i2 = 0; i2 < size; i2++) {
            Parcelable parcelable = (Parcelable) list.get(i2);
            if (parcelable == null) {
                parcel.writeInt(0);
            } else {
                int dataPosition = parcel.dataPosition();
                parcel.writeInt(1);
                int dataPosition2 = parcel.dataPosition();
                parcelable.writeToParcel(parcel, 0);
                int dataPosition3 = parcel.dataPosition();
                parcel.setDataPosition(dataPosition);
                parcel.writeInt(dataPosition3 - dataPosition2);
                parcel.setDataPosition(dataPosition3);
            }
        }
        finishObjectHeader(beginObjectHeader, parcel);
    }

    // Writes the field header with a length placeholder and returns where the payload starts.
    public static int beginObjectHeader( int i , Parcel parcel) {
        // Setting the size half to all ones means the real length lives in the next int, which
        // stays 0 until finishObjectHeader fills it.
        parcel.writeInt(i | 0xffff0000);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }
    // Fills in the payload length reserved by beginObjectHeader.
    public static void finishObjectHeader(int i, Parcel parcel) {
        int dataPosition = parcel.dataPosition();
        // i - 4 is the placeholder written by beginObjectHeader. For example, if begin returned
        // 108 and the payload ends at 140, 32 is written at 104 and the position goes back to 140
        // so later writes append.
        parcel.setDataPosition(i - 4);
        parcel.writeInt(dataPosition - i);
        parcel.setDataPosition(dataPosition);
    }

    /**
     * Multiplies, rotates left by 15 and multiplies again, which moves high-order bits down so
     * that masking with a small table size still separates hashes that differ only in their upper
     * bits.
     */
    public static int smearHash(int i) {
        return (int) (461845907 * ((long) Integer.rotateLeft((int) (((long) i) * -862048943), 15)));
    }

    public static int smearedHashCode(Object obj) {
        // A null key hashes as 0, so null keys can be stored and found.
        return smearHash(obj == null ? 0 : obj.hashCode());
    }

    /**
     * Masks byte and short reads so slots read as unsigned, e.g. a stored byte of -1 reads back as
     * 255. Int tables are read without a mask.
     */
    public static int getArrayElement(int i, Object obj) {
        if (obj instanceof byte[]) {
            return ((byte[]) obj)[i] & 255;
        }
        if (obj instanceof short[]) {
            return ((short[]) obj)[i] & 65535;
        }
        return ((int[]) obj)[i];
    }

    /**
     * Throws NullPointerException for a null element and IllegalArgumentException naming any
     * duplicate. The result is a read-only view of a new HashSet, so iteration does not follow the
     * array order.
     */
    public static Set toUnmodifiableSet(Object[] objArr) {
        HashSet hashSet = new HashSet(objArr.length);
        for (Object t : objArr) {
            Objects.requireNonNull(t);
            if (!hashSet.add(t)) {
                throw new IllegalArgumentException("duplicate element: " + t);
            }
        }
        return Collections.unmodifiableSet(hashSet);
    }
    /**
     * Packs a duration into a long whose low bit selects the unit: 0 means the remaining bits hold
     * nanoseconds, 1 means milliseconds. Counts in a unit fine enough, or small enough to stay
     * within 4611686018426999999 ns, use nanoseconds; larger ones fall back to milliseconds
     * clamped to ±4611686018427387903.
     */
    public static final long durationOf(int i, DurationUnit durationUnit) {
        Intrinsics.checkNotNullParameter(durationUnit, "unit");
        // Enum compareTo follows declaration order, so units at or below SECONDS are the finer
        // ones.
        if (durationUnit.compareTo(DurationUnit.SECONDS) <= 0) {
            // Even Integer.MAX_VALUE seconds is about 2.1e18 ns, so shifting left by one cannot
            // overflow.
            long convert = AppGlobals.convertDuration((long) i, durationUnit, DurationUnit.NANOSECONDS);
            int i2 = DurationConstants.value;
            int i3 = DurationJvm.value;
            return convert << 1;
        }
        long j = (long) i;
        // convert2 is the largest count in durationUnit that still fits the nanosecond range; for
        // DAYS it is about 53375, so an input of 100000 days takes the millisecond path.
        long convert2 = AppGlobals.convertDuration(4611686018426999999L, DurationUnit.NANOSECONDS, durationUnit);
        LongRange range = new LongRange(-convert2, convert2);
        if (-convert2 <= j && j <= range.getLast()) {
            long convert3 = AppGlobals.convertDuration(j, durationUnit, DurationUnit.NANOSECONDS);
            int i4 = DurationConstants.value;
            int i5 = DurationJvm.value;
            return convert3 << 1;
        }
        DurationUnit durationUnit2 = DurationUnit.MILLISECONDS;
        Intrinsics.checkNotNullParameter(durationUnit2, "targetUnit");
        long convert4 = DurationUnitKt.toTimeUnit(durationUnit2).convert(j, DurationUnitKt.toTimeUnit(durationUnit));
        // Clamping keeps the value small enough that the shift and the added tag bit fit in a
        // long.
        if (convert4 < -4611686018427387903L) {
            convert4 = -4611686018427387903L;
        } else if (convert4 > 4611686018427387903L) {
            convert4 = 4611686018427387903L;
        }
        // Example: 100000 days is 8640000000000 ms, which encodes as 17280000000001.
        long j2 = (convert4 << 1) + 1;
        int i6 = DurationConstants.value;
        int i7 = DurationJvm.value;
        return j2;
    }
        /**
         * Checks a fixed list of mount paths in order and returns the first one that exists as a
         * directory, so earlier entries win when several exist. If none exists, it returns
         * Environment.getExternalStorageDirectory().
         */
        public static File findSdCardDirectory() {
            String[] strArr = {"/storage/sdcard1", "/storage/extsdcard", "/storage/sdcard0/external_sdcard", "/storage/emmc", "/storage/external_SD", "/storage/ext_sd", "/storage/removable/sdcard1", "/storage/emulated/0", "/mnt/extsdcard", "/mnt/sdcard/external_sd", "/mnt/external_sd", "/mnt/media_rw/sdcard1 ", "/mnt/emmc", "/data/sdext", "/data/sdex2", "/data/sdext3", "/data/sdext4", "/sdcard1", "/sdcard2", "/storage/microsd", "/removable/microsd", "/Removable/MicroSD", "/sdcard/sd", "/emmc", "/mnt/sdcard/external_sd", "/mnt/external_sd", "/mnt/sdcard/bpemmctest", "/mnt/sdcard/_ExternalSD", "/mnt/sdcard-ext", "/mnt/Removable/MicroSD", "/mnt/external1", "/mnt/extSdCard", "/mnt/extsd", "/mnt/usb_storage", "/mnt/extSdCard"};
            // The bound 35 equals the array length, so adding or removing a path means changing
            // this number too.
            for (int i = 0; i < 35; i++) {
                File file2 = new File(strArr[i]);
                if (file2.exists() && file2.isDirectory()) {
                    return file2;
                }
            }
            return Environment.getExternalStorageDirectory();
        }


    /**
     * Rejects a null throwable, then boxes it in Result.Failure, the form that rethrowFailure
     * recognizes.
     */
    public static final Result.Failure wrapFailure(Throwable th) {
        Intrinsics.checkNotNullParameter(th, "exception");
        return new Result.Failure(th);
    }
    /**
     * Does nothing for any other value. A Result.Failure has its exception thrown as is through
     * rethrowUnchecked, and checked exceptions are not wrapped.
     */
    public static final void rethrowFailure(Object obj) {
        if (obj instanceof Result.Failure) {
            throw AppUtils.<RuntimeException>rethrowUnchecked(((Result.Failure) obj).exception);
        }
    }

    /**
     * The message is formatted only when z is false, so a passing check costs no more than the
     * varargs array.
     */
    public static void checkArgument( boolean z, String str, Object... objArr) {
        if (!z) {
            throw new IllegalArgumentException(AlarmDataHelpers.lenientFormat(str, objArr));
        }
    }

    /**
     * Calls the two-argument function with receiver and scope, and turns a thrown exception into a
     * ResultFailure. A COROUTINE_SUSPENDED return is passed straight up. Otherwise the result goes
     * to scope.tryComplete: its pending marker also means suspended, a ResultFailure has its cause
     * rethrown, and any other state is unboxed and returned.
     */
    public static final Object runCoroutine(CoroutineScopeLike scope, CoroutineScopeLike receiver, Function2<Object, Object, Object> suspendFunction2) throws Throwable {
        Object result;
        try {
            // Confirms that the function object has arity 2 before it is invoked as such.
            TypeIntrinsics.beforeCheckcastToFunctionOfArity(suspendFunction2, 2);
            result = suspendFunction2.invoke(receiver, scope);
        } catch (Throwable e) {
            result = new ResultFailure(false, e);
        }
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return CoroutineSingletons.COROUTINE_SUSPENDED;
        }
        Object state = scope.tryComplete(result);
        if (state == CoroutineUtils.pendingMarker) {
            return CoroutineSingletons.COROUTINE_SUSPENDED;
        }
        if (state instanceof ResultFailure) {
            throw ((ResultFailure) state).cause;
        }
        return CoroutineUtils.unbox(state);
    }

    /**
     * Empties the shared SparseArray before dropping the reference, so any other holder of the
     * same array also sees it empty.
     */
    public static void clearCache() {
        CacheHolder instance = AppGlobals.strings().get();
        SparseArray<String> sparseArray = instance.cache;
        if (sparseArray != null) {
            sparseArray.clear();
        }
        instance.cache = null;
    }

    public static NamedScope createNamedScope(String str, FunctionAdapter functionAdapter) {
        ScopeDefaults scopeDefaults = ScopeDefaults.instance;
        DispatcherHolder dispatcherHolder = CoroutineDispatchers.defaultDispatcher;
        // The scope runs on the default dispatcher combined with a new
        // CoroutineContextHolder(null).
        ScopeHolder scopeHolder = CoroutineScopes.create(Coroutines.Defaults.combine(dispatcherHolder, new CoroutineContextHolder(null)));
        Intrinsics.checkNotNullParameter(str, "name");
        return new NamedScope(str, functionAdapter, scopeDefaults, scopeHolder);
    }

    public static final void ensureFrame(Continuation frame) {
        Intrinsics.checkNotNullParameter(frame, "frame");
    }

    public static final void setLifecycleOwner(View view, LifecycleOwner lifecycleOwner) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        // Stores the owner under the lifecycle runtime's view-tree tag, the key that
        // ViewTreeLifecycleOwner reads from a view; passing null clears it.
        view.setTag(androidx.lifecycle.runtime.R.id.view_tree_lifecycle_owner, lifecycleOwner);
    }
}
