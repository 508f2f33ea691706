/*
 * Groups stateless helpers in a single object: time-zone offset math, clock-style and preference
 * queries, ad banner sizing, restoring the alarm database from a backup stream, background
 * elevation updates, and coroutine and flow plumbing such as exception merging, first-element
 * collection and delivering a task's result. Most helpers stand alone. adjustForTimeZone depends
 * on getCurrentTimeZoneOffset, updateBackgroundElevation hands off to updateParentOffset, and
 * catchImpl relies on addSuppressed. Several coroutine helpers compare values by identity against
 * shared sentinel objects, so that "no value" or "closed" stays distinct from real data, including
 * null.
 */
package app.datastore

import a9.n0_2
import ads.consent.StringIds
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.res.Configuration
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.net.Uri
import android.preference.PreferenceManager
import android.provider.Settings
import android.text.format.DateFormat
import android.util.DisplayMetrics
import android.view.Display
import android.view.View
import android.widget.TextView
import androidx.datastore.preferences.protobuf.StringBuilderHelpers
import app.alarm.store.AlarmDatabaseHelper
import app.backup2.BackupHelper
import app.backup2.BackupResult
import app.backup2.StorageLocation
import app.logging.AppLogger
import app.logging.DebugLog
import app.logging.ErrorReporter
import bc.l_2
import com.drabedex.utils.appversion.AppVersionInfo
import com.google.android.gms.drive.metadata.internal.MetadataBundle
import com.google.android.gms.internal.ads.zzbhw
import com.google.android.gms.internal.ads.zzcdv
import com.google.android.gms.internal.ads.zzceb
import com.google.android.gms.internal.ads.zzcec
import com.google.android.gms.internal.ads.zzces
import com.google.gson.internal.ObjectConstructor
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.CancellationException
import java.util.concurrent.Executor
import kotlin.coroutines.Continuation
import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.jvm.internal.Ref
import kotlin.reflect.KClass
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import localization.LocalStringIds
import me.InstanceFactory
import app.coroutines.k0_2
import app.coroutines.o0_2
import app.coroutines.w1_2
import app.coroutines.w_2
import app.coroutines.y0_2
import sg.a0_2
import sg.j_2
import sg.x_2

/**
 * Being an object, one shared instance serves both factory interfaces.
 */
object AppUtils : ObjectConstructor<Any>, InstanceFactory {

    var instance: AppUtils? = null

    /**
     * Returns the default zone's offset from UTC in milliseconds as of now: the raw offset, plus
     * DST savings only while the current instant is in daylight time. For example, a UTC+1 zone
     * with one hour of DST gives 3,600,000 in winter and 7,200,000 in summer.
     */
    fun getCurrentTimeZoneOffset(): Int {
        val calendar: Calendar = Calendar.getInstance()
        val tz: TimeZone = calendar.timeZone
        var offset: Int = tz.rawOffset
        if (tz.inDaylightTime(Date())) {
            offset += tz.dstSavings
        }
        return offset
    }

    /**
     * Moves the instant back by the difference between the current offset and targetOffset, both
     * in milliseconds. For example, a current offset of 7,200,000 and a target of 3,600,000
     * subtract 3,600,000 ms, while equal offsets return the input unchanged.
     */
    fun adjustForTimeZone(targetOffset: Int, timeTimeMillis: Long): Long {
        val dateCal: Calendar = Calendar.getInstance()
        dateCal.timeInMillis = timeTimeMillis
        // Despite its name, this value includes DST savings whenever they currently apply.
        val noDstOffset: Int = getCurrentTimeZoneOffset()
        // Setting the zone keeps the same instant, so timeInMillis is not changed by this step.
        dateCal.timeZone = TimeZone.getDefault()
        if (noDstOffset != targetOffset) {
            dateCal.timeInMillis = timeTimeMillis - (noDstOffset - targetOffset)
        }
        return dateCal.timeInMillis
    }

