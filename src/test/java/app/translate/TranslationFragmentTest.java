/*
 * Checks the translations screen against a list served by LocalServer. open() stores a base
 * address ending in /t/ under url_translations, and the served path /t/app_translation.json shows
 * the file name is appended to it. It then installs an AppTranslations for pl_PL and waits until
 * the progress bar is no longer shown. One test lays out the two served rows and reads their
 * texts; the other serves nothing and expects the empty view.
 */
package app.translate;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.screens.LocalServer;
import app.screens.Wait;
import app.translate.res.IdRes;

import java.util.Locale;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TranslationFragmentTest {
    static final String LIST = "{\"date\":5,\"translations\":["
            + "{\"localeName\":\"Deutsch\",\"localeCode\":\"de\",\"progress\":100.0,\"url\":\"/de\"},"
            + "{\"localeName\":\"Polski\",\"localeCode\":\"pl\",\"progress\":75.0,\"url\":\"/pl\"}]}";

    private TranslationFragment open(LocalServer server) throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putString("url_translations", server.url("/t/")).commit();
        // The list is served only under the preference's address, so rows appearing below show
        // that address is fetched, not the .invalid one, which never resolves.
        AppTranslations.instance = new AppTranslations("http://unused.invalid/", new Locale("pl", "PL"));
        TranslationFragment fragment = new TranslationFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // isShown is false once the bar or any parent is hidden, which covers both the success and
        // the failure path.
        Wait.until(() -> !fragment.views.progressLayout.progressBar.isShown());
        return fragment;
    }

    @Test
    public void showsTranslationsFromServer() throws Exception {
        try (LocalServer server = new LocalServer(Map.of("/t/app_translation.json", LIST))) {
            TranslationFragment fragment = open(server);
            RecyclerView list = fragment.views.recyclerView;
            assertEquals(2, list.getAdapter().getItemCount());
            // Children exist only after layout; 800 px fits both rows, so child 1 is the second
            // row.
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
            TextView second = list.getChildAt(1).findViewById(IdRes.app_translate_language);
            assertEquals("Polski", second.getText().toString());
            TextView progress = list.getChildAt(1).findViewById(IdRes.app_translate_progressText);
            // The progress 75.0 is shown with one decimal and a percent sign.
            assertEquals("75.0%", progress.getText().toString());
            assertEquals(View.GONE, fragment.views.emptyView.getVisibility());
        }
    }

    @Test
    public void failedFetchShowsEmptyView() throws Exception {
        try (LocalServer server = new LocalServer(Map.of())) {
            TranslationFragment fragment = open(server);
            assertEquals(View.VISIBLE, fragment.views.emptyView.getVisibility());
            assertEquals(View.GONE, fragment.views.recyclerView.getVisibility());
            // A failed fetch leaves translations null rather than an empty list.
            assertEquals(null, AppTranslations.instance.translations);
        }
    }
}
