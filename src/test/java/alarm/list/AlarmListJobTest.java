/*
 * Drives the main screen's alarm list, the selection screen, the bar menu and the rate dialog
 * under Robolectric, using alarms written straight into AlarmDatabase. The list loads in the
 * background, so the tests poll the main looper until the adapter holds the expected count. They
 * then measure and lay out the views at fixed sizes, so that rows and buttons exist to be clicked
 * and read. The two NATIVE graphics tests use a 360x640dp xhdpi screen, which is laid out as
 * 720x1280 pixels.
 */
package alarm.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.ActionMenuView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.alarm.days.DeleteAlarmDialogFragment;
import app.alarm.list.AlarmViewHolder;
import app.alarm.store.AlarmDatabase;
import app.alarm.store.AlarmDatabaseHelper;
import app.alarm2.AlarmFactory;
import app.resources2.ViewIds;
import app.screens.MainScreen;

import com.drabedex.alarmclock.alarm.BaseAlarm;
import com.drabedex.alarmclock.free.PhoneAlarmListActivity;
import com.drabedex.alarmclock.free.PhoneMainActivity;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

/** Main screen list: the user sees the alarms they added, turns one off and deletes one. */
@RunWith(RobolectricTestRunner.class)
public class AlarmListJobTest {

    @Before
    public void freshDatabase() {
        // The database helper is process-wide: each test starts from its own fresh database.
        AlarmDatabaseHelper.instance = null;
    }