    /**
     * Asks the platform for the user's clock style. If that method is missing at runtime it falls
     * back to 24-hour format, and logs only when debug logging is enabled for the context.
     */
    fun is24HourFormat(context: Context): Boolean {
        return try {
            DateFormat.is24HourFormat(context)
        } catch (e: NoSuchMethodError) {
            if (DebugLog.isLoggingEnabled(context)) {
                AppLogger.getInstance().duration = 1500
                AppLogger.getInstance().log("Error in getting time format")
            }
            true
        }
    }

    /**
     * Reads a boolean from the default shared preferences and yields false when the key was never
     * set.
     */
    fun isUsUnitsEnabled(context: Context): Boolean {
        return PreferenceManager.getDefaultSharedPreferences(context)
            .getBoolean("key_glob_useUScalendarStyle", false)
    }

    @Suppress("DEPRECATION")
    fun getAppVersionInfo(context: Context): AppVersionInfo {
        // Filled in place; if the package lookup throws, the object is returned with whatever
        // defaults its constructor sets.
        val entry = AppVersionInfo()
        try {
            val info: PackageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            entry.apply {
                versionCode = info.versionCode
                versionName = info.versionName
            }
        } catch (e: Exception) {
            // Ignore
        }
        return entry
    }

    /**
     * Only 1 selects bc.e_2; 0 and every other number select l_2.
     */
    fun createBillingHandler(number: Int): com.android.billingclient.api.h_2 {
        return when (number) {
            0 -> l_2()
            1 -> bc.e_2()
            else -> l_2()
        }
    }

    fun openAppSettings(context: Context) {
        //Open the specific App Info page:
        val intent = Intent().apply {
            // Targets this app's own details page through a package: URI built from the context's
            // package name.
            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            data = Uri.parse("package:" + context.packageName)
        }
        context.startActivity(intent)
    }

