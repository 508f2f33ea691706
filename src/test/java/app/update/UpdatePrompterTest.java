/*
 * Checks update prompts at three levels. The first test feeds install states straight into the
 * prompter's listener and looks for a snackbar in a coordinator it supplies. The other tests start
 * PhoneMainActivity under AlarmClockFreeApplication with the version and news addresses pointed at
 * LocalServer, then wait for dialogs by tag. They follow the offered update through its prompt,
 * then through the download, to the install intent and its content URI.
 */
package app.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import android.preference.PreferenceManager;

import app.alarm.days.InfoDialogFragment;
import app.newsdialogs.LinkDialogFragment;
import app.resources2.ViewIds;
import app.screens.LocalServer;
import app.screens.Wait;

import com.drabedex.alarmclock.free.AlarmClockFreeApplication;
import com.drabedex.alarmclock.free.PhoneMainActivity;

import com.google.android.material.snackbar.Snackbar;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import jc.InstallState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UpdatePrompterTest {
    @Test
    public void downloadedUpdateShowsRestartSnackbar() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The coordinator carries the id under cxMainCoordinatorLayout and is set as content; the
        // snackbar is expected to appear as its child.
        CoordinatorLayout coordinator = new CoordinatorLayout(activity);
        coordinator.setId(ViewIds.cxMainCoordinatorLayout);
        activity.setContentView(coordinator);
        UpdatePrompter prompter = new UpdatePrompter(activity);

        // State 2 must add nothing to the coordinator.
        prompter.listener.onStatusUpdate(new InstallState(2));
        // Snackbar adds its view through main-looper messages, so the looper is idled before
        // counting children.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, coordinator.getChildCount());

        // State 11 must show the snackbar.
        prompter.listener.onStatusUpdate(new InstallState(11));
        shadowOf(Looper.getMainLooper()).idle();
        Snackbar.SnackbarLayout bar = (Snackbar.SnackbarLayout) coordinator.getChildAt(0);
        TextView text = bar.findViewById(com.google.android.material.R.id.snackbar_text);
        // The text is compared verbatim with the string the app shows.
        assertEquals("le_dxtfmqMswbutp_bamijjHmcJdthBcnuDxedqhmnwm", text.getText().toString());
    }

    @Test
    @Config(application = AlarmClockFreeApplication.class)
    public void startReachesUpdateCheckAndNewsAtTheSetAddresses() throws Exception {
        String version = "{\"versionCode\":130200,\"versionName\":\"13.2.0\",\"changelog\":\"New sounds\",\"downloadUrl\":\"\"}";
        try (LocalServer server = new LocalServer(Map.of("/version.json", version, "/n/news_v2.txt", app.news2.NewsNotifierTest.FEED))) {
            // Written to the application's default preferences before any activity is built.
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                    .putString("url_app_version", server.url("/version.json"))
                    .putString("url_news", server.url("/n")).commit();

            // The first start checks for an update and offers it with both versions.
            ActivityController<PhoneMainActivity> first = Robolectric.buildActivity(PhoneMainActivity.class).setup();
            // The update prompt is tagged i.
            Wait.until(() -> first.get().getSupportFragmentManager().findFragmentByTag("i") != null);
            InfoDialogFragment prompt = (InfoDialogFragment) first.get().getSupportFragmentManager().findFragmentByTag("i");
            // The prompt text doubles as the failure message; it must list both the current
            // version 13.1.2 and the offered 13.2.0, each followed by a newline.
            assertTrue(prompt.message, prompt.message.contains(" 13.1.2\n") && prompt.message.contains(" 13.2.0\n"));
            // The first activity is torn down, so the next start is a separate launch.
            first.pause().stop().destroy();

            // The next start also fetches the news and shows the new item.
            PhoneMainActivity second = Robolectric.buildActivity(PhoneMainActivity.class).setup().get();
            Wait.until(() -> second.getSupportFragmentManager().findFragmentByTag("ar") != null);
            // "New app" is the item title carried by the served feed.
            assertEquals("New app", ((LinkDialogFragment) second.getSupportFragmentManager().findFragmentByTag("ar")).title);
        }
    }

    @Test
    @Config(application = AlarmClockFreeApplication.class)
    public void downloadedUpdateIsLentToTheInstallerThroughTheFileProvider() throws Exception {
        // The map stays mutable because the version JSON must hold the server's own APK address,
        // which exists only once the server is running; LocalServer reads the map on each request.
        Map<String, String> bodies = new HashMap<>();
        try (LocalServer server = new LocalServer(bodies)) {
            bodies.put("/app.apk", "package bytes");
            bodies.put("/version.json", "{\"versionCode\":130200,\"versionName\":\"13.2.0\",\"changelog\":\"\",\"downloadUrl\":\"" + server.url("/app.apk") + "\"}");
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                    .putString("url_app_version", server.url("/version.json")).commit();
            PhoneMainActivity main = Robolectric.buildActivity(PhoneMainActivity.class).setup().get();
            // The download offer is tagged z; its positive button starts the download.
            Wait.until(() -> main.getSupportFragmentManager().findFragmentByTag("z") != null);
            ((InfoDialogFragment) main.getSupportFragmentManager().findFragmentByTag("z")).dialogBuilder.views.positiveButton.performClick();

            // A one-slot array lets the lambda store its result.
            Intent[] install = new Intent[1];
            Wait.until(() -> {
                // Each poll takes one started activity off the queue; only a VIEW intent is kept,
                // and any other is dropped.
                Intent next = shadowOf(main).getNextStartedActivity();
                if (next != null && Intent.ACTION_VIEW.equals(next.getAction())) {
                    install[0] = next;
                }
                return install[0] != null;
            });
            // The file is handed over as a content URI, not a file path.
            assertEquals("content", install[0].getData().getScheme());
            // The read grant lets the installer open the URI.
            assertTrue((install[0].getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
            // Reading through the content resolver must return exactly the served body, so the URI
            // points at the downloaded file.
            try (InputStream in = main.getContentResolver().openInputStream(install[0].getData())) {
                assertEquals("package bytes", new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        }
    }
}
