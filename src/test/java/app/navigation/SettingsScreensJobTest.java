/*
 * Walks PhoneMainActivity's settings screens as a user would, through menu taps and row clicks
 * under Robolectric. The shown, back and open helpers idle the main looper after each step, so
 * fragment transactions have run before the current fragment is read from the container. One test
 * checks that each settings row opens the expected screen type and that a profile's snooze length
 * reaches a new alarm. Another flips the button-position setting and checks the editor's button
 * order. The last sets the snooze button size and checks the height of a ringing screen's button.
 */
package app.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import alarm.list.AlarmDisablerFragment;
import app.alarm.store.AlarmDatabase;
import app.alarm.store.ProfileDao;
import app.alarm2.AlarmFactory;
import app.backup.ItemListFragment;
import app.backup.ProfileEditFragment;
import app.backup.SettingsFragment;
import app.persist.ProfileSaver;
import app.resources2.ViewIds;
import app.screens.MainScreen;
import ringtone.picker.SingleChoiceAdapter;

import com.drabedex.alarmclock.alarm.BaseAlarm;
import com.drabedex.alarmclock.alarmdisabler.RingtoneAlarmDisabler;
import com.drabedex.alarmclock.free.PhoneMainActivity;
import com.drabedex.preference.Preference;
import com.google.android.play.core.appupdate.AppGlobals;
import com.drabedex.ui.picker.number.NumberPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The user opens each settings screen from the main screen's menu and changes settings there. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensJobTest {

    static Fragment shown(PhoneMainActivity activity) {
        // Screen changes are committed as transactions posted to the main looper; without idling,
        // the lookup would return the previous fragment.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(ViewIds.vhtw_bfrDoljjzh);
    }

    /** Presses back and lets the screen change. */
    static void back(PhoneMainActivity activity) {
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a main screen menu item; with row >= 0, then that row of the settings screen it opens. */
    static Fragment open(PhoneMainActivity activity, int menuItem, int row) {
        // Runs the menu item's action as a tap would, with no flags.
        activity.toolbar.getMenu().performIdentifierAction(menuItem, 0);
        if (row >= 0) {
            ((ViewGroup) ((ViewGroup) shown(activity).requireView()).getChildAt(0)).getChildAt(row).performClick();
        }
        return shown(activity);
    }

    @Test
    public void settingsScreensOpenAndProfileSnoozeReachesNewAlarm() throws Exception {
        PhoneMainActivity activity = MainScreen.start();
        // A row of -1 skips the row tap, so only the menu item's own screen opens.
        open(activity, ViewIds.Mlyd_ctkq_AkpiiAyw, -1);
        // checkFragmentType throws unless the fragment manager shows a screen of the given type
        // number; 9 is the number expected for this menu item.
        FragmentFactory.checkFragmentType(9, activity.getSupportFragmentManager());
        back(activity);
        open(activity, ViewIds.Mlyd_ctkq_Snuhxlpz, -1);
        // screens[row] is the type expected after tapping that row of the type-1 list: rows 0 to 4
        // give 7, 8, 10, 11 and 12.
        int[] screens = {7, 8, 10, 11, 12};
        for (int row = 0; row < screens.length; row++) {
            // Each pass first confirms that back has returned to the type-1 list before it taps
            // the next row.
            FragmentFactory.checkFragmentType(1, activity.getSupportFragmentManager());
            Preference item = (Preference) ((ViewGroup) ((ViewGroup) shown(activity).requireView()).getChildAt(0)).getChildAt(row);
            item.performClick();
            // Called only to idle the looper after the tap; the returned fragment is not needed
            // here.
            shown(activity);
            // Throws unless the screen for this row is the one shown; its title is the row's.
            FragmentFactory.checkFragmentType(screens[row], activity.getSupportFragmentManager());
            assertEquals(item.titleView.getText().toString(), activity.getTitle().toString());
            back(activity);
        }

        // A tap on the profile list's row opens the default profile for editing; its snooze becomes 10 minutes.
        ItemListFragment profiles = (ItemListFragment) open(activity, ViewIds.Mlyd_ctkq_Snuhxlpz, 4);
        // The adapter fills in the background. The loop idles and sleeps 20 ms up to 100 times,
        // about two seconds, and stops as soon as an item is there.
        for (int i = 0; i < 100 && profiles.adapter.getCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Measuring and laying out at a fixed 720 by 1000 pixels makes the list create its child
        // views, which getChildAt needs below.
        profiles.listView.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        profiles.listView.layout(0, 0, 720, 1000);
        long defaultId = new ProfileDao(activity).getDefaultProfile().id;
        int row = 0;
        // Walks the adapter positions until the id matches, so the default profile has to be among
        // the listed items.
        while (profiles.adapter.getItem(row).id != defaultId) {
            row++;
        }
        profiles.listView.getChildAt(row).performClick();
        ProfileEditFragment profile = (ProfileEditFragment) shown(activity);
        assertEquals(defaultId, profile.profileId);
        // 10 × 60 × 1000 = 600000 ms, which is ten minutes.
        profile.snoozeLengthPref.setTimeInMillis(10 * 60 * 1000);
        ((MenuItemImpl) profile.saveMenuItem).invoke();
        shadowOf(Looper.getMainLooper()).idle();

        // A new alarm takes the default profile's settings, as the alarm editor applies them.
        BaseAlarm alarm = AlarmFactory.createAlarm(0, activity);
        // save changes the alarm in place, which is why the assertion reads alarm.snoozeInterval
        // from the same object.
        new ProfileSaver(alarm).save(activity);
        assertEquals(10 * 60 * 1000, alarm.snoozeInterval);
    }

    /** Opens the seeded alarm's editor as a list row does after its signing check; true when save is the row's last button. */
    static boolean saveButtonLast(PhoneMainActivity activity) {
        Bundle args = new Bundle();
        // try-with-resources closes the cursor. Column 0 of the first row is taken as the alarm
        // id, so at least one alarm has to be stored.
        try (Cursor alarms = new AlarmDatabase(activity).getAllAlarms2()) {
            assertTrue(alarms.moveToFirst());
            args.putLong("com.drabedex.alarmclock.KEYWORD_AlarmId", alarms.getLong(0));
        }
        args.putInt("com.drabedex.alarmclock.KEYWORD_AlarmType", 0);
        // Opens the editor for alarm type 0 through the screen changer, with the id and type in
        // the bundle the way a list row passes them.
        activity.helper.changer.changeIndexWithBundle(AppGlobals.editorScreenIndex(0), args);
        AlarmDisablerFragment editor = (AlarmDisablerFragment) shown(activity);
        ViewGroup row = (ViewGroup) editor.primaryButton.getParent();
        boolean last = row.indexOfChild(editor.primaryButton) == row.getChildCount() - 1;
        // Save is last exactly when the menu button is first, so the whole row must flip, not just
        // one button.
        assertEquals(last, row.indexOfChild(editor.menuButton) == 0);
        back(activity);
        return last;
    }

    @Test
    public void buttonPositionSettingMirrorsTheEditorButtons() throws Exception {
        PhoneMainActivity activity = MainScreen.start();
        // With the setting at its default, save comes last.
        assertTrue(saveButtonLast(activity));

        SettingsFragment look = (SettingsFragment) open(activity, ViewIds.Mlyd_ctkq_Snuhxlpz, 2);
        look.listPref.performClick();
        RecyclerView choices = look.listPref.recyclerView;
        // The choices' RecyclerView makes view holders only after measure and layout, so this has
        // to come before findViewHolderForAdapterPosition.
        choices.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        choices.layout(0, 0, 720, 1000);
        ((SingleChoiceAdapter.ChoiceViewHolder) choices.findViewHolderForAdapterPosition(1)).textView.performClick();
        back(activity);
        back(activity);

        // After the second choice is picked, save is no longer last.
        assertTrue(!saveButtonLast(activity));
    }

    @Test
    public void snoozeButtonSizeIsStoredAndSizesTheRingingButton() throws Exception {
        PhoneMainActivity activity = MainScreen.start();
        SettingsFragment screen = (SettingsFragment) open(activity, ViewIds.Mlyd_ctkq_Snuhxlpz, 2);
        screen.snoozeButtonSizePref.performClick();
        ((NumberPicker) screen.snoozeButtonSizePref.dialogBuilder.dialog.findViewById(ViewIds.prfNumberPicker_pckNumber)).setSelectedValue(120);
        screen.snoozeButtonSizePref.dialogBuilder.views.positiveButton.performClick();

        // The next ringing screen's snooze button is 120 dp high.
        BaseAlarm alarm = AlarmFactory.createAlarm(0, activity);
        // Inserting the alarm gives it a row id, which goes into the ringing screen's intent
        // together with the alarm data.
        alarm.rowId = new AlarmDatabase(activity).insertRow("alarms", AlarmDatabase.alarmToContentValues(alarm));
        Intent ring = new Intent(activity, RingtoneAlarmDisabler.class).putExtra("KEY_AlarmRawData", alarm)
                .putExtra("com.drabedex.alarmclock.KEYWORD_AlarmId", alarm.rowId);
        RingtoneAlarmDisabler ringing = Robolectric.buildActivity(RingtoneAlarmDisabler.class, ring).setup().get();
        // Converts 120 dp to pixels with the test display's metrics. The int cast drops any
        // fraction, so the expected value is whole pixels.
        assertEquals((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120, ringing.getResources().getDisplayMetrics()),
                ringing.snoozeButton.getMinHeight());
    }
}