    /**
     * A null typeface leaves the view's current typeface untouched; any exception while setting it
     * is printed and swallowed.
     */
    fun applyTypeface(textView: TextView, typeface: Typeface?) {
        if (typeface == null)
            return
        try {
            textView.typeface = typeface
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Computes banner dimensions in dp. The width is the full display width, and the height is the
     * larger of the base height from zzcdv.zzc and a screen-based floor. Example: 1080x2340 px at
     * density 3 gives 360x780 dp; the 2.17 aspect ratio selects 11 percent, so the phone floor is
     * 85 dp.
     */
    fun getAdSize(activity: Activity): p8.h_2 {
        // Determine the screen width (less decorations) to use for the ad width.
        val display: Display = activity.windowManager.defaultDisplay
        val outMetrics: DisplayMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)
        val widthPixels: Float = outMetrics.widthPixels.toFloat()
        val heightPixels: Float = outMetrics.heightPixels.toFloat()
        val density: Float = outMetrics.density
        val adWidth: Int = (widthPixels / density).toInt()
        val heightDp: Float = heightPixels / density
        val adHeight: Int = heightDp.toInt()

        // percentage of screen being used
        var percentageHight: Float = 0.1f //default 10%

        // Tall screens, whose height is at least twice their width, reserve a larger share.
        if (heightPixels / widthPixels >= 2) {
            percentageHight = 0.11f // 11% for wide screen
        }

        // no less than 50
        var minAdHeight: Int = (heightDp * percentageHight).toInt()
        if (minAdHeight < 50) {
            minAdHeight = 50
        }
        p8.h_2.i
        // Called with adWidth, 50 and 0; its height field b is read below as the base height for
        // both branches.
        val adSize: p8.h_2 = zzcdv.zzc(activity, adWidth, 50, 0)
        adSize.d = true
        try {
            StringBuilder("Screen size: ").append(adHeight).append("x").append(adWidth)
                .append(" (").append(heightPixels.toInt()).append("px/")
                .append(widthPixels.toInt()).append("px), ").append(density).append(" ")
                .append(activity.getString(StringIds.cx_dimension)).append(" density")
        } catch (e: Exception) {
            e.printStackTrace()
            ErrorReporter.getInstance().recordException(e)
        }
        val adSizeHeight: Int = adSize.b
        StringBuilder("calculated AdMob ad size: ").append(adSizeHeight).append("x")
            .append(adSize.a)

        //in tablet we create dynamic banner size
        if ((activity.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE && activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            val display: Display = activity.windowManager.defaultDisplay
            val outMetrics: DisplayMetrics = DisplayMetrics()
            display.getMetrics(outMetrics)
            val widthPixels: Float = outMetrics.widthPixels.toFloat()
            val heightPixels: Float = outMetrics.heightPixels.toFloat()
            val density: Float = outMetrics.density
            val displayWidthDp: Int = (widthPixels / density).toInt()
            val displayHeightDp: Int = (heightPixels / density).toInt()
            // Large-screen landscape devices re-measure the display and take a floor from the
            // smaller edge: 100 dp when it is at least 720 dp, otherwise 90 dp. For example,
            // 800x1280 dp gives an edge of 800 and a floor of 100, so a base height of 90 becomes
            // 100.
            val smallestEdge: Int = if (displayHeightDp < displayWidthDp) {
                displayHeightDp
            } else {
                displayWidthDp
            }
            val tabletMinHeight: Int = if (smallestEdge >= 720) {
                100
            } else {
                90
            }
            val adHeightDp: Int = if (adSizeHeight <= tabletMinHeight) {
                tabletMinHeight
            } else {
                adSizeHeight
            }
            return p8.h_2(adWidth, adHeightDp)
        }
        // Phones take the larger of the base height and the percentage floor; for example, a base
        // of 50 against 85 yields 85.
        val adHeightDp: Int = if (adSizeHeight > minAdHeight) adSizeHeight else minAdHeight
        return p8.h_2(adWidth, adHeightDp)
    }

    /**
     * Restores the alarm database from fis. A copy of the current database is first written to a
     * timestamped cache file, then the stream's bytes replace the database file. The result is a
     * failure if the safety copy fails, if fis is null, or if the transfer throws IOException.
     * Success messages name Google Drive or the file name, depending on storageLocation.
     */
    fun restoreBackup(
        fis: InputStream?,
        fileName: String,
        storageLocation: StorageLocation,
        ctx: Context
    ): BackupResult {
        val TIME_TO_FILE_POSTFIX_FORMAT = SimpleDateFormat("yyyy-MM-dd_HH-mm", Locale.getDefault())
        // The timestamp has minute precision, so two restores within the same minute reuse one
        // cache name.
        val fileNameInAppCache: String =
            "cac_-_alarms_restore_backup_(130102)_" + TIME_TO_FILE_POSTFIX_FORMAT.format(
                Date(System.currentTimeMillis())
            ) + ".dat"
        // Keep a copy of the current database before it is overwritten
        try {
            BackupHelper.copyDatabaseTo(
                BackupHelper.openBackupStream(ctx, fileNameInAppCache).stream as FileOutputStream, ctx
            )
        } catch (e: IOException) {
            return BackupResult(
                false,
                StringBuilderHelpers.appendLocalized(LocalStringIds.restore_failed, ctx, StringBuilder(), " ", fileNameInAppCache)
            )
        }
        AlarmDatabaseHelper.instance
        val dbPath: File = ctx.getDatabasePath("caynaxalarmclock")
        if (fis != null) {
            try {
                // fis must be a FileInputStream, because its channel drives the transfer.
                val input = fis as FileInputStream
                // Opening this stream truncates the existing database file before any bytes are
                // copied.
                val output = FileOutputStream(dbPath)
                // Both channels are closed by use even if transferTo throws; the full source size
                // is copied starting at offset 0.
                input.channel.use { source ->
                    output.channel.use { destination ->
                        source.transferTo(0, source.size(), destination)
                    }
                }
                return if (storageLocation == StorageLocation.APP_CACHE_GOOGLE_DRIVE) {
                    BackupResult(
                        true, a.a_2.o(LocalStringIds.restore_succeeded, ctx)
                                + " " + a.a_2.o(LocalStringIds.google_drive, ctx)
                    )
                } else {
                    BackupResult(
                        true, a.a_2.o(LocalStringIds.restore_succeeded, ctx) + " " + fileName
                    )
                }
            } catch (e: IOException) {
                e.printStackTrace()
                return BackupResult(
                    false,
                    "${a.a_2.o(LocalStringIds.restore_failed, ctx)} $fileName\n${e.localizedMessage}"
                )
            }
        }
        return BackupResult(
            false, StringBuilderHelpers.appendLocalized(LocalStringIds.restore_failed, ctx, StringBuilder(), " ", fileName)
        )
    }

    /**
     * Does nothing unless the background is a bc.h_2; other drawables, or no background, are left
     * as they are.
     */
    fun setBackgroundElevation(view: View, elevationDp: Float) {
        view.background?.let {
            if (it is bc.h_2) {
                it.n(elevationDp)
            }
        }
    }

    fun updateBackgroundElevation(view: View) {
        val backgroundDrawable: Drawable? = view.background
        if (backgroundDrawable is bc.h_2) {
            updateParentOffset(view, backgroundDrawable)
        }
    }


    /**
     * Runs only when the drawable's b.b is present and its a flag is set. The sum over all View
     * ancestors is stored in b.m, and x() is called only when the sum differs from the stored
     * value, so an unchanged hierarchy triggers no update.
     */
    fun updateParentOffset(view: View, materialDrawable: bc.h_2) {
        if (materialDrawable.b.b != null && materialDrawable.b.b!!.a) {
            var parent = view.parent
            var parentsOffset: Float = 0f
            // Sum the elevation of every ancestor view
            while (parent is View) {
                val absChanged: Float = q0.a0_2.i_2.i(parent)
                parentsOffset += absChanged
                parent = parent.parent
            }
            if (materialDrawable.b.m != parentsOffset) {
                materialDrawable.b.m = parentsOffset
                materialDrawable.x()
            }
        }
    }

    fun startCoroutineCancellable(
        block: suspend (ng.a_2<Any?>) -> Any?,
        receiver: ng.a_2<Any?>,
        completion: ng.a_2<Any?>
    ) {
        try {
            j_2.a(
                com.google.android.play.core.appupdate.AppGlobals.x(
                    com.google.android.play.core.appupdate.AppGlobals.m(receiver, completion, block)
                ),
                Unit, null
            )
        } catch (e: Throwable) {
            // Report the failure to the completion before rethrowing
            completion.resumeWith(Result.failure(e))
            throw e
        }
    }

    /**
     * Collects the field mapped from each key of bundle.b into a set, so keys that map to the same
     * field count once. Exactly one distinct entry must remain; an empty bundle, or keys mapping
     * to two different fields, throw IllegalArgumentException.
     */
    fun getPopulatedField(bundle: MetadataBundle): la.a_2? {
        val fields = HashSet<la.a_2?>()
        for (key in bundle.b.keySet()) {
            fields.add(ma.e_2.a.get(key) as la.a_2?)
        }
        if (fields.size != 1) {
            throw IllegalArgumentException("bundle should have exactly 1 populated field")
        }
        return fields.iterator().next()
    }

    /**
     * Acts only when zzbhw.zza.zze() is true. The global development settings flag is read with a
     * default of 0; if reading fails, the error is logged and nothing else happens. An update is
     * started and its future handed to zzces.zza only when that flag is nonzero and zzceb.zzl()
     * returns false.
     */
    fun updateAdDebugLogging(context: Context) {
        zzceb.zza
        if (zzbhw.zza.zze() as Boolean) {
            val developmentSettings: Int = try {
                Settings.Global.getInt(context.contentResolver, "development_settings_enabled", 0)
            } catch (e: Exception) {
                zzcec.zzk("Fail to determine debug setting.", e)
                return
            }
            if (developmentSettings != 0 && !zzceb.zzl()) {
                val future = n0_2(context).zzb()
                zzcec.zzi("Updating ad debug logging enablement.")
                zzces.zza(future, "AdDebugLogUpdater.updateEnablement")
            }
        }
    }

    /**
     * Skips the call when both arguments are the same object, since a throwable cannot suppress
     * itself.
     */
    fun addSuppressed(e: Throwable, exception: Throwable) {
        if (e !== exception) {
            ag.b_2.a.a(e, exception)
        }
    }

    /**
     * The completer and the future are linked to each other before registration. If registering on
     * deferred throws, the exception goes to future.c instead of escaping. completer.a holds a
     * class until registration succeeds, then the tag string.
     */
    fun asListenableFuture(deferred: k0_2<Any?>): s.d_2<Any?> {
        val completer = s.b_2<Any?>()
        val future = s.d_2<Any?>(completer)
        completer.b = future
        completer.a = q1.a_2::class.java
        try {
            deferred.j(q1.b_2(completer, deferred))
            completer.a = "Deferred.asListenableFuture"
        } catch (e: Exception) {
            future.c.j(e)
        }
        return future
    }

    // Returns the upstream failure, or null when the flow completed normally
    @OptIn(InternalCoroutinesApi::class)
    suspend fun catchImpl(flow: Flow<Any?>, collector: FlowCollector<Any?>): Throwable? {
        // Holds any error that the wrapping collector records; null means nothing was recorded.
        val fromDownstream = Ref.ObjectRef<Throwable?>()
        try {
            flow.collect(qg.f_2(collector, fromDownstream))
            return null
        } catch (e: Throwable) {
            val downstreamError = fromDownstream.element
            // Three outcomes. An error equal to the recorded downstream one, or equal to the job's
            // own cancellation exception, is rethrown as is. An error with nothing recorded is
            // returned as the upstream failure. Otherwise both errors are thrown together: the
            // downstream error wins, carrying e as suppressed, when e is a CancellationException;
            // in every other case e wins, carrying the downstream error.
            if (downstreamError == null || downstreamError != e) {
                val job = coroutineContext[Job]
                if (job == null || !job.isCancelled || job.getCancellationException() != e) {
                    if (downstreamError == null) {
                        return e
                    }
                    if (e is CancellationException) {
                        addSuppressed(downstreamError, e)
                        throw downstreamError
                    }
                    addSuppressed(e, downstreamError)
                    throw e
                }
            }
            throw e
        }
    }

    fun objectsEqual(first: Any?, second: Any?): Boolean {
        return first === second || first != null && first.equals(second)
    }

    /**
     * Returns the flow's first element. The collector writes into result, and an rg.a_2 whose b is
     * this collector ends collection without an error. The sentinel rg.f_2.a marks that nothing
     * arrived, so an empty flow throws NoSuchElementException while a null element is returned
     * normally.
     */
    suspend fun first(flow: Flow<Any?>): Any? {
        val result = Ref.ObjectRef<Any?>()
        result.element = rg.f_2.a
        val collector = qg.h_2(result)
        try {
            flow.collect(collector)
        } catch (e: rg.a_2) {
            // Only the abort raised by this collector ends the collection quietly
            if (e.b !== collector) {
                throw e
            }
        }
        val value = result.element
        if (value === rg.f_2.a) {
            throw NoSuchElementException("Expected at least one element")
        }
        return value
    }

    /**
     * Every call wraps executor in a new y0_2.
     */
    fun asCoroutineDispatcher(executor: Executor): y0_2 {
        if (executor is o0_2) {
            val dispatcherExecutor = executor
        }
        return y0_2(executor)
    }

    /**
     * Returns the boxed class for primitive types and the class itself otherwise. For example,
     * Int::class holds the primitive int class, which maps to java.lang.Integer, while
     * String::class comes back unchanged.
     */
    fun getJavaObjectType(kClass: KClass<*>): Class<*> {
        var type: Class<*> = (kClass as ClassBasedDeclarationContainer).jClass
        if (!type.isPrimitive) {
            return type
        }
        when (type.name) {
            "double" -> type = java.lang.Double::class.java
            "int" -> type = java.lang.Integer::class.java
            "byte" -> type = java.lang.Byte::class.java
            "char" -> type = java.lang.Character::class.java
            "long" -> type = java.lang.Long::class.java
            "void" -> type = java.lang.Void::class.java
            "boolean" -> type = java.lang.Boolean::class.java
            "float" -> type = java.lang.Float::class.java
            "short" -> type = java.lang.Short::class.java
        }
        return type
    }

    /**
     * The sentinel sg.d_2.a means no segment is held and raises IllegalStateException; any other
     * value is cast to x_2.
     */
    fun getSegment(value: Any?): x_2<*> {
        if (value === sg.d_2.a) {
            throw IllegalStateException("Does not contain segment".toString())
        }
        return value as x_2<*>
    }

    /**
     * Only modes 1 and 2 count as cancellable; 0 and every other value do not.
     */
    fun isCancellableMode(mode: Int): Boolean {
        return mode == 1 || mode == 2
    }

    /**
     * Compares by identity against the same sentinel that getSegment rejects.
     */
    fun isClosed(value: Any?): Boolean {
        return value === sg.d_2.a
    }

    // A do-nothing animator as long as the longest child keeps the set running until all finish
    fun playTogether(animatorSet: AnimatorSet, animators: ArrayList<Animator>) {
        val size = animators.size
        // Example: animators of 300 ms with a 100 ms delay and of 250 ms with no delay give a 400
        // ms dummy, inserted at index 0 of the caller's own list.
        var totalDuration = 0L
        for (i in 0 until size) {
            val animator = animators[i]
            val startDelay = animator.startDelay
            totalDuration = Math.max(totalDuration, animator.duration + startDelay)
        }
        val fakeAnimator: Animator = ValueAnimator.ofInt(0, 0)
        fakeAnimator.duration = totalDuration
        animators.add(0, fakeAnimator)
        animatorSet.playTogether(animators)
    }

    // Delivers the task's result; when undispatched, the thread context is set up around the resume
    fun resume(task: ng.n0_2<Any?>, delegate: Continuation<Any?>, undispatched: Boolean) {
        // The task's state decides the outcome: a non-null exception from d resumes with a
        // failure, otherwise e supplies the success value.
        val state = task.i()
        val exception = task.d(state)
        val result: Result<Any?> = if (exception != null) {
            Result.failure(exception)
        } else {
            Result.success(task.e(state))
        }
        if (undispatched) {
            val dispatched = delegate as sg.i_2<Any?>
            val continuation = dispatched.g
            val context = continuation.context
            val oldValue = a0_2.b(context, dispatched.i)
            // a0_2.b returns the previous context value; unless that value is the sentinel
            // a0_2.a_5, a w1_2 completion is created for the resume.
            val undispatchedCompletion: w1_2<*>? = if (oldValue !== a0_2.a_5) {
                w_2.b(continuation, context, oldValue)
            } else {
                null
            }
            try {
                continuation.resumeWith(result)
            } finally {
                // The old value is restored after resuming unless a completion exists whose i0()
                // returns false.
                if (undispatchedCompletion == null || undispatchedCompletion.i0()) {
                    a0_2.a(context, oldValue)
                }
            }
        } else {
            delegate.resumeWith(result)
        }
    }

    /**
     * Each call returns a new empty list, never a shared one.
     */
    override fun construct(): Any {
        return ArrayList<Any?>()
    }
}
