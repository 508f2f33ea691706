/*
 * Gathers static helpers used across the app: a one-time conversion of deprecated alarm rows in
 * AlarmDatabase, null and range checks, quiet closing with whole-file reading and writing, error
 * logging through ErrorReporter, a listing of running processes that share the app's uid,
 * locale-tagged subject text, editor hint lookup and continuation labels. Instance methods keep a
 * card's CardState in step with its CardView and pad its shadow: setCardRadius updates the state
 * and then always calls updateCardPadding, and both require the delegate to be a
 * CardShadowDelegate. setViewFlags uses a reflective View field cached in two static fields shared
 * by all instances. An instance also serves as a Gson ObjectConstructor.
 */
package app.coroutines;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.database.Cursor;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.widget.WithHint;
import androidx.cardview.widget.CardView;
import androidx.cardview.widget.CardShadowDelegate;
import androidx.fragment.app.FragmentActivity;

import app.ads.interstitial.AdmobLoadStep;
import app.ads.interstitial.TelvoZoInterstitialModule;
import cardview.CardMath;
import cardview.CardState;
import cardview.CardViewDelegate;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.internal.DispatchedContinuation;
import processes.ProcessInfo;
import reporting.ErrorReporter;
import app.alarm.store.AlarmColumns;
import app.alarm.store.AlarmDatabase;
import text.StringBuilderUtil;
import utils.AppUtils;
import com.drabedex.alarmclock.alarm.AnnualAlarm;
import com.drabedex.alarmclock.alarm.AnyAlarm;
import com.drabedex.alarmclock.alarm.AnyDeprecatedAlarm;
import com.drabedex.alarmclock.alarm.BaseAlarm;
import com.drabedex.alarmclock.alarm.CyclicAlarm;
import com.drabedex.alarmclock.alarm.CyclicDeprecatedAlarm;
import com.drabedex.alarmclock.alarm.QuickAlarmDeprecated;
import com.drabedex.alarmclock.alarm.TimerAlarm;
import com.drabedex.alarmclock.alarm.TimerDeprecatedAlarm;
import com.drabedex.alarmclock.alarmdata.AlarmDataException;
import com.drabedex.alarmclock.alarmdata.AnnualAlarmData;
import com.drabedex.alarmclock.alarmdata.AnyAlarmData;
import com.drabedex.alarmclock.alarmdata.AnyDeprecatedAlarmData;
import com.drabedex.alarmclock.alarmdata.CyclicAlarmData;
import com.drabedex.alarmclock.alarmdata.QuickAlarmData;
import com.drabedex.alarmclock.alarmdata.QuickAlarmDataDeprecated;
import com.drabedex.alarmclock.alarmdata.anydeprecated.AlarmRepeat;
import com.drabedex.alarmclock.alarmdata.cyclic.CyclicRepeat;
import com.google.gson.Gson;
import com.google.gson.internal.ObjectConstructor;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class CoroutineUtils implements ObjectConstructor {
    /**
     * Set once setViewFlags has attempted the reflective lookup, even when the lookup failed, so
     * later calls skip it.
     */
    public static boolean viewFlagsReady;
    /**
     * Accessible handle to View's mViewFlags, or null when the field was not found, in which case
     * setViewFlags does nothing.
     */
    public static Field viewFlagsField;

    /**
     * Throws a NullPointerException carrying the given message when obj is null; otherwise it
     * returns with no effect.
     */
    public static void requireNonNull(Object obj, String message) {
        if (obj == null) {
            throw new NullPointerException(message);
        }
    }

    /**
     * Ignores a null argument; an IOException from close is printed, not rethrown, so a call in a
     * finally block cannot replace the caller's own result or exception.
     */
    public static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch(IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Clamps value into the range from min to the fixed upper bound 1073741823; e.g. clampMax(5,
     * 10) gives 10 and clampMax(2000000000, 0) gives 1073741823. A min above the upper bound
     * throws IllegalArgumentException.
     */
    public static int clampMax(int value, int min) {
        if (min <= 1073741823) {
            return Math.min(Math.max(value, min), 1073741823);
        } else {
            throw new IllegalArgumentException(String.format("min (%s) must be less than or equal to max (%s)", min, 1073741823));
        }
    }

    // Converts alarms stored in deprecated formats into their current equivalents.
    public static void migrateAlarms(FragmentActivity activity) {
        // Each pass below opens a fresh AlarmDatabase, queries one stored type, converts each row
        // and closes its cursor; a null cursor skips the pass. Replaced rows are inserted as new
        // alarms first, and the old row is then deleted by its rowId.
        Cursor cursor;
        AlarmDatabase database = new AlarmDatabase(activity);
        cursor = database.getAlarmsByType(2);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    // Type 2 rows: the new cyclic alarm is filled from the same row, then gets a
                    // daily repeat built from the old intervalData and a single alarm time taken
                    // from the old snoozeTime.
                    CyclicAlarm newAlarm = new CyclicAlarm(activity);
                    newAlarm.reloadFromCursor(7, activity, cursor);
                    BaseAlarm oldAlarm = new CyclicDeprecatedAlarm(activity, cursor, false);
                    newAlarm.intervalData = new CyclicRepeat(CyclicRepeat.IntervalType.DAILY, oldAlarm.intervalData).getDatabaseRepeatValue();
                    newAlarm.setOptionsParcelable(new CyclicAlarmData(new long[]{oldAlarm.snoozeTime}));
                    newAlarm.scheduleAlarm(activity, true);
                    newAlarm.setWeekDays(255, activity);
                    database.insertAlarm(newAlarm);
                    database.deleteAlarm(oldAlarm.rowId);
                } while(cursor.moveToNext());

            }

            cursor.close();
        }

        database = new AlarmDatabase(activity);
        cursor = database.getAlarmsByType(4);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    // Type 4 rows that repeat become cyclic alarms: a WEEKLY interval stays weekly
                    // and every other repeating interval becomes MONTHLY, keeping the old interval
                    // value.
                    CyclicAlarm newAlarm = new CyclicAlarm(activity);
                    newAlarm.reloadFromCursor(7, activity, cursor);
                    BaseAlarm oldAlarm = new AnyDeprecatedAlarm(activity, cursor, false);
                    AlarmRepeat repeat = new AlarmRepeat(oldAlarm.intervalData);
                    if (repeat.getRepeatInterval() != AlarmRepeat.RepeatInterval.NEVER) {
                        CyclicRepeat cyclicRepeat;
                        if (repeat.getRepeatInterval() == AlarmRepeat.RepeatInterval.WEEKLY) {
                            cyclicRepeat = new CyclicRepeat(CyclicRepeat.IntervalType.WEEKLY, repeat.getIntervalValue());
                        } else {
                            cyclicRepeat = new CyclicRepeat(CyclicRepeat.IntervalType.MONTHLY, repeat.getIntervalValue());
                        }

                        newAlarm.intervalData = cyclicRepeat.getDatabaseRepeatValue();

                        // If the stored alarm times cannot be parsed, the AlarmDataException skips
                        // both the insert and the delete, so the old row stays as it was.
                        try {
                            newAlarm.setOptionsParcelable(new CyclicAlarmData(AnyDeprecatedAlarmData.getAnyAlarmData(oldAlarm.rawData).mAlarmTimes));
                            newAlarm.scheduleAlarm(activity, true);
                            newAlarm.setWeekDays(255, activity);
                            database.insertAlarm(newAlarm);
                            database.deleteAlarm(oldAlarm.rowId);
                        } catch (AlarmDataException e) {
                            e.printStackTrace();
                        }
                    }
                } while(cursor.moveToNext());
            }

            cursor.close();
        }

        database = new AlarmDatabase(activity);
        // Querying type 4 a second time picks up the non-repeating rows that the previous pass
        // left in place; each becomes an AnyAlarm with intervalData -1 and the old alarm times.
        cursor = database.getAlarmsByType(4);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    AnyAlarm newAlarm = new AnyAlarm(activity);
                    newAlarm.reloadFromCursor(8, activity, cursor);
                    BaseAlarm oldAlarm = new AnyDeprecatedAlarm(activity, cursor, false);
                    if ((new AlarmRepeat(oldAlarm.intervalData)).getRepeatInterval() == AlarmRepeat.RepeatInterval.NEVER) {
                        newAlarm.intervalData = -1;

                        try {
                            newAlarm.setOptionsParcelable(new AnyAlarmData(AnyDeprecatedAlarmData.getAnyAlarmData(oldAlarm.rawData).mAlarmTimes));
                            newAlarm.scheduleAlarm(activity, true);
                            database.insertAlarm(newAlarm);
                            database.deleteAlarm(oldAlarm.rowId);
                        } catch (AlarmDataException e) {
                            e.printStackTrace();
                        }
                    }
                } while(cursor.moveToNext());
            }

            cursor.close();
        }

        database = new AlarmDatabase(activity);
        cursor = database.getAlarmsByType(3);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    TimerAlarm newAlarm = new TimerAlarm(activity);
                    newAlarm.reloadFromCursor(9, activity, cursor);
                    BaseAlarm oldAlarm = new TimerDeprecatedAlarm(activity, cursor, false);
                    // The copied interval is multiplied by 60 before scheduling, e.g. 5 becomes
                    // 300.
                    newAlarm.intervalData *= 60;
                    newAlarm.scheduleAlarm(activity, true);
                    database.insertAlarm(newAlarm);
                    database.deleteAlarm(oldAlarm.rowId);
                } while(cursor.moveToNext());
            }

            cursor.close();
        }

        database = new AlarmDatabase(activity);
        // Type 6 rows are read ordered by the time column; each becomes a cyclic alarm with an
        // annual repeat of 1 and the old initial alarm date.
        cursor = database.queryOrdered("alarms", AlarmColumns.COLUMNS, "type = ?", new String[]{Integer.toString(6)}, "time");
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    CyclicAlarm newAlarm = new CyclicAlarm(activity);
                    newAlarm.reloadFromCursor(7, activity, cursor);
                    newAlarm.setWeekDays(255, activity);
                    newAlarm.intervalData = new CyclicRepeat(CyclicRepeat.IntervalType.ANNUAL, 1).getDatabaseRepeatValue();
                    BaseAlarm oldAlarm = new AnnualAlarm(activity, cursor, false);

                    // Unlike the type 4 passes, a failure to read the old data is only printed;
                    // the alarm is still scheduled and inserted, and the old row is deleted,
                    // without the converted options.
                    try {
                        newAlarm.setOptionsParcelable(new CyclicAlarmData((AnnualAlarmData.getAnnualAlarmData(oldAlarm.rawData)).getInitialAlarmDate()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    newAlarm.scheduleAlarm(activity, true);
                    database.insertAlarm(newAlarm);
                    database.deleteAlarm(oldAlarm.rowId);
                } while(cursor.moveToNext());
            }

            cursor.close();
        }

        database = new AlarmDatabase(activity);
        cursor = database.getAlarmsByType(5);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    // Type 5 rows are updated in place rather than replaced: the deprecated data's
                    // checked days and timezone offset are copied into QuickAlarmData, serialized
                    // with Gson into the ringtoneUri field, and the type changes from 5 to 10.
                    BaseAlarm oldAlarm = new QuickAlarmDeprecated(activity, cursor, false);
                    QuickAlarmDataDeprecated deprecatedData = QuickAlarmDataDeprecated.getQuickAlarmData(oldAlarm.rawData);
                    QuickAlarmData quickData = new QuickAlarmData(deprecatedData.checkedDays);
                    quickData.timezoneOffset = deprecatedData.mTimezoneOffset;
                    oldAlarm.ringtoneUri = (new Gson()).toJson(quickData);
                    if (oldAlarm.alarmType == 5) {
                        oldAlarm.alarmType = 10;
                    }

                    database.updateAlarm(oldAlarm);
                } while(cursor.moveToNext());
            }

            cursor.close();
        }

    }

    /**
     * Returns a load step only for the one network name matched below, with its load callback,
     * full-screen callback, load runnable and show runnable each built around that same step; any
     * other name, including null, yields null.
     */
    public static AdmobLoadStep createAdUnit(TelvoZoInterstitialModule module, String network) {
        if ("admob".equals(network)) {
            AdmobLoadStep step = new AdmobLoadStep();
            step.module = module;
            step.loadCallback = new app.ads.interstitial.LoadCallback(step);
            step.fullScreenCallback = new app.ads.interstitial.FullScreenCallback(step);
            step.loadRunnable = new app.ads.interstitial.LoadRunnable(step);
            step.showRunnable = new app.ads.interstitial.ShowRunnable(step);
            return step;
        }
        return null;
    }

    /**
     * Calls Objects.toString on each argument and discards the text; null elements give "null"
     * instead of throwing.
     */
    public static void toStrings(Object... values) {
        Object[] args = values;
        int _id = 0;
        int _j = values.length;

        while(_id < _j) {
            Object _subject = args[_id];
            Objects.toString(_subject);
            ++_id;
        }

    }

    /**
     * Prints the stack trace and records the throwable with ErrorReporter; any Exception raised
     * while doing so is swallowed, so reporting does not disturb the caller.
     */
    public static void reportError(Throwable error) {
        try {
            error.printStackTrace();
            ErrorReporter.getInstance().recordException(error);
        } catch (Exception e) {
        }
    }

    /**
     * A failure that is only logged: recorded like reportError.
     */
    public static void writeError(Throwable error) {
        reportError(error);
    }

    /**
     * Throws unless called on the main thread.
     */
    public static void checkMainThread() {
        // A thread without a Looper gets null here, which differs from the main looper, so it
        // throws as well.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Must be called from the main thread.");
        }
    }

    /**
     * Lists the running processes that share this app's uid as ProcessInfo entries, flagging the
     * entry whose process name equals the app's own. A missing ActivityManager or a null process
     * list gives an empty result.
     */
    public static ArrayList getSameUidProcesses(Context context) {
        int uid = context.getApplicationInfo().uid;
        String processName = context.getApplicationInfo().processName;
        Object service = context.getSystemService("activity");
        ActivityManager manager;
        if (service instanceof ActivityManager) {
            manager = (ActivityManager)service;
        } else {
            manager = null;
        }

        Iterable processes;
        if (manager != null) {
            List appProcesses = manager.getRunningAppProcesses();
            processes = appProcesses != null ? (Iterable) appProcesses : (Iterable) EmptyList.INSTANCE;
        } else {
            processes = (Iterable) EmptyList.INSTANCE;
        }

        ArrayList allProcesses = (ArrayList) CollectionsKt.toCollection(processes, new ArrayList());
        ArrayList sameUidProcesses = new ArrayList();
        Iterator iterator = allProcesses.iterator();

        while(iterator.hasNext()) {
            Object element = iterator.next();
            RunningAppProcessInfo runningAppProcessInfo = (RunningAppProcessInfo)element;
            if (runningAppProcessInfo.uid == uid) {
                sameUidProcesses.add(element);
            }
        }

        // The same-uid list is a collection, so its size sets the initial capacity and the default
        // of 10 goes unused.
        ArrayList<ProcessInfo> downloadProcessInfo = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sameUidProcesses, 10));
        iterator = sameUidProcesses.iterator();

        while(iterator.hasNext()) {
            RunningAppProcessInfo info = (RunningAppProcessInfo)iterator.next();
            String infoProcessName = info.processName;
            // Throws if the platform reports a null process name, instead of adding an entry
            // without one.
            Intrinsics.checkNotNull(infoProcessName, "runningAppProcessInfo.processName");
            downloadProcessInfo.add(new ProcessInfo(Intrinsics.areEqual(info.processName, processName), infoProcessName, info.pid, info.importance));
        }

        return downloadProcessInfo;
    }

    /**
     * The delegate must be a CardShadowDelegate, or the cast fails.
     */
    public static CardState getCardState(CardViewDelegate delegate) {
        // The background must also be a CardState, or this cast fails.
        return (CardState) ((CardShadowDelegate)delegate).background;
    }

    /**
     * Hex form of the identity hash, unaffected by any hashCode override; e.g. an identity hash of
     * 255 gives "ff".
     */
    public static final String identityHex(Object obj) {
        return Integer.toHexString(System.identityHashCode(obj));
    }

    /**
     * Builds the app name, the version name, a dash, and then the language with the country and
     * variant parts in parentheses; e.g. language en with country US and no variant ends in
     * "(en-US)".
     */
    public static String buildSubject(FragmentActivity activity, String appName) {
        String variant = "";
        Locale locale = Locale.getDefault();
        if (!TextUtils.isEmpty(locale.getVariant())) {
            variant = "-" + locale.getVariant();
        }

        String suffix = variant;
        if (!TextUtils.isEmpty(locale.getCountry())) {
            suffix = StringBuilderUtil.concat(variant, "-").append(locale.getCountry()).toString();
        }

        String version = "";

        try {
            // If the package lookup fails, version stays empty and the text is still built.
            version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (Exception e) {
        }

        return appName + " " + version + " -  (" + locale.getLanguage() + suffix + ")";
    }

    // Takes the hint from the nearest parent that provides one when the editor has none.
    public static void setHintFromParent(View view, EditorInfo info, InputConnection connection) {
        if (connection != null && info.hintText == null) {
            // The walk stops at the first parent that is not a View, such as the hierarchy root,
            // and the nearest WithHint parent wins.
            for(ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
                if (parent instanceof WithHint) {
                    info.hintText = ((WithHint)parent).getHint();
                    break;
                }
            }
        }

    }

    /**
     * Sends the message to ErrorReporter's log; any Exception from it is swallowed.
     */
    public static void logMessage(String message) {
        try {
            ErrorReporter.getInstance().log(message);
        } catch (Exception e) {
        }

    }

    /**
     * Joins the file's lines with no separator, so a file holding "a" and "b" on two lines gives
     * "ab" and an empty file gives "". Any IOException, including a missing file, prints the trace
     * and returns null, and the reader is closed in finally on both paths.
     */
    public static String readFile(File file) {
        StringBuilder builder = new StringBuilder();
        BufferedReader reader = null;

        Object result;
        try {
            reader = new BufferedReader(new FileReader(file));

            while(true) {
                String line = reader.readLine();
                if (line == null) {
                    result = builder.toString();
                    return (String)result;
                }

                builder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
            result = null;
        } finally {
            closeQuietly(reader);
        }

        return (String)result;
    }

    /**
     * A DispatchedContinuation is labelled by its own toString; any other continuation gets its
     * text followed by "@" and the hex identity hash.
     */
    public static final String describe(Continuation continuation) {
        Object description;
        if (continuation instanceof DispatchedContinuation) {
            description = continuation.toString();
        } else {
            String text;
            try {
                text = continuation + "@" + identityHex(continuation);
                description = text;
            } catch (Throwable e) {
                // A throwing toString is captured as a wrapped failure instead of propagating,
                // which the check below detects.
                description = AppUtils.wrapFailure(e);
            }

            // Falls back to the class name when the object's own toString() failed.
            if (description instanceof kotlin.Result.Failure) {
                description = continuation.getClass().getName() + '@' + identityHex(continuation);
            }
        }

        return (String) description;
    }

    /**
     * Overwrites the file with content; null or empty content leaves the file untouched, and an
     * IOException is printed, not rethrown. Closing the writer in finally flushes the buffered
     * text.
     */
    public static void writeFile(File file, String content) {
        if (!TextUtils.isEmpty(content)) {
            BufferedWriter writer = null;
            try {
                writer = new BufferedWriter(new FileWriter(file));
                writer.write(content);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                closeQuietly(writer);
            }
        }

    }

    /**
     * Gson object constructor: each call returns a new, empty ArrayDeque.
     */
    @Override
    public Object construct() {
        return new ArrayDeque();
    }

    /**
     * Stores the given elevation and the card's current compat-padding and corner-overlap flags in
     * its CardState. Bounds are recomputed and the drawable invalidated only when one of these
     * three changed (elevation is compared exactly), while the padding is refreshed on every call.
     */
    public void setCardRadius(CardViewDelegate delegate, float elevation) {
        CardState state = getCardState(delegate);
        CardShadowDelegate cardDelegate = (CardShadowDelegate)delegate;
        boolean useCompatPadding = cardDelegate.card.getUseCompatPadding();
        boolean preventCornerOverlap = cardDelegate.card.getPreventCornerOverlap();
        if (elevation != state.elevation || state.useCompatPadding != useCompatPadding || state.preventCornerOverlap != preventCornerOverlap) {
            state.elevation = elevation;
            state.useCompatPadding = useCompatPadding;
            state.preventCornerOverlap = preventCornerOverlap;
            state.updateBounds(null);
            state.invalidateSelf();
        }

        this.updateCardPadding(delegate);
    }

    // Replaces the visibility bits of the view's private flags through reflection.
    public void setViewFlags(int visibility, View view) {
        // The field lookup happens only on the first call; viewFlagsReady is set even when the
        // field is missing.
        if (!viewFlagsReady) {
            try {
                viewFlagsField = View.class.getDeclaredField("mViewFlags");
                viewFlagsField.setAccessible(true);
            } catch (NoSuchFieldException e) {
            }

            viewFlagsReady = true;
        }

        Field field = viewFlagsField;
        if (field != null) {
            try {
                int flags = field.getInt(view);
                // Clears the bits in mask 0xc, then ORs in visibility; e.g. flags 29 and
                // visibility 8 give 29 & ~12 = 17, then 17 | 8 = 25. Any bits of visibility
                // outside the mask are ORed in too.
                viewFlagsField.setInt(view, visibility | flags & ~0xc);
            } catch (IllegalAccessException e) {
            }
        }

    }

    /**
     * With compat padding off, the shadow padding is zero; otherwise CardMath computes it from the
     * current elevation, radius and corner-overlap flag, rounded up (4.2 becomes 5), with left
     * matching right and top matching bottom.
     */
    public void updateCardPadding(CardViewDelegate delegate) {
        CardShadowDelegate cardDelegate = (CardShadowDelegate)delegate;
        if (!cardDelegate.card.getUseCompatPadding()) {
            cardDelegate.setShadowPadding(0, 0, 0, 0);
        } else {
            float elevation = getCardState(delegate).elevation;
            float radius = getCardState(delegate).radius;
            CardView cardView = cardDelegate.card;
            float horizontal = CardMath.horizontalPadding(elevation, radius, cardView.getPreventCornerOverlap());
            int horizontalPadding = (int) Math.ceil(horizontal);
            cardView = cardDelegate.card;
            int verticalPadding = (int) Math.ceil(CardMath.verticalPadding(elevation, radius, cardView.getPreventCornerOverlap()));
            cardDelegate.setShadowPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        }

    }

    public CoroutineUtils() {
    }

    /**
     * The int argument is ignored, so this builds the same object as the no-argument constructor.
     */
    public CoroutineUtils(int i) {
    }
}
