package app.update;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.resources2.ViewIds;

import com.google.android.material.snackbar.Snackbar;

import jc.c_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UpdatePrompterTest {
    @Test
    public void downloadedUpdateShowsRestartSnackbar() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CoordinatorLayout coordinator = new CoordinatorLayout(activity);
        coordinator.setId(ViewIds.cxMainCoordinatorLayout);
        activity.setContentView(coordinator);
        UpdatePrompter prompter = new UpdatePrompter(activity);

        prompter.listener.onStatusUpdate(new c_2(2));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, coordinator.getChildCount());

        prompter.listener.onStatusUpdate(new c_2(11));
        shadowOf(Looper.getMainLooper()).idle();
        Snackbar.SnackbarLayout bar = (Snackbar.SnackbarLayout) coordinator.getChildAt(0);
        TextView text = bar.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("le_dxtfmqMswbutp_bamijjHmcJdthBcnuDxedqhmnwm", text.getText().toString());
    }
}
