/*
 * Tests the ringtone picker against a fake media store registered under the "media" authority,
 * which returns two sounds for any query. The first test drives a bare RingtonePreference: it
 * opens the dialog, waits for the list to hold the default entry plus both sounds, picks "Bells"
 * and closes the dialog, then checks path, name and summary. The other two tests start the free
 * application by hand, insert an alarm and open its edit screen through the host fragment. They
 * then check that a sound picked from the list, or a file returned by the file picker, ends up in
 * the alarm read back from the database. Both call the helpers in the order startApplication,
 * insertAlarm, openEditScreen.
 */
package com.drabedex.preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.drabedex.alarmclock.service.MediaPlayerService;
import com.drabedex.preference.v3.RingtonePreference;

import app.ringtone.MediaPlayerActions;
import app.ringtone.ValueProvider;
import media.ringtone.MediaItem;
import ringtone.picker.SongClickListener;

import android.database.Cursor;
import android.os.Bundle;

import alarm.list.AlarmDisablerFragment;
import app.alarm.edit.AlarmEditBaseFragment;
import app.alarm.store.AlarmDatabase;
import app.alarm2.AlarmFactory;
import app.permissions.PermissionNames;
import app.update.StateProviderImpl;
import com.drabedex.alarmclock.alarm.BaseAlarm;
import com.drabedex.alarmclock.application.AlarmClockApplication;
import com.drabedex.alarmclock.free.AlarmClockFreeApplication;
import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import android.app.Activity;
import android.content.Intent;

import app.resources2.ViewIds;

