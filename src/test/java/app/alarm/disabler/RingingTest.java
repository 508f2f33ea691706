/*
 * Drives alarms end to end in Robolectric. An alarm is saved to the database and the app arms
 * AlarmManager. The test then fires the armed PendingIntent, runs the launch service by hand and
 * opens the dismiss screen with the intent the app started. Each dismiss screen is answered
 * wrongly and then rightly, and success is judged by a stop request for MediaPlayerService, found
 * by scanning the stopped-service queue. Before each test, wireComponents resets the static
 * database helper and AlarmReceiver's processing window and publishes a freshly configured free
 * application. Two tests cover snoozing, one directly and one through the back key.
 */
package app.alarm.disabler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.database.Cursor;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.alarm.store.AlarmDatabase;
import app.alarm.store.AlarmDatabaseHelper;
import app.alarm2.AlarmFactory;
import ads.consent.StringIds;
import app.res.ArrayIds;
import app.resources2.ViewIds;
import app.seltenex.AlarmScheduler;
import app.update.StateProviderImpl;
import utils.AppUtils;

import com.drabedex.alarmclock.alarm.BaseAlarm;
import com.drabedex.alarmclock.alarmdisabler.options.CitationOptions;
import com.drabedex.alarmclock.application.AlarmClockApplication;
import com.drabedex.alarmclock.free.AlarmClockFreeApplication;
import com.drabedex.alarmclock.free.alarmdisabler.AlarmReceiver;
import com.drabedex.alarmclock.alarmdisabler.CitationAlarmDisabler;
import com.drabedex.alarmclock.alarmdisabler.MathProblemDisabler;
import com.drabedex.alarmclock.alarmdisabler.OneTwoThreeDisabler;
import com.drabedex.alarmclock.alarmdisabler.RingtoneAlarmDisabler;
import com.drabedex.alarmclock.free.service.LaunchAlarmClockService;
import com.drabedex.alarmclock.service.MediaPlayerService;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** An alarm rings, is dismissed through each dismiss method, or is snoozed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RingingTest {
    private Context context;
    private ShadowApplication shadowApp;
    private FragmentActivity activity;

    @Before
    public void wireComponents() {
        // The database helper is a process-wide singleton; each test gets its own application and files.
        AlarmDatabaseHelper.instance = null;
        // context is the Robolectric application; shadowApp records the services and activities it
        // starts, which next and fireScheduledAlarm read back.
        context = RuntimeEnvironment.getApplication();
        shadowApp = shadowOf(RuntimeEnvironment.getApplication());
        AlarmClockFreeApplication application = new AlarmClockFreeApplication();
        application.components = new StateProviderImpl(context);
        // configure is given the same components object that was assigned on the line above.
        application.configure(application.components);
        AlarmClockApplication.instance = application;
        // A processingUntil of zero means isProcessing starts false, whatever an earlier test left
        // behind.
        AlarmReceiver.processingUntil = 0L;
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /**
     * Saves a one-off alarm with the given dismiss kind and rebuilds its options for that kind
     * before the insert, so the stored row carries them. The row id is kept on the alarm for later
     * updates and loads. The tests use kind 0 for the plain screen, 3 for the citation screen, 4
     * for the math screen and 5 for the 1-2-3 screen.
     */
    private BaseAlarm saveAlarm(int dismissKind) throws Exception {
        Calendar soon = Calendar.getInstance();
        // Only the hour and minute reach setTime, so the seconds are dropped; adding two minutes
        // still leaves the alarm at least a minute ahead, e.g. 7:58:45 becomes 8:00.
        soon.add(Calendar.MINUTE, 2);
        BaseAlarm alarm = AlarmFactory.createAlarm(0, activity);
        alarm.setTime(soon.get(Calendar.HOUR_OF_DAY), soon.get(Calendar.MINUTE), activity, false);
        alarm.alarmKind = dismissKind;
        alarm.setOptions(alarm.getDisablerOptions(true, activity));
        alarm.rowId = new AlarmDatabase(activity).insertRow("alarms", AlarmDatabase.alarmToContentValues(alarm));
        return alarm;
    }

    /** Android fires the operation that the app armed; the manifest's receiver starts the launch service. */
    private Intent fireScheduledAlarm(BaseAlarm alarm) throws Exception {
        AlarmScheduler.setNextAlert(context);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm scheduled = shadowOf(am).getNextScheduledAlarm();
        // The armed trigger must equal alarm.snoozeTime, which ties the scheduled operation to
        // this alarm.
        assertEquals(alarm.snoozeTime, scheduled.getTriggerAtMs());
        // Clearing the started services first means the lookup below sees only what this firing
        // starts.
        shadowApp.clearStartedServices();
        scheduled.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent launch = next(true, LaunchAlarmClockService.class);
        // Robolectric creates the service, but onHandleIntent is called directly with the launch
        // intent, so its work runs synchronously on the test thread.
        Robolectric.buildService(LaunchAlarmClockService.class, launch).create().get().onHandleIntent(launch);
        shadowOf(Looper.getMainLooper()).idle();
        // The sound is started through MediaPlayerService with the play-song action; the activity
        // returned is the screen that the launch opened.
        assertEquals("com.drabedex.alarmclock.ACTION_PLAYSONG", next(true, MediaPlayerService.class).getAction());
        return shadowApp.getNextStartedActivity();
    }

    /** The dismiss screen that the scheduled alarm starts, opened with the intent the app gave it. */
    private <T extends AlarmDismissActivity> T ring(Class<T> screen, BaseAlarm alarm) throws Exception {
        Intent started = fireScheduledAlarm(alarm);
        // The started intent must name the expected screen class, so a wrong dismiss kind fails
        // here instead of at a cast.
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    /**
     * Pops intents off the started or stopped queue until one targets the given class, and returns
     * null once the queue is empty. Intents for other classes are consumed, so each call moves
     * forward, and a match already taken is not seen again.
     */
    private Intent next(boolean started, Class<?> service) {
        Intent intent;
        do {
            intent = started ? shadowApp.getNextStartedService() : shadowApp.getNextStoppedService();
        } while (intent != null && !service.getName().equals(intent.getComponent().getClassName()));
        return intent;
    }

    private boolean soundStopped() {
        // Because next consumes entries, each check looks only at stop requests made since the
        // previous one.
        return next(false, MediaPlayerService.class) != null;
    }

    @Test
    public void theScheduledAlarmRingsAndItsNotificationDismisses() throws Exception {
        // The only alarm, a minute ahead, saved as the list saves one; the app then arms the AlarmManager.
        AlarmDatabase db = new AlarmDatabase(activity);
        // Column 0 of each row is passed to deleteAlarm as its id, so the alarm inserted below is
        // the only one left to arm.
        Cursor seeded = db.getAllAlarms2();
        while (seeded.moveToNext()) db.deleteAlarm(seeded.getLong(0));
        seeded.close();
        Calendar soon = Calendar.getInstance();
        soon.add(Calendar.MINUTE, 1);
        BaseAlarm alarm = AlarmFactory.createAlarm(0, activity);
        alarm.setTime(soon.get(Calendar.HOUR_OF_DAY), soon.get(Calendar.MINUTE), activity, false);
        db.insertAlarm(alarm);
        assertEquals(RingtoneAlarmDisabler.class.getName(), fireScheduledAlarm(alarm).getComponent().getClassName());
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The ringing notification has id 2250; its first action is titled by StringIds.buzxhu,
        // and the second is the dismiss action whose PendingIntent is sent below.
        Notification ringing = shadowOf(nm).getNotification(2250);
        assertEquals(AppUtils.getLocalizedString(StringIds.buzxhu, context), ringing.actions[0].title.toString());
        Notification.Action dismiss = ringing.actions[1];
        assertEquals(AppUtils.getLocalizedString(StringIds.mpdvqix, context), dismiss.title.toString());

        // Tapping Dismiss reaches the declared receiver: the sound stops, the notice goes and
        // the ring window closes, so the next alarm rings instead of being pushed back.
        assertTrue(AlarmReceiver.isProcessing());
        // Android delivers the explicit intent only to a class that the manifest declares.
        context.getPackageManager().getReceiverInfo(shadowOf(dismiss.actionIntent).getSavedIntent().getComponent(), 0);
        // getReceiverInfo throws when the component is not declared, so the line above asserts the
        // manifest entry. The executor override then runs AsyncTask work inline, so the receiver's
        // results can be checked right after idling.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        dismiss.actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(soundStopped());
        // After the dismiss, notification 2250 is gone and isProcessing is false, so the ring
        // window has closed.
        assertNull(shadowOf(nm).getNotification(2250));
        assertFalse(AlarmReceiver.isProcessing());
    }

    @Test
    public void plainScreenDismissesAtOnce() throws Exception {
        RingtoneAlarmDisabler screen = ring(RingtoneAlarmDisabler.class, saveAlarm(0));
        // Kind 0 sets no task, so the button is enabled from the start.
        assertTrue(screen.dismissButton.isEnabled());
        screen.dismissButton.performClick();
        assertTrue(soundStopped());
    }

    @Test
    public void mathProblemNeedsTheRightResult() throws Exception {
        MathProblemDisabler screen = ring(MathProblemDisabler.class, saveAlarm(4));
        // A wrong answer leaves the button disabled and queues no stop request; the right answer
        // is read from screen.problem.answer, so the test works whichever problem was drawn.
        screen.checkAnswer("wrong");
        assertFalse(screen.dismissButton.isEnabled());
        assertFalse(soundStopped());
        screen.checkAnswer((String) screen.problem.answer);
        screen.dismissButton.performClick();
        assertTrue(soundStopped());
    }

    @Test
    public void citationNeedsTheMissingWord() throws Exception {
        BaseAlarm alarm = saveAlarm(3);
        // The options are decoded from the saved bytes, changed, re-encoded with setOptions and
        // written back with updateAlarm, so the firing sees the changed options.
        CitationOptions options = CitationOptions.fromBytes(alarm.optionsData, context);
        options.citationIndex = 1;
        alarm.setOptions(options);
        new AlarmDatabase(activity).updateAlarm(alarm);
        CitationAlarmDisabler screen = ring(CitationAlarmDisabler.class, alarm);
        // The cut word plus one extra letter must not enable the button, so the match is exact and
        // not a prefix match.
        screen.answerInput.setText(screen.cutWord + "x");
        assertFalse(screen.dismissButton.isEnabled());
        assertFalse(soundStopped());
        screen.answerInput.setText(screen.cutWord);
        screen.dismissButton.performClick();
        assertTrue(soundStopped());
    }

    @Test
    public void citationOfTwoWordsCutsTheLastShortWord() throws Exception {
        BaseAlarm alarm = saveAlarm(3);
        CitationOptions options = CitationOptions.fromBytes(alarm.optionsData, context);
        options.citationIndex = 1;
        options.citationText = "Wake up";
        alarm.setOptions(options);
        new AlarmDatabase(activity).updateAlarm(alarm);
        CitationAlarmDisabler screen = ring(CitationAlarmDisabler.class, alarm);
        // With custom text "Wake up", the last word "up" is replaced by two underscores, and the
        // shown quote is "Wake __ " with a trailing space.
        assertEquals("Wake __ ", screen.quoteView.getText().toString());
        screen.answerInput.setText("up");
        screen.dismissButton.performClick();
        assertTrue(soundStopped());
    }

    @Test
    public void citationNeedsTheWordsInOrder() throws Exception {
        // The default mode: the quote comes from the app's own array, three of its words are put back in order.
        CitationAlarmDisabler screen = ring(CitationAlarmDisabler.class, saveAlarm(3));
        assertTrue(Arrays.asList(context.getResources().getStringArray(ArrayIds.zbzcijnhzLabu))
                .contains(screen.citationOptions.citationText));
        // right[i] is the position in shuffledFragments of the i-th missing fragment, counted from
        // cutIndex. Picking positions 1, 0, 2 swaps the first two, which must keep the button
        // disabled; picking 0, 1, 2 enables it.
        List<String> choices = Arrays.asList(screen.shuffledFragments);
        int[] right = new int[3];
        for (int i = 0; i < 3; i++) right[i] = choices.indexOf(screen.quoteFragments[screen.cutIndex + i]);
        pick(screen.spinners[0], right[1]);
        pick(screen.spinners[1], right[0]);
        pick(screen.spinners[2], right[2]);
        assertFalse(screen.dismissButton.isEnabled());
        assertFalse(soundStopped());
        for (int i = 0; i < 3; i++) pick(screen.spinners[i], right[i]);
        assertTrue(screen.dismissButton.isEnabled());
        screen.dismissButton.performClick();
        assertTrue(soundStopped());
    }

    /** Opens the spinner's list and taps one of its rows. */
    private static void pick(Spinner spinner, int position) {
        spinner.performClick();
        // The click on the spinner opens its popup; the latest popup's list view then gets the row
        // click, and idling delivers the selection.
        ShadowListPopupWindow.getLatestListPopupWindow().getListView().performItemClick(null, position, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tapsMustRead123() throws Exception {
        OneTwoThreeDisabler screen = ring(OneTwoThreeDisabler.class, saveAlarm(5));
        TextView[] buttons = {screen.findViewById(ViewIds.jslauDnlmldns_Brw1),
                screen.findViewById(ViewIds.jslauDnlmldns_Brw2),
                screen.findViewById(ViewIds.jslauDnlmldns_Brw3)};
        for (int i = 2; i >= 0; i--) buttons[i].performClick();
        assertFalse(screen.dismissButton.isEnabled());
        // The buttons are tapped by their shown digit, 1 then 2 then 3, so this works whatever
        // digit each button carries; contentEquals compares the String with the view's
        // CharSequence text.
        for (String digit : new String[]{"1", "2", "3"}) {
            for (TextView b : buttons) if (digit.contentEquals(b.getText())) b.performClick();
        }
        assertTrue(screen.dismissButton.isEnabled());
        screen.dismissButton.performClick();
        assertTrue(soundStopped());
    }

    @Test
    public void snoozeRingsAgainAfterTheSnoozeLengthAndCountsDown() throws Exception {
        BaseAlarm alarm = saveAlarm(0);
        // snooze must lower repeatCount by one. The delay may fall anywhere in the last minute of
        // the interval: with an interval of 300000 ms, for example, it must lie above 240000 and
        // at most 300000.
        int left = alarm.repeatCount;
        long before = System.currentTimeMillis();
        new AlarmDisabler(alarm).snooze(context);
        assertEquals(left - 1, alarm.repeatCount);
        long delay = alarm.snoozeTime - before;
        assertTrue(delay > alarm.snoozeInterval - 60000 && delay <= alarm.snoozeInterval);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // AlarmManager must now be armed for the new snoozeTime.
        assertEquals(alarm.snoozeTime, shadowOf(am).getNextScheduledAlarm().getTriggerAtMs());
    }

    @Test
    public void oneBackKeyPressSnoozesOnce() throws Exception {
        BaseAlarm alarm = saveAlarm(0);
        int left = alarm.repeatCount;
        RingtoneAlarmDisabler screen = ring(RingtoneAlarmDisabler.class, alarm);
        // A press reaches the screen as a down and an up event.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // The count is read from a fresh load of the row, so it checks the stored value; left − 1
        // shows that the down and up events together snoozed once, not twice.
        assertEquals(left - 1, AlarmFactory.loadAlarm(alarm.rowId, context, false).repeatCount);
    }
}
