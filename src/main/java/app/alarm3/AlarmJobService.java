/*
 * Runs a scheduled job by rebuilding its extras as an intent and passing that to
 * AlarmActionHandler at once. The job's "action" extra becomes the intent action, and a fixed set
 * of alarm keys is copied across when present. The handler runs before onStartJob returns, so the
 * job is finished immediately and is never left pending.
 */
package app.alarm3;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;

public class AlarmJobService
extends JobService
{
    @Override
    public final boolean onStartJob(JobParameters params)
    {
        // Without job extras, no alarm keys are copied and the intent carries only this default
        // action.
        String action = "";
        if(params.getExtras() != null)
            action = params.getExtras().getString("action");

        Intent i = new Intent(action);
        Bundle  e = new Bundle();


        // Copies the known alarm extras from the job into the intent
        BaseBundle baseBundle = params.getExtras();
        if(baseBundle != null)
        {
            // containsKey keeps absent keys out of the intent, so the handler can tell a missing
            // value from a default; the -1 or false defaults come back only when a key holds a
            // value of another type.
            if(baseBundle.containsKey("com.drabedex.alarmclock.KEYWORD_AlarmId"))     e.putLong("com.drabedex.alarmclock.KEYWORD_AlarmId", baseBundle.getLong("com.drabedex.alarmclock.KEYWORD_AlarmId", -1));
            if(baseBundle.containsKey("AlarmId"))                                   e.putLong("AlarmId", baseBundle.getLong("AlarmId", -1));
            if(baseBundle.containsKey("b"))                                         e.putString("b", baseBundle.getString("b"));
            if(baseBundle.containsKey("INTENT_IsInTestMode"))                       e.putBoolean("INTENT_IsInTestMode", baseBundle.getBoolean("INTENT_IsInTestMode", false));
            if(baseBundle.containsKey("EXTRA_IsWearableConnected"))                 e.putBoolean("EXTRA_IsWearableConnected", baseBundle.getBoolean("EXTRA_IsWearableConnected", false));
            if(baseBundle.containsKey("SkipAlarm"))                                 e.putBoolean("SkipAlarm", baseBundle.getBoolean("SkipAlarm",false));
            if(baseBundle.containsKey("SkipProgress"))                              e.putInt("SkipProgress", baseBundle.getInt("SkipProgress", -1));
            if(baseBundle.containsKey("AlarmTitle"))                                e.putString("AlarmTitle", baseBundle.getString("AlarmTitle"));
        }

        i.putExtras(e);
        new AlarmActionHandler(false).handleAction(action, i, getApplicationContext());

        // The work above is done synchronously, so the job is reported finished with no
        // reschedule, and returning false tells the system that nothing is still running.
        jobFinished(params, false);
        return false;
    }

    @Override
    public final boolean onStopJob(JobParameters params)
    {
        // There is no background work to stop, and false asks for no retry.
        return false;
    }
}