/** The ringtone picker lists the sounds of the media store and picking one sets path and name. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RingtonePickerTest {
    /** The media store of the test: two sounds for any query. */
    public static class Media extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            // The URI, projection, selection and sort are all ignored, so every store the picker
            // queries yields Birds and Bells with these column names.
            MatrixCursor c = new MatrixCursor(new String[]{"_id", "_data", "title", "artist", "album", "duration", "mime_type"});
            c.addRow(new Object[]{1, "/sdcard/Ringtones/birds.ogg", "Birds", "Nature", "Morning", "2000", "audio/ogg"});
            c.addRow(new Object[]{2, "/sdcard/Ringtones/bells.ogg", "Bells", "Church", "Noon", "3000", "audio/ogg"});
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void listsSoundsAndPickSetsPathAndName() throws Exception {
        // MediaStore URIs use the "media" authority, so registering under it routes the picker's
        // queries to the fake provider.
        Robolectric.setupContentProvider(Media.class, "media");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RingtonePreference pref = new RingtonePreference(activity, null);
        pref.setKey("test_ringtone");
        // The empty ValueProvider and the actions naming MediaPlayerService and a "stop" action
        // supply the player collaborators that the preference is given.
        pref.setMediaPlayerSate(new ValueProvider() { });
        pref.setMediaPlayerActions(new MediaPlayerActions() {
            public Class<?> getServiceClass() { return MediaPlayerService.class; }
            public String getStopAction() { return "stop"; }
        });

        // As the edit screen does: the alarm's current sound is the default one.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("CODE_default_alarm"), new ShadowMediaPlayer.MediaInfo(1000, 0));
        // The media info registered just above gives the shadow player a 1000 ms duration and no
        // preparation delay for this source before the preference applies it.
        pref.applyRingtone("CODE_default_alarm", null);

        pref.showDialog(null);
        // The list fills asynchronously, so this polls up to 200 times, idling the main looper and
        // sleeping 10 ms each time (about 2 s at most), until at least three items are present.
        for (int i = 0; i < 200 && pref.adapter.getItemCount() < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(pref.adapter.getItemCount() >= 3);  // the default sound and the two sounds

        MediaItem bells = null;
        // Bells is found by title rather than by a fixed position.
        for (int i = 0; i < pref.adapter.getItemCount(); i++) {
            if ("Bells".equals(pref.adapter.getSong(i).title)) bells = pref.adapter.getSong(i);
        }
        new SongClickListener(pref.adapter, 1, bells).onClick(null);
        // Passing true closes the dialog as a positive answer, which commits the clicked song.
        pref.onDialogClosed(true);

        assertEquals("/sdcard/Ringtones/bells.ogg", pref.getRingtonePath());
        assertEquals("Bells", pref.getSelectedSongText());
        assertEquals("Bells", pref.getSummary());
    }

    @Test
    public void pickedOnAlarmEditScreenIsStoredWithAlarm() throws Exception {
        startApplication();
        // The picker asks for the audio permission of this SDK; Android grants only one that the manifest declares.
        android.content.Context app = RuntimeEnvironment.getApplication();
        assertTrue(java.util.Arrays.asList(app.getPackageManager().getPackageInfo(app.getPackageName(),
                android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions).contains(PermissionNames.storagePermission()));
        // Granting the storage permission before the screen opens lets the adapter see it as
        // already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionNames.storagePermission());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        long rowId = insertAlarm(activity);
        AlarmEditBaseFragment edit = openEditScreen(activity, rowId);

        RingtonePreference pref = edit.ringtonePreference;
        pref.performClick();  // the ringtone row of the edit screen opens the picker
        for (int i = 0; i < 200 && pref.adapter.getItemCount() < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(pref.dialogBuilder.isShowing());
        assertTrue(pref.adapter.hasStoragePermission);  // so no warning and no request for the sounds on storage
        assertTrue(pref.adapter.getItemCount() >= 3);  // the default sound and the two sounds
        int at = -1;
        for (int i = 0; i < pref.adapter.getItemCount(); i++) {
            if ("Bells".equals(pref.adapter.getSong(i).title)) at = i;
        }
        new SongClickListener(pref.adapter, at, pref.adapter.getSong(at)).onClick(null);
        // Pressing the dialog's own positive button and idling the looper lets the pick reach the
        // preference through the screen's normal path.
        pref.dialogBuilder.views.positiveButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The screen's values are saved into edit.alarm, written to the database, then read back
        // fresh by row id.
        edit.saveAlarm();
        edit.alarm.saveToDatabase(activity);
        BaseAlarm stored = AlarmFactory.loadAlarm(rowId, activity, false);
        // The picked path must be stored as codeName and the song title as note.
        assertEquals("/sdcard/Ringtones/bells.ogg", stored.codeName);
        assertEquals("Bells", stored.note);
    }

    @Test
    public void fileWithSpaceInNamePickedOnAlarmEditScreenKeepsItsPath() throws Exception {
        startApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionNames.storagePermission());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        long rowId = insertAlarm(activity);
        AlarmEditBaseFragment edit = openEditScreen(activity, rowId);

        RingtonePreference pref = edit.ringtonePreference;
        pref.performClick();  // the ringtone row of the edit screen opens the picker
        shadowOf(Looper.getMainLooper()).idle();
        pref.dialogBuilder.dialog.findViewById(ViewIds.ringtones_btnLoad).performClick();  // pick a file instead
        shadowOf(Looper.getMainLooper()).idle();
        // The Load button starts an activity for result; the test takes that intent and answers it
        // with RESULT_OK and a file URI.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        // Registered under the decoded path with a real space, since the returned URI encodes it
        // as %20; the stored codeName must be that decoded path.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/Music/My Song.mp3"), new ShadowMediaPlayer.MediaInfo(1000, 0));
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("file:///sdcard/Music/My%20Song.mp3")));
        shadowOf(Looper.getMainLooper()).idle();

        edit.saveAlarm();
        edit.alarm.saveToDatabase(activity);
        BaseAlarm stored = AlarmFactory.loadAlarm(rowId, activity, false);
        assertEquals("/sdcard/Music/My Song.mp3", stored.codeName);
    }

    /**
     * Registers the fake media store, builds the free application with StateProviderImpl
     * components, configures it and sets it as AlarmClockApplication.instance, all without the
     * application's normal creation.
     */
    private static void startApplication() {
        Robolectric.setupContentProvider(Media.class, "media");
        AlarmClockFreeApplication application = new AlarmClockFreeApplication();
        application.components = new StateProviderImpl(RuntimeEnvironment.getApplication());
        application.configure(application.components);
        AlarmClockApplication.instance = application;
    }

    private static long insertAlarm(FragmentActivity activity) throws Exception {
        AlarmDatabase db = new AlarmDatabase(activity);
        // The new alarm comes from createAlarm with 0.
        db.insertAlarm(AlarmFactory.createAlarm(0, activity));
        try (Cursor c = db.getAllAlarms2()) {
            // The last row of getAllAlarms2 is taken as the new alarm, which holds only if that
            // cursor lists the newest row last.
            assertTrue(c.moveToLast());
            return c.getLong(c.getColumnIndexOrThrow("_id"));
        }
    }

    /** The alarm edit screen of the row, as the list opens it; its first page holds the ringtone row. */
    private static AlarmEditBaseFragment openEditScreen(FragmentActivity activity, long rowId) {
        AlarmDisablerFragment host = new AlarmDisablerFragment();
        Bundle args = new Bundle();
        // Alarm type 0 and the row id go under the keys the host reads from its arguments.
        args.putInt("com.drabedex.alarmclock.KEYWORD_AlarmType", 0);
        args.putLong("com.drabedex.alarmclock.KEYWORD_AlarmId", rowId);
        host.setArguments(args);
        // commitNow followed by idling the looper lets the host build its pager before page 0 is
        // read.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return (AlarmEditBaseFragment) host.pagerAdapter.fragments.get(0);
    }
}
