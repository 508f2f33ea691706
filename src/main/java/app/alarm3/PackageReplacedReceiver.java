/*
 * Forwards a received broadcast to background alarm handling. On API 26 and up, it schedules a job
 * whose only extra is the broadcast's action, run by the job service class that the application's
 * components supply. On older releases, it starts AlarmsHandlingIntentService instead. Any
 * exception is reported rather than thrown.
 */
package app.alarm3;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.PersistableBundle;

import com.drabedex.alarmclock.application.AlarmClockApplication;
import com.drabedex.alarmclock.service.AlarmsHandlingIntentService;

import reporting.ErrorReporter;

public abstract class PackageReplacedReceiver extends BroadcastReceiver
{
    @Override
    public final void onReceive(Context context, Intent intent)
    {
        try
        {
            if(Build.VERSION.SDK_INT >= 26)
            {
                PersistableBundle bundle = new PersistableBundle();
                bundle.putString("action", intent.getAction());

                JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
                // Scheduling again with the fixed id 5 replaces any pending job with that id, and
                // the 100 ms override deadline has the system run it no later than that.
                JobInfo.Builder jobInfo = new JobInfo.Builder(
                    5,
                    new ComponentName(context, AlarmClockApplication.instance.components.jobServiceClass)
                )
                .setOverrideDeadline(100);
                jobInfo.setExtras(bundle);
                jobScheduler.schedule(jobInfo.build());
            }
            else
            {
                // Below API 26, the received action is not passed on; the service always gets
                // ACTION_MY_PACKAGE_REPLACED.
                Intent intentService = new Intent(context, AlarmsHandlingIntentService.class);
                intentService.setAction(Intent.ACTION_MY_PACKAGE_REPLACED);
                context.startService(intentService);
            }
        }
        catch (Exception e)
        {
            ErrorReporter.getInstance().recordException(e);
        }
    }
}
