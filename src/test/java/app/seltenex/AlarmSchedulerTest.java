/*
 * Exercises alarm scheduling through Robolectric's shadow AlarmManager and JobScheduler. Before
 * each test, wireComponents clears the shared database helper so the test gets a fresh database.
 * It also installs a hand-built AlarmClockApplication whose component registry names the
 * activator, service and receiver classes. The tests then save an alarm, call the scheduler or a
 * boot or update handler, and inspect what was scheduled or started.
 */
package app.seltenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import app.alarm.store.AlarmDatabase;
import app.alarm.store.AlarmDatabaseHelper;
import app.alarm2.AlarmFactory;
import app.alarm3.AlarmActionHandler;
import app.alarmclock.notification.BroadcastRegistry;
import app.update.StateProviderImpl;

import com.drabedex.alarmclock.alarm.BaseAlarm;
import com.drabedex.alarmclock.application.AlarmClockApplication;
import com.drabedex.alarmclock.free.alarmdisabler.AlarmReceiver;
import com.drabedex.alarmclock.free.service.AlarmClockCoreService;
import com.drabedex.alarmclock.free.service.BaseAlarmClockService;
import com.drabedex.alarmclock.free.service.AlarmClockTaskService;
import com.drabedex.alarmclock.free.service.LaunchAlarmClockService;
import app.alarm3.AlarmActivator;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AlarmSchedulerTest {
    private Context context;
    private FragmentActivity activity;

    @Before
    public void wireComponents() {
        // This is Robolectric's plain Application from @Config; the AlarmClockApplication built
        // below is reached only through its static instance field.
        context = RuntimeEnvironment.getApplication();
        // The database helper is process-wide: each test starts from its own fresh database.
        AlarmDatabaseHelper.instance = null;
        AlarmClockApplication app = new AlarmClockApplication();
        // The classes set on components are what the later assertions expect to see in the started
        // service and the pending job.
        app.components = new StateProviderImpl(context);
        app.components.broadcastRegistry = new BroadcastRegistry() { };
        app.components.alarmActivatorClass = AlarmActivator.class;
        app.components.alarmClockServiceClass = BaseAlarmClockService.class;
        app.components.jobServiceClass = AlarmClockCoreService.class;
        app.components.launchServiceClass = LaunchAlarmClockService.class;
        app.components.snoozeDismissReceiverClass = AlarmReceiver.class;
        // Set before the activity is built, so any code run during its setup already sees these
        // components.
        AlarmClockApplication.instance = app;
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /**
     * Uses only hour and minute two minutes from now, so seconds drop. For example, 10:59:40
     * becomes 11:01, still more than a minute ahead.
     */
    private BaseAlarm saveAlarmInTwoMinutes() throws Exception {
        Calendar soon = Calendar.getInstance();
        soon.add(Calendar.MINUTE, 2);
        // The 0 is passed as it stands; the alarm is changed and saved below.
        BaseAlarm alarm = AlarmFactory.createAlarm(0, activity);
        alarm.setTime(soon.get(Calendar.HOUR_OF_DAY), soon.get(Calendar.MINUTE), activity, false);
        // Inserted after setTime, so the stored row carries the new time.
        new AlarmDatabase(activity).insertAlarm(alarm);
        return alarm;
    }

    private ShadowAlarmManager.ScheduledAlarm nextScheduled() {
        return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
    }

    @Test
    public void savingAnEnabledAlarmSetsTheAlarmManagerEntry() throws Exception {
        BaseAlarm alarm = saveAlarmInTwoMinutes();
        // The scheduler reads the saved alarms from the database and sets the shadow AlarmManager
        // entry.
        AlarmScheduler.setNextAlert(context);
        ShadowAlarmManager.ScheduledAlarm scheduled = nextScheduled();
        assertNotNull(scheduled);
        // The trigger time must equal the snoozeTime that setTime left on the alarm object.
        assertEquals(alarm.snoozeTime, scheduled.getTriggerAtMs());

        // When Android fires it, the activator that the manifest declares hands the alarm to the launch service.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        // Sending the operation delivers the alarm's PendingIntent as the system would; the idle
        // runs the main-looper work it queues.
        scheduled.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent launch = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(LaunchAlarmClockService.class.getName(), launch.getComponent().getClassName());
        // The alarm decoded from the launch intent must carry the same time, so the intent
        // round-trips the alarm.
        assertEquals(alarm.snoozeTime, AlarmFactory.fromIntent(context, launch).snoozeTime);
    }

    @Test
    public void anAlarmWhoseTimeHasPassedIsNotArmedAgainAndNothingThrows() throws Exception {
        // As when the only enabled alarm is ringing, or every one is past on boot: the seeded
        // alarm goes, one whose time has passed stays.
        AlarmDatabase db = new AlarmDatabase(activity);
        // A fresh database holds seeded alarms; each is deleted by the id in column 0 so only the
        // past alarm is left.
        Cursor seeded = db.getAllAlarms2();
        while (seeded.moveToNext()) db.deleteAlarm(seeded.getLong(0));
        seeded.close();
        BaseAlarm alarm = AlarmFactory.createAlarm(0, activity);
        // One second in the past.
        alarm.snoozeTime = System.currentTimeMillis() - 1000;
        db.insertAlarm(alarm);
        AlarmScheduler.setNextAlert(context);
        // The alarm entry is moved out of reach, so it never fires.
        assertEquals(Long.MAX_VALUE, nextScheduled().getTriggerAtMs());
    }

    @Test
    public void bootAndPackageReplacedRescheduleTheNextAlarm() throws Exception {
        BaseAlarm alarm = saveAlarmInTwoMinutes();
        // The boot action is passed both as the action argument and inside the intent.
        new AlarmActionHandler(false).handleAction(Intent.ACTION_BOOT_COMPLETED, new Intent(Intent.ACTION_BOOT_COMPLETED), context);
        assertEquals(alarm.snoozeTime, nextScheduled().getTriggerAtMs());

        // A package update is not handled inline; it is expected to queue a job.
        new AlarmClockTaskService().onReceive(context, new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));
        // getPendingJob returns null when no job with id 5 is queued, so a missing job fails on
        // the next line.
        JobInfo job = shadowOf((JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getPendingJob(5);
        // The update action travels to the job in its extras under "action".
        assertEquals(Intent.ACTION_MY_PACKAGE_REPLACED, job.getExtras().getString("action"));
        assertEquals(AlarmClockCoreService.class.getName(), job.getService().getClassName());
    }

    @Test
    public void aRingingAlarmSnoozesByItselfWhenItsRingTimeEnds() throws Exception {
        BaseAlarm alarm = saveAlarmInTwoMinutes();
        // The false argument is passed as it stands.
        SnoozeDismissScheduler.scheduleSnoozeOrDismiss(alarm, false, context);
        ShadowAlarmManager.ScheduledAlarm scheduled = nextScheduled();
        // The snooze fires ringTimeout milliseconds after the ring time; for example, a
        // ringTimeout of 300000 puts it five minutes after snoozeTime.
        assertEquals(alarm.snoozeTime + alarm.ringTimeout, scheduled.getTriggerAtMs());
        // The saved intent of the pending operation shows which action the scheduled entry will
        // broadcast.
        assertEquals("com.drabedex.alarmclock.SNOOZE_ALARM", shadowOf(scheduled.operation).getSavedIntent().getAction());
    }
}
