/*
 * Carries two untyped slots between calls. For backups, openBackupStream stores the display path
 * and the output stream in them. onTriggerRegistrationFailed reads the same slots as a
 * TriggerRegistrar and a zzmy trigger, so they must hold those types before it runs or the casts
 * throw. That method clears the registrar's in-progress flag and either drops the trigger or
 * requeues it with a growing delay.
 */
package app.backup2;

import com.google.android.gms.measurement.internal.zzmy;

import app.measurement.LogValue;
import app.measurement.MeasurementFlags;
import app.measurement.MeasurementLog;
import app.measurement.RetryTask;
import app.measurement.ServiceHost;
import app.measurement.TriggerRegistrar;

public final class BackupStreamHolder {
    /**
     * Holds a String or a TriggerRegistrar, depending on which path uses this holder.
     */
    public Object backupPath;
    /**
     * Holds a FileOutputStream for backups, or the zzmy trigger that is requeued on failure.
     */
    public Object outputStream;

    // Logs a failed trigger registration and, when retries are enabled, schedules another attempt with a doubling delay.
    public final void onTriggerRegistrationFailed(Throwable e) {
        ((TriggerRegistrar) this.backupPath).ensureReady();
        TriggerRegistrar registrar = (TriggerRegistrar) this.backupPath;
        // Cleared first, on both the retry and the no-retry path, so a later registration is not
        // blocked.
        registrar.registrationInProgress = false;
        // With the retry flag off, the registration is reset and the failure logged, and the
        // trigger is not requeued.
        if (!registrar.getConfig().isEnabled(null, MeasurementFlags.retryTriggerRegistration)) {
            ((TriggerRegistrar) this.backupPath).resetRegistration();
            ((TriggerRegistrar) this.backupPath).getLog().failureLog.logWithArg("registerTriggerAsync failed with throwable", e);
            return;
        }
        ((TriggerRegistrar) this.backupPath).getPendingTriggers().add((zzmy) outputStream);
        TriggerRegistrar current = (TriggerRegistrar) this.backupPath;
        // Starting from 1, retries run after 1, 2, 4, 8, 16, 32 and 64 seconds. The doubled 128
        // then exceeds 64, so the next failure resets the delay to 1 and only logs, without
        // scheduling.
        if (current.retryDelaySeconds > 64) {
            current.retryDelaySeconds = 1;
            MeasurementLog log = current.getLog();
            LogValue appId = MeasurementLog.wrap(((TriggerRegistrar) this.backupPath).getIdentity().getAppId());
            LogValue error = MeasurementLog.wrap(e.toString());
            log.retryLog.logWithTwoArgs(appId, "registerTriggerAsync failed. May try later. App ID, throwable", error);
            return;
        }
        MeasurementLog log = current.getLog();
        LogValue appId = MeasurementLog.wrap(((TriggerRegistrar) this.backupPath).getIdentity().getAppId());
        LogValue delay = MeasurementLog.wrap(String.valueOf(((TriggerRegistrar) this.backupPath).retryDelaySeconds));
        LogValue error = MeasurementLog.wrap(e.toString());
        log.retryLog.logWithThreeArgs(appId, "registerTriggerAsync failed. App ID, delay in seconds, throwable", delay, error);
        TriggerRegistrar scheduler = (TriggerRegistrar) this.backupPath;
        int delaySeconds = scheduler.retryDelaySeconds;
        // The retry task is created once, lazily, and reused for later schedules.
        if (scheduler.retryTask == null) {
            scheduler.retryTask = new RetryTask(scheduler, (ServiceHost) scheduler.host);
        }
        // Converts seconds to milliseconds, e.g. a delay of 8 schedules after 8000 ms; the delay
        // doubles only after scheduling.
        scheduler.retryTask.schedule(delaySeconds * 1000);
        ((TriggerRegistrar) this.backupPath).retryDelaySeconds <<= 1;
    }
}
