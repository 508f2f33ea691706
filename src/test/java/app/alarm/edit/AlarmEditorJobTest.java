/*
 * Each test starts the phone main screen once through MainScreen.start and reuses it.
 * openEditorFromList inserts a new alarm row and switches the main container to that row's editor
 * through the list controller's screen changer. The tests then drive the editor's tabs, the
 * snooze-count dialog, Save (primaryButton), Back, the rate dialog, a deleted row and the
 * sunrise/sunset dialog. They check which fragment fills the main container and what was stored.
 * idle() drains the main looper after each action so that posted transactions and dialogs have
 * happened before any assertion.
 */
package app.alarm.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.drabedex.alarmclock.alarm.BaseAlarm;
import com.drabedex.alarmclock.free.AlarmClockFreeApplication;
import com.drabedex.alarmclock.free.PhoneMainActivity;
import com.drabedex.preference.SunriseSunsetPreference;
import com.drabedex.preference.TimePreferenceV2;
import com.drabedex.ui.picker.number.NumberPicker;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.timepicker.MaterialTimePicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Calendar;

import alarm.list.AlarmDisablerFragment;
import alarm.list.AlarmListFragment;
import app.alarm.store.AlarmDatabase;
import app.alarm2.AlarmFactory;
import app.resources2.ViewIds;
import app.screens.MainScreen;

