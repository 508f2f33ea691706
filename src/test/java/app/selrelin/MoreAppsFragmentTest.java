/*
 * Checks the more-apps screen against list JSON served by LocalServer. open() builds a bare host
 * activity and stores the server address under url_more_apps before the fragment is added. It then
 * waits through Wait.until for the list's adapter and lays the list out, so view holders exist to
 * be looked up. The tests read separator and app-name rows by adapter position, covering a served
 * list, a pause and resume during the download, and a 404 that leaves the bundled list on screen.
 */
package app.selrelin;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.promo.PromoSeparatorViewHolder;
import app.promo.PromoViewHolder;
import app.promo.row.PromoAppRow;
import app.screens.LocalServer;
import app.screens.Wait;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MoreAppsFragmentTest {
    /**
     * Two groups of two apps each. The first group's title lists an xx entry before the en one,
     * and the tests expect Sport, so the English text wins over the first entry. The second group
     * holds this app's own package, which the expected rows leave out.
     */
    static final String APPS = "{\"api\":1,\"baseurl\":\"\",\"groups\":["
            + "{\"title\":[{\"lang\":\"xx\",\"text\":\"Other\"},{\"lang\":\"en\",\"text\":\"Sport\"}],"
            + "\"apps\":[{\"package\":\"com.drabedex.hiit\"},{\"package\":\"com.drabedex.sportstracker\"}]},"
            + "{\"title\":[{\"lang\":\"en\",\"text\":\"Tools\"}],"
            + "\"apps\":[{\"package\":\"com.drabedex.hourlychime\"},{\"package\":\"com.drabedex.alarmclock.free\"}]}]}";

    private RecyclerView open(LocalServer server) throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commit writes synchronously, so the address is in place before the fragment is added
        // below.
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putString("url_more_apps", server.url("/apps.json")).commit();
        MoreAppsFragment fragment = new MoreAppsFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Wait.until gives up without failing after 200 rounds of 25 ms, so a list that never
        // loads shows up as a null or failed assert further on.
        Wait.until(() -> fragment.appsList.getAdapter() != null);
        RecyclerView list = fragment.appsList;
        // RecyclerView binds holders only during layout; 480 by 4000 px fits every row, so each
        // position asserted below has a holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list;
    }

    private static String separator(RecyclerView list, int position) {
        // The cast also checks that the row at this position is a separator.
        return ((PromoSeparatorViewHolder) list.findViewHolderForAdapterPosition(position)).separatorText.getText().toString();
    }

    private static String appName(RecyclerView list, int position) {
        PromoViewHolder holder = (PromoViewHolder) list.findViewHolderForAdapterPosition(position);
        // The app's row is the first child of the holder's promoLayout.
        return ((PromoAppRow) holder.promoLayout.getChildAt(0)).nameView.getText().toString();
    }

    @Test
    public void showsAppsFromServerWithoutThisApp() throws Exception {
        try (LocalServer server = new LocalServer(Map.of("/apps.json", APPS))) {
            RecyclerView list = open(server);
            // Five rows: two separators plus three of the four served apps.
            assertEquals(5, list.getAdapter().getItemCount());
            // The group that holds this app comes first; this app itself is left out.
            assertEquals("Tools", separator(list, 0));
            assertEquals("Promo hourlychime app name", appName(list, 1));
            assertEquals("Sport", separator(list, 2));
            assertEquals("Promo hiit app name", appName(list, 3));
            assertEquals("Promo st app name", appName(list, 4));
        }
    }

    @Test
    public void listLoadsWhenScreenIsPausedDuringDownloadAndResumed() throws Exception {
        try (LocalServer server = new LocalServer(Map.of("/apps.json", APPS))) {
            // Kept as a controller so the activity can be paused and resumed while the fragment is
            // still loading.
            ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
            FragmentActivity activity = screen.get();
            PreferenceManager.getDefaultSharedPreferences(activity).edit()
                    .putString("url_more_apps", server.url("/apps.json")).commit();
            MoreAppsFragment fragment = new MoreAppsFragment();
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            // The user leaves while the list is still downloading and comes back.
            screen.pause().resume();
            Wait.until(() -> fragment.appsList.getAdapter() != null);
            // After the resume the progress bar must be gone, not left showing.
            assertEquals(View.GONE, fragment.progressBar.getVisibility());
            assertEquals(5, fragment.appsList.getAdapter().getItemCount());
        }
    }

    @Test
    public void failedDownloadShowsBundledList() throws Exception {
        // An empty map makes the server answer 404 to the list path.
        try (LocalServer server = new LocalServer(Map.of())) {
            RecyclerView list = open(server);
            // Eleven rows come from the bundled list, and position 1 must be an app row.
            assertEquals(11, list.getAdapter().getItemCount());
            assertEquals("Promo a6w app name", appName(list, 1));
        }
    }
}
