/*
 * Tests that RingtoneLoadTask queries both stores, keeps only songs shorter than maxDuration, and
 * places them after items already pending. The fake provider answers any store URI with a short
 * and a long song named after the store. The test calls the task's two halves directly on the test
 * thread, doInBackground and then onPostExecute, and collects titles through a LoadCallback added
 * to listeners.
 */
package ringtone.data;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import media.ringtone.MediaItem;
import media.ringtone.MediaSource;
import ringtone.query.RingtoneQueryParams;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RingtoneLoadTaskTest {
    /** Each store holds a short and a long song named after the store. */
    public static class Media extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String sel, String[] args, String sort) {
            // The first path segment of a MediaStore URI names the store ("internal" or
            // "external"), so each store gets paths and titles of its own.
            String store = uri.getPathSegments().get(0);
            MatrixCursor c = new MatrixCursor(new String[]{"_id", "_data", "title", "duration", "mime_type"});
            // 29999 ms is one below the limit and 30000 equals it, so the limit is exclusive: both
            // long songs must be dropped.
            c.addRow(new Object[]{1L, "/" + store + "/short.ogg", store + " short", "29999", "audio/ogg"});
            c.addRow(new Object[]{2L, "/" + store + "/long.ogg", store + " long", "30000", "audio/ogg"});
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void bothStoresShorterThanLimitAfterTheDefaultEntry() {
        Robolectric.setupContentProvider(Media.class, "media");
        RingtoneQueryParams params = new RingtoneQueryParams();
        params.maxDuration = 30000;
        RingtoneLoadTask task = new RingtoneLoadTask(params, RuntimeEnvironment.getApplication());
        MediaItem defaultSong = new MediaItem();
        defaultSong.title = "Default";
        // A pending item is expected to come first in the delivered results.
        task.pendingItems.add(defaultSong);
        ArrayList<String> titles = new ArrayList<>();
        task.listeners.add((LoadCallback) results -> {
            for (Object item : results) titles.add(((MediaItem) item).title);
        });
        // Calling both halves directly keeps the run synchronous, so the results are ready for the
        // asserts.
        task.doInBackground(new Integer[0]);
        task.onPostExecute(null);
        // Order expected: the pending default, then the internal store, then the external one.
        assertEquals("[Default, internal short, external short]", titles.toString());
        // Index 2 is the external short song, which must carry the EXTERNAL source.
        assertEquals(MediaSource.EXTERNAL, ((MediaItem) task.results.get(2)).source);
    }
}
