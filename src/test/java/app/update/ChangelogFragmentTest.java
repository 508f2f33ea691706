package app.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.alarm.days.ChangelogDialogFragment;
import app.screens.Wait;

import java.lang.ref.WeakReference;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChangelogFragmentTest {
    private LinearLayout showChangelog() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ChangelogFragment.ChangelogLoadTask task = new ChangelogFragment.ChangelogLoadTask();
        task.activityRef = new WeakReference<>(activity);
        task.execute(new Void[0]);
        Wait.until(() -> activity.getSupportFragmentManager().findFragmentByTag("bc") != null);
        ChangelogDialogFragment dialog = (ChangelogDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("bc");
        assertTrue(dialog.getDialog().isShowing());
        return (LinearLayout) dialog.dialogBuilder.customView;
    }

    @Test
    public void showsChangelogFromAssets() throws Exception {
        LinearLayout list = showChangelog();
        assertEquals("13.1.2", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals("\u2022 Fixes and improvements", ((TextView) list.getChildAt(1)).getText().toString());
    }

    @Test
    public void polishLocaleReadsPolishChangelog() throws Exception {
        Locale.setDefault(new Locale("pl", "PL"));
        try {
            assertEquals("\u2022 Poprawki i ulepszenia", ((TextView) showChangelog().getChildAt(1)).getText().toString());
        } finally {
            Locale.setDefault(Locale.US);
        }
    }
}