    /**
     * The clock time is taken hoursAhead hours from now: at 23:30 with 2 hours ahead, setTime gets
     * hour 1 and minute 30. The label is how the tests tell alarms apart.
     */
    private static void addAlarm(FragmentActivity context, String label, int hoursAhead) throws Exception {
        Calendar at = Calendar.getInstance();
        at.add(Calendar.HOUR_OF_DAY, hoursAhead);
        BaseAlarm alarm = AlarmFactory.createAlarm(0, context);
        alarm.label = label;
        alarm.setTime(at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE), context, false);
        // The row goes straight into the database, so the list shows it only after reloadAlarms.
        new AlarmDatabase(context).insertAlarm(alarm);
    }

    /** Lets the loader's background load finish until the list holds count alarms. */
    private static List<BaseAlarm> waitForAlarms(AlarmListFragment list, int count) throws Exception {
        List<BaseAlarm> alarms = new ArrayList<>();
        // Waits at most 100 rounds with a 20 ms sleep, about two seconds. If the count is never
        // reached, the alarms found last are returned and the caller's size check fails.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            alarms.clear();
            // Only BaseAlarm entries count; any other entries in the adapter's items are skipped.
            for (Object item : list.alarmAdapter.items) {
                if (item instanceof BaseAlarm) {
                    alarms.add((BaseAlarm) item);
                }
            }
            if (alarms.size() == count) {
                break;
            }
            Thread.sleep(20);
        }
        RecyclerView rows = list.recyclerView;
        // A fixed 1080x4000 layout gives the RecyclerView room to bind every row, and
        // findViewHolderForItemId needs the rows bound.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 4000);
        return alarms;
    }

    private static AlarmViewHolder row(AlarmListFragment list, BaseAlarm alarm) {
        // Finds the holder whose adapter item id equals the alarm's rowId; the result is null for
        // a row that is not bound.
        return (AlarmViewHolder) list.recyclerView.findViewHolderForItemId(alarm.rowId);
    }

    @Test
    public void userSeesTurnsOffAndDeletesAlarms() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Allowing exact alarms means that turning an alarm on or off changes what the shadow
        // AlarmManager holds.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        PhoneMainActivity activity = MainScreen.start();
        AlarmListFragment list = (AlarmListFragment) activity.getSupportFragmentManager().findFragmentById(ViewIds.vhtw_bfrDoljjzh);

        // The fresh install's seeded 8:00 alarm is removed first; then two alarms are saved, as
        // the editor saves them, and the list is loaded again on return.
        AlarmDatabase db = new AlarmDatabase(activity);
        // Column 0 of each row is passed to deleteAlarm as the row id, which empties the list
        // before the test's own alarms are added.
        try (android.database.Cursor seeded = db.getAllAlarms2()) {
            while (seeded.moveToNext()) {
                db.deleteAlarm(seeded.getLong(0));
            }
        }
        addAlarm(activity, "Work", 1);
        addAlarm(activity, "Gym", 2);
        list.reloadAlarms();

        // Both alarms are listed, switched on.
        List<BaseAlarm> shown = waitForAlarms(list, 2);
        assertEquals(2, shown.size());
        // The load order is not assumed; the two alarms are told apart by label.
        BaseAlarm work = shown.get(0).label.equals("Work") ? shown.get(0) : shown.get(1);
        BaseAlarm gym = work == shown.get(0) ? shown.get(1) : shown.get(0);
        assertEquals("Work", row(list, work).labelView.getText().toString());
        // Before any tap, the row's enabledBox must be checked.
        assertTrue(row(list, work).enabledBox.isChecked());

        // Turning "Work" off takes it out of the schedule: the next set alarm is "Gym".
        row(list, work).enabledBox.performClick();
        // This is the earliest alarm set in the shadow AlarmManager. With Work off it must belong
        // to Gym, so its trigger time is compared with gym.snoozeTime.
        ShadowAlarmManager.ScheduledAlarm next = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertEquals(gym.snoozeTime, next.getTriggerAtMs());
        // The alarm is reloaded from the database, and flag 1 must be gone, which shows the off
        // state was saved and not only shown on screen.
        assertFalse(AlarmFactory.loadAlarm(work.rowId, context, false).flags.hasFlag(1));

        // Deleting "Gym" asks first; confirming removes it from the list.
        row(list, gym).menuButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The confirmation is looked up by its tag "n" once the menu button's click has been
        // idled.
        DeleteAlarmDialogFragment confirm = (DeleteAlarmDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("n");
        confirm.dialogBuilder.views.positiveButton.performClick();

        // The delete reloads the list, and waiting for a single alarm shows that Gym is gone while
        // Work stays, still switched off.
        shown = waitForAlarms(list, 1);
        assertEquals(1, shown.size());
        assertEquals("Work", shown.get(0).label);
        assertFalse(row(list, shown.get(0)).enabledBox.isChecked());
    }

    @Test
    public void selectionScreenSelectsAllAndClears() throws Exception {
        PhoneMainActivity activity = MainScreen.start();
        AlarmListFragment list = listWithTwoAlarms(activity);

        // The list's menu opens the selection screen.
        list.bottomAppBar.getMenu().performIdentifierAction(ViewIds.cvzujqwMqxm_esacclAuihrl, 0);
        // The menu action starts the selection screen by intent. That intent is taken here and
        // used to build PhoneAlarmListActivity, because Robolectric does not start it on its own.
        Intent select = shadowOf(activity).getNextStartedActivity();
        ActivityController<PhoneAlarmListActivity> controller = Robolectric.buildActivity(PhoneAlarmListActivity.class, select).setup();
        PhoneAlarmListActivity screen = controller.get();
        // Polls the same way waitForAlarms does, up to 100 rounds of 20 ms, until two alarms are
        // loaded.
        for (int i = 0; i < 100 && screen.adapter.items.stream().filter(o -> o instanceof BaseAlarm).count() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Laying out the whole window at 1080x1920 gives the select-all and clear controls a
        // height, which shows they are part of the layout.
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        assertTrue(screen.selectAllLayout.getHeight() > 0);
        assertTrue(screen.clearLayout.getHeight() > 0);

        assertEquals(2, screen.adapter.items.stream().filter(o -> o instanceof BaseAlarm).count());
        // After select all, every alarm's rowId must be in selectedIds.
        screen.selectAllLayout.performClick();
        for (Object item : screen.adapter.items) {
            if (item instanceof BaseAlarm) {
                assertTrue(screen.adapter.selectedIds.contains(((BaseAlarm) item).rowId));
            }
        }
        // Clear must leave selectedIds empty.
        screen.clearLayout.performClick();
        assertEquals(0, screen.adapter.selectedIds.size());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void mainScreenShowsTheListAboveTheBanner() throws Exception {
        PhoneMainActivity activity = MainScreen.start();
        View screen = activity.getWindow().getDecorView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 720, 1280);
        // The laid-out window is drawn into a 720x1280 bitmap and written to
        // target/main-screen.png, so the screen can be looked at after the run.
        Bitmap png = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(png));
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            png.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The banner is 50dp (100 px at xhdpi) high; the list takes the rest below the toolbar.
        View banner = activity.findViewById(ViewIds.vhtw_bfrSvamjbvSnwlaijtk);
        View list = activity.findViewById(ViewIds.vhtw_bfrDoljjzh);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(100, banner.getHeight());
        // More than 900 of the 1280 px must go to the list.
        assertTrue(list.getHeight() > 900);
        // The container must hold the list fragment, not some other screen.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(ViewIds.vhtw_bfrDoljjzh) instanceof AlarmListFragment);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void listMenuOpensFromItsButtonBesideTheAddButton() throws Exception {
        PhoneMainActivity activity = MainScreen.start();
        AlarmListFragment list = listWithTwoAlarms(activity);
        View screen = activity.getWindow().getDecorView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 720, 1280);

        // The bar's menu button, "More options", is found as laid out; no view of its menu lies
        // under the add button.
        ArrayList<View> found = new ArrayList<>();
        // The overflow button is found by the AppCompat overflow content description, so the
        // search depends on that string and not on a view id.
        list.bottomAppBar.findViewsWithText(found, activity.getString(androidx.appcompat.R.string.abc_action_menu_overflow_description),
                View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        View overflow = found.get(0);
        // The parent ActionMenuView holds the bar's menu views. The visible rectangle of each of
        // them must not overlap the add button's.
        ActionMenuView menu = (ActionMenuView) overflow.getParent();
        Rect add = new Rect();
        list.addButton.getGlobalVisibleRect(add);
        for (int i = 0; i < menu.getChildCount(); i++) {
            Rect item = new Rect();
            // getGlobalVisibleRect returns true only for a view with some part visible, so every
            // menu view must be on screen.
            assertTrue(menu.getChildAt(i).getGlobalVisibleRect(item));
            assertFalse(Rect.intersects(add, item));
        }

        // The add button opens the kind chooser.
        list.addButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow kinds = shadowOf(activity.getApplication()).getLatestPopupWindow();
        // The first entry in the chooser popup must be the item with id Mlyd_qiwAvsan_Qsrjv.
        assertEquals(ViewIds.Mlyd_qiwAvsan_Qsrjv, ((MenuItem) ((ListView) kinds.getContentView()).getItemAtPosition(0)).getItemId());
        // Dismissed so that the next getLatestPopupWindow returns the overflow menu.
        kinds.dismiss();

        // A tap on the menu button opens the menu; its "alarms off" opens that screen.
        overflow.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView items = (ListView) shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
        // Only the menu's laid-out children are searched, and the one whose item id is
        // cvzujqwMqxm_uiglOmqAtqwfe is clicked.
        for (int i = 0; i < items.getChildCount(); i++) {
            if (((MenuItem) items.getItemAtPosition(i)).getItemId() == ViewIds.cvzujqwMqxm_uiglOmqAtqwfe) {
                items.performItemClick(items.getChildAt(i), i, 0);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        // After idling, the container must hold AlarmTurnOffFragment.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(ViewIds.vhtw_bfrDoljjzh) instanceof AlarmTurnOffFragment);
    }

    @Test
    public void rateOpensTheStoreWebPageWhenNoStoreAppIsInstalled() throws Exception {
        PhoneMainActivity activity = MainScreen.start();
        // No app opens market: links; a browser opens the store's web page.
        shadowOf(activity.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName()));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        // A browser is registered for exactly this web URL, so of the two links only the web one
        // can resolve.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);

        // The rate menu item opens a dialog, and its positive button starts the store link.
        shadowOf(activity).clickMenuItem(ViewIds.Mlyd_ctkq_RjusAny);
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Uri equality compares the whole string, so the started data must be the web URL with
        // nothing added after the package name.
        assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }

    /** The main screen's list once it shows its default alarm and an added "Work" alarm. */
    private static AlarmListFragment listWithTwoAlarms(PhoneMainActivity activity) throws Exception {
        // The seeded default alarm is not deleted here, unlike in the first test, so it counts as
        // one of the two alarms the wait expects.
        AlarmListFragment list = (AlarmListFragment) activity.getSupportFragmentManager().findFragmentById(ViewIds.vhtw_bfrDoljjzh);
        addAlarm(activity, "Work", 1);
        list.reloadAlarms();
        waitForAlarms(list, 2);
        return list;
    }
}
