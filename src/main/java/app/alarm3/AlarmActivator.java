package app.alarm3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.drabedex.alarmclock.application.AlarmClockApplication;

import util.wakelock.WakeLockHelper;

/**
 * Receives the AlarmManager broadcast that AlarmScheduler arms (components.alarmActivatorClass).
 * It takes the CPU wake lock and hands the intent, with the alarm in its extras, to the launch
 * service, which releases the lock once the alarm is handled.
 */
public class AlarmActivator extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        WakeLockHelper.acquireCpuLock(context);
        Intent launch = new Intent(intent);
        launch.setClass(context, AlarmClockApplication.instance.components.launchServiceClass);
        context.startService(launch);
    }
}
