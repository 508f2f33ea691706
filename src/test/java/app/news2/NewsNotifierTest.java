/*
 * Runs NewsNotifier against a local HTTP server that serves a news feed, and checks which item, if
 * any, it shows. The fetch helper gives the notifier its base URL, a weak application context and
 * a listener activity. It then starts a JsonDownloadTask for news_v2.txt and waits until the
 * "cxnews" preferences contain "d". Both tests take that key as the sign the check has finished.
 * The feed's three items differ in sdkversion, type and apps, and the first test expects the third
 * item, with its link built from the package name.
 */
package app.news2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;

import androidx.fragment.app.FragmentActivity;

import app.json.JsonDownloadTask;
import app.json.JsonSource;
import app.news.NewsListener;
import app.newsdialogs.LinkDialogFragment;
import app.screens.LocalServer;
import app.screens.Wait;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NewsNotifierTest {
    /**
     * Empty on purpose: the notifier only needs a FragmentActivity that is also a NewsListener to
     * show its dialog on.
     */
    public static class Host extends FragmentActivity implements NewsListener {
    }

    /**
     * Items 7 and 8 differ from item 9 in sdkversion and in their apps field; the test expects
     * item 9 to be the one shown.
     */
    public static final String FEED = "{\"news\":["
            + "{\"id\":7,\"type\":1,\"sdkversion\":1,\"title\":\"Old\",\"message\":\"m\"},"
            + "{\"id\":8,\"type\":0,\"sdkversion\":2,\"title\":\"Elsewhere\",\"message\":\"m\",\"apps\":\"com.other.app\"},"
            + "{\"id\":9,\"type\":1,\"sdkversion\":2,\"title\":\"New app\",\"message\":\"Try it\","
            + "\"link\":\"com.example.app\",\"linktype\":1,\"yesbuttontext\":\"Open\"}]}";

    private Host fetch(LocalServer server) throws Exception {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        NewsNotifier notifier = new NewsNotifier();
        notifier.baseUrl = server.url("/n/");
        notifier.contextRef = new WeakReference<>(host.getApplicationContext());
        notifier.listener = host;
        // Starts the download with an empty Void array and passes in the notifier and the host
        // activity.
        new JsonDownloadTask(new JsonSource(notifier.baseUrl + "news_v2.txt"), notifier, host).execute(new Void[0]);
        SharedPreferences prefs = host.getSharedPreferences("cxnews", 0);
        // Polls until the key appears, because the download and its handling finish away from the
        // test thread.
        Wait.until(() -> prefs.contains("d"));
        return host;
    }

    @Test
    public void showsFirstNewsItemMeantForThisApp() throws Exception {
        try (LocalServer server = new LocalServer(Map.of("/n/news_v2.txt", FEED))) {
            Host host = fetch(server);
            LinkDialogFragment dialog = (LinkDialogFragment) host.getSupportFragmentManager().findFragmentByTag("ar");
            assertEquals("New app", dialog.title);
            // linktype 1 turns the package name in link into a market details link.
            assertEquals("market://details?id=com.example.app", dialog.getArguments().getString("intentLink"));
            assertEquals("Open", dialog.dialogBuilder.views.positiveButton.getText().toString());
            assertTrue(dialog.getDialog().isShowing());
            // st_9 holds 1 once item 9 has been shown.
            assertEquals(1, host.getSharedPreferences("cxnews", 0).getInt("st_9", 0));
        }
    }

    @Test
    public void failedFetchOnlyRecordsTheCheck() throws Exception {
        // An empty route map makes the feed request fail. "d" is still written, so the wait ends,
        // yet no dialog tagged "ar" is added.
        try (LocalServer server = new LocalServer(Map.of())) {
            Host host = fetch(server);
            assertNull(host.getSupportFragmentManager().findFragmentByTag("ar"));
        }
    }
}
