/*
 * Covers the backup and restore paths. It copies the alarm database to a cache file and restores
 * it, imports legacy XML, refuses broken XML, and runs a Drive upload and download through
 * DriveSession. It also drives the backup screen opened from the main screen's menu.
 * MediaProvider, registered under the authority "media", serves content URIs as cache files.
 * Before each test the database helper singleton is cleared.
 */
package app.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import app.alarm.days.InfoDialogFragment;
import app.alarm.days.LicenseCheckFragment;
import app.resources2.ViewIds;
import app.screens.MainScreen;
import com.drabedex.alarmclock.free.AlarmClockFreeApplication;
import com.drabedex.alarmclock.free.PhoneMainActivity;

import com.drabedex.alarmclock.alarm.BaseAlarm;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import app.alarm.store.AlarmColumns;
import app.alarm.store.AlarmDatabase;
import app.alarm.store.AlarmDatabaseHelper;
import app.alarm.store.ProfileDao;
import app.alarm2.AlarmFactory;
import app.backup2.AlarmBackupImporter;
import app.backup2.BackupHelper;
import app.backup2.BackupResult;
import app.backup2.BackupStreamHolder;
import app.backup2.StorageLocation;
import app.datastore.BackupRestorer;
import app.drive.backup.DriveSession;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BackupRestoreTest {

    /** MediaStore as the backup code writes to it: each inserted entry is a file in the cache. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Counts inserts: the first insert returns the URI with id 1, which is the id the
         * file-restore test later hands back as the picked file.
         */
        private long next;

        @Override public boolean onCreate() { return true; }
        @Override public Uri insert(Uri uri, ContentValues values) { return ContentUris.withAppendedId(uri, ++next); }
        /**
         * A URI maps to the cache file "media-<last path segment>". Opening it read-only throws
         * FileNotFoundException when nothing has been written there.
         */
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            File file = new File(getContext().getCacheDir(), "media-" + uri.getLastPathSegment());
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
        }
        /**
         * Queries return no cursor, and deletes and updates change nothing, reporting 0 rows.
         */
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return "application/octet-stream"; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void freshDatabase() {
        // The helper is a process-wide singleton; each test gets its own application and files.
        AlarmDatabaseHelper.instance = null;
    }

    /** Opens the backup screen from the main screen's menu and its first row, as the user does. */
    private static BackupRestoreFragment openBackupScreen(PhoneMainActivity activity) {
        // performIdentifierAction runs the menu item as a tap would. The first row inside the
        // opened fragment's view is then clicked to reach the backup screen.
        activity.toolbar.getMenu().performIdentifierAction(ViewIds.Mlyd_ctkq_Snuhxlpz, 0);
        ShadowLooper.idleMainLooper();
        ViewGroup rows = (ViewGroup) ((ViewGroup) activity.getSupportFragmentManager().findFragmentById(ViewIds.vhtw_bfrDoljjzh).requireView()).getChildAt(0);
        rows.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        return (BackupRestoreFragment) activity.getSupportFragmentManager().findFragmentById(ViewIds.vhtw_bfrDoljjzh);
    }

    /**
     * Each row becomes its columns joined by '|', in _id order, so two lists compare row by row.
     * Blobs are turned into strings, and SQL NULL appears as "null".
     */
    private static List<String> alarmRows(FragmentActivity activity) {
        List<String> rows = new ArrayList<>();
        Cursor c = AlarmDatabaseHelper.getInstance(activity).getReadableDatabase().query("alarms", AlarmColumns.COLUMNS, null, null, null, null, "_id");
        while (c.moveToNext()) {
            StringBuilder row = new StringBuilder();
            for (int i = 0; i < c.getColumnCount(); i++) {
                // Blob columns are turned into text here, so two rows with equal bytes give equal
                // strings.
                row.append(c.getType(i) == Cursor.FIELD_TYPE_BLOB ? new String(c.getBlob(i)) : c.getString(i)).append('|');
            }
            rows.add(row.toString());
        }
        c.close();
        return rows;
    }

    @Test
    public void alarmsBackedUpFromTheBackupScreenAreDeletedAndRestoredEqual() throws Exception {
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AlarmDatabase db = new AlarmDatabase(activity);
        BaseAlarm everyday = AlarmFactory.createAlarm(0, activity);
        // A non-default time on the everyday alarm makes the restore prove it keeps field values.
        everyday.setTime(6, 45, activity, false);
        db.insertAlarm(everyday);
        db.insertAlarm(AlarmFactory.createAlarm(2, activity));
        List<String> before = alarmRows(activity);
        // A new database seeds its default 8:00 alarm, so the two inserted alarms make three rows.
        assertEquals(3, before.size());

        // What the screen's Drive alarms backup does before uploading: the database into a cache file.
        File file = new File(BackupHelper.getCachePath(activity, "cac_-_alarms_database.dat"));
        // backupToFile needs both the holder's path and its open output stream to be set.
        BackupStreamHolder holder = new BackupStreamHolder();
        holder.backupPath = file.getPath();
        holder.outputStream = new FileOutputStream(file);
        assertTrue(BackupHelper.backupToFile(holder, activity).success);

        // The rows are deleted straight through SQLite, so the restore starts from an empty table.
        AlarmDatabaseHelper.getInstance(activity).getWritableDatabase().delete("alarms", null, null);
        assertTrue(alarmRows(activity).isEmpty());

        // On failure the restore result's message becomes the assertion text.
        BackupResult restored = BackupRestorer.restoreBackup(new FileInputStream(file), file.getPath(), StorageLocation.SD_CARD, activity);
        assertTrue(restored.message, restored.success);
        // The compared strings include _id, so the restored rows must come back with their
        // original ids as well as their values.
        assertEquals(before, alarmRows(activity));
    }

    @Test
    public void legacyXmlBackupRestoresTheDefaultProfileThatNewAlarmsUse() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The old XML format that AlarmBackupImporter reads (the code has no writer of it left).
        String xml = "<caynaxalarmclock><profile><name>Default</name><ringtone>CODE_default_alarm</ringtone>"
                + "<volume>40</volume><flag>2</flag><settings_flag>2048</settings_flag><length>120000</length>"
                + "<snooze_length>600000</snooze_length><snooze_count>2</snooze_count><_id>1</_id></profile></caynaxalarmclock>";
        // The single <profile> element supplies the default profile's snooze length of 600000 and
        // volume of 40.
        BackupResult result = AlarmBackupImporter.importBackup(new ByteArrayInputStream(xml.getBytes()), "old.xml", StorageLocation.SD_CARD, activity);
        assertTrue(result.message, result.success);

        ProfileDao profiles = new ProfileDao(activity);
        BaseAlarm alarm = AlarmFactory.createAlarm(0, activity);
        // A new alarm takes the imported default profile through applyData, which is how new
        // alarms pick up profile values.
        alarm.applyData(profiles.getDefaultProfile());
        assertEquals(600000, alarm.snoozeInterval);
        assertEquals(40, alarm.maxVolume);
    }

    @Test
    public void legacyXmlBackupWithAQuickAlarmFirstStoresNoQuickDataInTheNextAlarm() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Both alarms share these tags, so the only difference between them is the first one's
        // type and its quickAlarmDays.
        String common = "<volume>80</volume><time>0</time><length>60000</length><ringtone>CODE_default_alarm</ringtone>"
                + "<snooze_time>0</snooze_time><snooze_length>600000</snooze_length><snooze_count>2</snooze_count>"
                + "<snooze_count_left>2</snooze_count_left><flag>1</flag><disabler>0</disabler>"
                + "<start_volume>40</start_volume><increasing_time>30000</increasing_time><profile>-1</profile>";
        String xml = "<caynaxalarmclock>"
                + "<alarm><type>5</type><message>Quick</message><hour>7</hour><minutes>0</minutes><days>0</days>"
                + "<repeat>0</repeat><quickAlarmDays>0</quickAlarmDays>" + common + "</alarm>"
                + "<alarm><type>0</type><message>Daily</message><hour>6</hour><minutes>30</minutes><days>0</days>"
                + "<repeat>0</repeat>" + common + "</alarm></caynaxalarmclock>";
        BackupResult result = AlarmBackupImporter.importBackup(new ByteArrayInputStream(xml.getBytes()), "old.xml", StorageLocation.SD_CARD, activity);
        assertTrue(result.message, result.success);

        // The quick alarm is imported first. The later "Daily" alarm's data_v2 must hold nothing
        // carried over from it.
        Cursor c = AlarmDatabaseHelper.getInstance(activity).getReadableDatabase().query("alarms", new String[]{"data_v2"}, "message = ?", new String[]{"Daily"}, null, null, null);
        assertTrue(c.moveToFirst());
        String dailyData = c.getString(0);
        c.close();
        assertEquals("", dailyData);
    }

    @Test
    public void brokenBackupFileIsRefused() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The XML is cut off after an open <alarm>, so parsing fails. The message must end with a
        // space followed by the given path.
        BackupResult result = AlarmBackupImporter.importBackup(new ByteArrayInputStream("<caynaxalarmclock><alarm>".getBytes()), "/x/broken.xml", StorageLocation.SD_CARD, activity);
        assertFalse(result.success);
        assertTrue(result.message.endsWith(" /x/broken.xml"));
    }

    @Test
    public void driveUploadsListsAndDownloadsThroughTheStandIn() throws Exception {
        // A new temporary directory under this property keeps files from earlier runs out of the
        // session's lookups.
        System.setProperty("drive.standin.dir", Files.createTempDirectory("drive").toString());
        GoogleSignIn.setSignedInAccount(new GoogleSignInAccount("user@example.org"));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DriveSession session = new DriveSession();
        session.activity = activity;
        session.appName = "test";
        // Runnable::run does the session's work on the calling thread. Callbacks go through the
        // main-looper handler, which is why each step idles the looper before checking.
        session.executor = Runnable::run;
        session.handler = new Handler(Looper.getMainLooper());
        File content = new File(activity.getCacheDir(), "upload.dat");
        Files.write(content.toPath(), "alarms".getBytes());
        // The lambdas record their results in array slots because they cannot assign local
        // variables.
        boolean[] done = new boolean[2];

        session.uploadFile("cac_-_alarms_database.dat", content, (ok, e) -> done[0] = ok);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertTrue(done[0]);
        // The uploaded name must then be found by findFile.
        assertNotNull(session.findFile("cac_-_alarms_database.dat"));

        File target = new File(activity.getCacheDir(), "download.dat");
        session.downloadFile("cac_-_alarms_database.dat", target, (ok, e) -> done[1] = ok);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertTrue(done[1]);
        // The download must bring back exactly the uploaded bytes.
        assertEquals("alarms", new String(Files.readAllBytes(target.toPath())));
    }

    @Test
    @Config(application = AlarmClockFreeApplication.class)
    public void restoringAlarmsFromAFileAsksThenRunsTheLicenceCheck() {
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        PhoneMainActivity activity = MainScreen.start();
        BackupRestoreFragment screen = openBackupScreen(activity);

        // The user agrees to restore and picks a file; the screen asks once more ("bg").
        screen.restoreLocalAlarmsPref.performClick();
        screen.restoreLocalAlarmsPref.dialogBuilder.views.positiveButton.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        ShadowLooper.idleMainLooper();
        InfoDialogFragment confirm = (InfoDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("bg");

        // OK reaches the restore, which stays behind the licence check.
        confirm.dialogBuilder.views.positiveButton.performClick();
        ShadowLooper.idleMainLooper();
        // Confirming must show the fragment tagged "j", a LicenseCheckFragment, instead of
        // restoring at once.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("j") instanceof LicenseCheckFragment);
    }

    @Test
    @Config(application = AlarmClockFreeApplication.class)
    public void driveAlarmsBackupRowOpensItsDialogAfterTheScreenWasPausedAndResumed() {
        PhoneMainActivity activity = MainScreen.start();
        FragmentManager fragments = activity.getSupportFragmentManager();
        BackupRestoreFragment screen = openBackupScreen(activity);

        // The screen pauses and resumes, as when the user leaves the app for a moment.
        fragments.beginTransaction().setMaxLifecycle(screen, Lifecycle.State.STARTED).commitNow();
        fragments.beginTransaction().setMaxLifecycle(screen, Lifecycle.State.RESUMED).commitNow();

        // After the pause and resume, a click on the Drive alarms row must still show its dialog.
        screen.backupDriveAlarmsPref.performClick();
        assertTrue(screen.backupDriveAlarmsPref.dialogBuilder.isShowing());
    }
}
