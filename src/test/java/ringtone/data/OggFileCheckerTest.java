/*
 * Tests OggFileChecker.isOggFile both ways. With the audio read permission granted, a fake media
 * provider answers the path lookup and its MIME type decides; without the permission, the file
 * extension decides. The provider reads the path from the first selection argument and reports
 * audio/ogg only for paths ending in ".ogg", audio/mpeg otherwise. Robolectric gives each test a
 * fresh environment, so the second test runs with neither the permission nor the provider.
 */
package ringtone.data;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import app.permissions.PermissionNames;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OggFileCheckerTest {
    /** A media store holding one row per path, with the MIME type its extension gives. */
    public static class Media extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String sel, String[] args, String sort) {
            MatrixCursor c = new MatrixCursor(new String[]{"_id", "_data", "mime_type"});
            // The path is read from args[0], so the checker's query has to pass the path as its
            // first selection argument; null args would throw here.
            String path = args[0];
            c.addRow(new Object[]{1L, path, path.endsWith(".ogg") ? "audio/ogg" : "audio/mpeg"});
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void mediaStoreMimeTypeDecides() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The permission is granted before the provider is registered and queried.
        Shadows.shadowOf(app).grantPermissions(PermissionNames.audioReadPermission());
        Robolectric.setupContentProvider(Media.class, "media");
        assertFalse(OggFileChecker.isOggFile(app, "/sdcard/Music/song.mp3"));
        assertTrue(OggFileChecker.isOggFile(app, "/sdcard/Music/song.ogg"));
    }

    @Test
    public void withoutPermissionTheExtensionDecides() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // No permission and no provider: a ".wav" path is rejected and an ".ogg" path accepted by
        // its name alone.
        assertFalse(OggFileChecker.isOggFile(app, "/sdcard/Music/song.wav"));
        assertTrue(OggFileChecker.isOggFile(app, "/sdcard/Music/song.ogg"));
    }
}