/** The alarm editor as the main screen's list opens it: its tabs, Save and Back, snooze count, rate prompt. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AlarmClockFreeApplication.class)
public class AlarmEditorJobTest {
    /** The add menu's kinds: everyday, work days, cyclic, any days, timer, quick. */
    private static final int[] KINDS = {0, 1, 7, 8, 9, 10};

    /**
     * JUnit 4 makes a new instance for each test, so main is null at the start of every test.
     * editedRowId always holds the row inserted by the latest openEditorFromList call.
     */
    private PhoneMainActivity main;
    private long editedRowId;

    /**
     * Runs every task queued on the main looper. Without it, fragment transactions and dialogs
     * posted by clicks would not yet have taken effect.
     */
    private static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The fragment currently filling the main container. Its type tells the list apart from the
     * editor.
     */
    private Fragment shown() {
        return main.getSupportFragmentManager().findFragmentById(ViewIds.vhtw_bfrDoljjzh);
    }

    /**
     * The main screen's list, then the editor of a saved alarm of this kind, opened as a row tap
     * opens it after the row's signature and expiry checks.
     */
    private AlarmDisablerFragment openEditorFromList(int type) throws Exception {
        // Only the first call in a test starts the screen. Later calls reuse it, so each call adds
        // one more row to the same database.
        if (main == null) {
            app.alarm.store.AlarmDatabaseHelper.instance = null; // an earlier test's database helper would stay open
            main = MainScreen.start();
        }
        // The cast requires the list to be showing. Every caller returns to the list with Save or
        // Back before opening the editor again.
        AlarmListFragment list = (AlarmListFragment) shown();
        BaseAlarm alarm = AlarmFactory.createAlarm(type, main);
        alarm.flags.setFlag(1, true);
        // insertRow writes the alarm's ContentValues straight into "alarms" and returns the new
        // row id. That id goes into the editor's arguments.
        editedRowId = new AlarmDatabase(main).insertRow("alarms", AlarmDatabase.alarmToContentValues(alarm));
        Bundle args = new Bundle(2);
        args.putLong("com.drabedex.alarmclock.KEYWORD_AlarmId", editedRowId);
        args.putInt("com.drabedex.alarmclock.KEYWORD_AlarmType", type);
        // editorScreenIndex(type) chooses the editor screen for the kind. The bundle carries the
        // row id and type, just as a row tap does.
        list.getController().changer.changeIndexWithBundle(com.google.android.play.core.appupdate.AppGlobals.editorScreenIndex(type), args);
        idle();
        return (AlarmDisablerFragment) shown();
    }

    @Test
    public void editorFromTheListOpensTheTimePickerAndEveryTab() throws Exception {
        for (int type : KINDS) {
            AlarmDisablerFragment editor = openEditorFromList(type);
            AlarmEditBaseFragment edit = (AlarmEditBaseFragment) editor.pagerAdapter.fragments.get(0);
            // With default settings the time row is the material clock; a timer has no time row.
            if (!edit.alarm.isTimer()) {
                // Clicking the time row must show a MaterialTimePicker under the tag
                // "time_preference" in the activity's fragment manager.
                assertTrue(edit.activeTimePreference instanceof TimePreferenceV2);
                edit.activeTimePreference.performClick();
                idle();
                assertTrue(main.getSupportFragmentManager().findFragmentByTag("time_preference") instanceof MaterialTimePicker);
            }
            TabLayout tabs = editor.requireView().findViewById(ViewIds.lhn_mtnmAvsan_iykLlhwky);
            // Tabs 1, 2 and 3 are clicked in order, so the pager must end on item 3.
            for (int i = 1; i < 4; i++) {
                tabs.getTabAt(i).view.performClick();
                idle();
            }
            assertEquals(3, editor.viewPager.getCurrentItem());
            // The dismiss page lists ringtone, math problem and "1, 2, 3" under their dismiss ids.
            app.alarm.edit.AlarmDisablerFragment dismiss = (app.alarm.edit.AlarmDisablerFragment) editor.pagerAdapter.fragments.get(1);
            assertEquals("[0, 4, 5]", Arrays.toString(dismiss.disablerTypePref.getEntryValues()));
            assertTrue(editor.pagerAdapter.fragments.get(3) instanceof SnoozeSettingsFragment);
            // Back must return to the list on each pass, because the next openEditorFromList casts
            // the shown fragment to the list.
            main.onBackPressed();
            idle();
            assertTrue(shown() instanceof AlarmListFragment);
        }
    }

    @Test
    public void snoozeCountChangedOnItsPageIsSaved() throws Exception {
        AlarmDisablerFragment editor = openEditorFromList(0);
        TabLayout tabs = editor.requireView().findViewById(ViewIds.lhn_mtnmAvsan_iykLlhwky);
        tabs.getTabAt(3).view.performClick();
        idle();
        SnoozeSettingsFragment snooze = (SnoozeSettingsFragment) editor.pagerAdapter.fragments.get(3);
        // Opens the count dialog, sets 5 on the number picker found in it and confirms with the
        // positive button. Save then writes the row, which is reloaded below.
        snooze.snoozeCountPicker.performClick();
        ((NumberPicker) snooze.snoozeCountPicker.dialogBuilder.dialog.findViewById(ViewIds.prfNumberPicker_pckNumber)).setSelectedValue(5);
        snooze.snoozeCountPicker.dialogBuilder.views.positiveButton.performClick();
        idle();
        editor.primaryButton.performClick();
        idle();
        assertTrue(shown() instanceof AlarmListFragment);
        assertEquals(5, AlarmFactory.loadAlarm(editedRowId, main, false).snoozeCount);
    }

    @Test
    public void snoozeCountAboveSevenFallsBackToTheLastAcceptedOne() throws Exception {
        AlarmDisablerFragment editor = openEditorFromList(0);
        TabLayout tabs = editor.requireView().findViewById(ViewIds.lhn_mtnmAvsan_iykLlhwky);
        tabs.getTabAt(3).view.performClick();
        idle();
        SnoozeSettingsFragment snooze = (SnoozeSettingsFragment) editor.pagerAdapter.fragments.get(3);
        // Two confirmations are made in turn: first 5, which is accepted, then 9.
        for (int count : new int[]{5, 9}) {
            snooze.snoozeCountPicker.performClick();
            ((NumberPicker) snooze.snoozeCountPicker.dialogBuilder.dialog.findViewById(ViewIds.prfNumberPicker_pckNumber)).setSelectedValue(count);
            snooze.snoozeCountPicker.dialogBuilder.views.positiveButton.performClick();
            idle();
        }
        // 9 needs the stored flag, so the picker goes back to 5, the count accepted before.
        assertEquals(5, snooze.snoozeCountPicker.getValue());
        // Save must store the accepted 5, not the rejected 9.
        editor.primaryButton.performClick();
        idle();
        assertEquals(5, AlarmFactory.loadAlarm(editedRowId, main, false).snoozeCount);
    }

    @Test
    public void saveAndBackReturnToTheList() throws Exception {
        // For each kind, Save must return to the list. A second row is then opened and left with
        // Back, so each pass adds two rows.
        for (int type : KINDS) {
            AlarmDisablerFragment editor = openEditorFromList(type);
            editor.primaryButton.performClick();
            idle();
            assertTrue(shown() instanceof AlarmListFragment);
            openEditorFromList(type);
            main.onBackPressed();
            idle();
            assertTrue(shown() instanceof AlarmListFragment);
        }
    }

    /**
     * Returns the first appcompat AlertDialog that ShadowDialog recorded as shown, or null. The
     * tests reset ShadowDialog beforehand so only dialogs from the current Back are counted.
     */
    private static androidx.appcompat.app.AlertDialog rateDialog() {
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof androidx.appcompat.app.AlertDialog) {
                return (androidx.appcompat.app.AlertDialog) dialog;
            }
        }
        return null;
    }

    @Test
    public void ratePromptShowsOnlyWhenDue() throws Exception {
        // The cyclic editor's Back goes through the rate prompt.
        openEditorFromList(7);
        ShadowDialog.reset();
        main.onBackPressed();
        idle();
        assertTrue(shown() instanceof AlarmListFragment);
        androidx.appcompat.app.AlertDialog rate = rateDialog();
        assertTrue(rate.isShowing());
        // The prompt is declined with its negative button. The second Back, after a fresh reset,
        // must then show no such dialog.
        rate.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        ShadowDialog.reset();
        openEditorFromList(7);
        main.onBackPressed();
        idle();
        assertTrue(shown() instanceof AlarmListFragment);
        assertEquals(null, rateDialog());
    }

    @Test
    public void editorOfADeletedAlarmOpensWithoutCrashing() throws Exception {
        openEditorFromList(0);
        main.onBackPressed();
        idle();
        AlarmListFragment list = (AlarmListFragment) shown();
        // The row is deleted after the list has shown it. The editor is then reopened for the same
        // id along the same route as openEditorFromList.
        new AlarmDatabase(main).deleteAlarm(editedRowId);
        Bundle args = new Bundle(2);
        args.putLong("com.drabedex.alarmclock.KEYWORD_AlarmId", editedRowId);
        args.putInt("com.drabedex.alarmclock.KEYWORD_AlarmType", 0);
        list.getController().changer.changeIndexWithBundle(com.google.android.play.core.appupdate.AppGlobals.editorScreenIndex(0), args);
        idle();
        // The row's alarm was deleted meanwhile: the editor opens without pages and Save does nothing.
        ((AlarmDisablerFragment) shown()).primaryButton.performClick();
        idle();
        main.onBackPressed();
        idle();
        assertTrue(shown() instanceof AlarmListFragment);
    }

    @Test
    public void sunTimeDialogStaysUsableWhereTheSunNeitherRisesNorSets() throws Exception {
        AlarmDisablerFragment editor = openEditorFromList(0);
        SunriseSunsetPreference sun = ((AlarmEditBaseFragment) editor.pagerAdapter.fragments.get(0)).sunrisePreference;
        // This is June 21 of the current year, keeping the current time of day.
        Calendar midsummer = Calendar.getInstance();
        midsummer.set(Calendar.MONTH, Calendar.JUNE);
        midsummer.set(Calendar.DAY_OF_MONTH, 21);
        sun.setCalendar(midsummer.getTimeInMillis());
        sun.performClick();
        idle();
        // Longyearbyen at midsummer: no dawn, sunrise, sunset or dusk.
        sun.latitudeEdit.setText("78.22");
        sun.longitudeEdit.setText("15.65");
        // Typing the coordinates must already switch selectedOption to NONE, with no idling.
        assertEquals(SunriseSunsetPreference.SunriseSunsetOption.NONE, sun.selectedOption);
        // The timer option is chosen and the dialog confirmed, so the reopened dialog starts from
        // that saved choice.
        sun.timerButton.performClick();
        sun.dialogBuilder.views.positiveButton.performClick();
        idle();
        sun.performClick();
        idle();
        assertTrue(sun.dialogBuilder.isShowing());
        // Reopened, sunset still has no time there and can't be picked.
        assertFalse(sun.radioButtons[2].isEnabled());
    }
}
