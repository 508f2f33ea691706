package app.navigation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.os.Looper;

import androidx.appcompat.view.menu.MenuItemImpl;

import app.alarm.store.AlarmDatabase;
import app.alarm.store.ProfileDao;
import app.backup.SettingsFragment;
import app.alarm2.AlarmFactory;
import app.backup.ProfileEditFragment;
import app.persist.ProfileSaver;
import app.resources2.ViewIds;

import com.drabedex.alarmclock.alarm.BaseAlarm;
import com.drabedex.alarmclock.alarmdisabler.RingtoneAlarmDisabler;
import com.drabedex.alarmclock.free.PhoneMainActivity;
import com.drabedex.ui.picker.number.NumberPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The user opens each settings screen from the main screen and changes the default profile. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensJobTest {

    @Test
    public void settingsScreensOpenAndProfileSnoozeReachesNewAlarm() throws Exception {
        PhoneMainActivity activity = Robolectric.buildActivity(PhoneMainActivity.class).setup().get();
        for (int index : new int[]{1, 7, 8, 9, 10, 11, 12}) {
            activity.helper.changer.changeIndex(index);
            shadowOf(Looper.getMainLooper()).idle();
            // Throws unless the screen for this index is the one shown.
            FragmentFactory.checkFragmentType(index, activity.getSupportFragmentManager());
        }

        // The profile list opens the default profile for editing; its snooze becomes 10 minutes.
        Bundle edit = new Bundle();
        edit.putLong("KEY_ProfileId", new ProfileDao(activity).getDefaultProfile().id);
        activity.helper.changer.changeIndexWithBundle(13, edit);
        shadowOf(Looper.getMainLooper()).idle();
        FragmentFactory.checkFragmentType(13, activity.getSupportFragmentManager());
        ProfileEditFragment profile = (ProfileEditFragment) activity.getSupportFragmentManager().findFragmentById(ViewIds.vhtw_bfrDoljjzh);
        profile.snoozeLengthPref.setTimeInMillis(10 * 60 * 1000);
        ((MenuItemImpl) profile.saveMenuItem).invoke();
        shadowOf(Looper.getMainLooper()).idle();

        // A new alarm takes the default profile's settings, as the alarm editor applies them.
        BaseAlarm alarm = AlarmFactory.createAlarm(0, activity);
        new ProfileSaver(alarm).save(activity);
        assertEquals(10 * 60 * 1000, alarm.snoozeInterval);
    }

    @Test
    public void snoozeButtonSizeIsStoredAndSizesTheRingingButton() throws Exception {
        PhoneMainActivity activity = Robolectric.buildActivity(PhoneMainActivity.class).setup().get();
        activity.helper.changer.changeIndex(10);
        shadowOf(Looper.getMainLooper()).idle();
        SettingsFragment screen = (SettingsFragment) activity.getSupportFragmentManager().findFragmentById(ViewIds.vhtw_bfrDoljjzh);
        screen.snoozeButtonSizePref.performClick();
        ((NumberPicker) screen.snoozeButtonSizePref.dialogBuilder.dialog.findViewById(ViewIds.prfNumberPicker_pckNumber)).setSelectedValue(120);
        screen.snoozeButtonSizePref.dialogBuilder.views.positiveButton.performClick();

        // The next ringing screen's snooze button is 120 dp high.
        BaseAlarm alarm = AlarmFactory.createAlarm(0, activity);
        alarm.rowId = new AlarmDatabase(activity).insertRow("alarms", AlarmDatabase.alarmToContentValues(alarm));
        Intent ring = new Intent(activity, RingtoneAlarmDisabler.class).putExtra("KEY_AlarmRawData", alarm)
                .putExtra("com.drabedex.alarmclock.KEYWORD_AlarmId", alarm.rowId);
        RingtoneAlarmDisabler ringing = Robolectric.buildActivity(RingtoneAlarmDisabler.class, ring).setup().get();
        assertEquals((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120, ringing.getResources().getDisplayMetrics()),
                ringing.snoozeButton.getMinHeight());
    }
}
