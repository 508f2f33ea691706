/*
 * Shows BatteryWarningFragment twice in a Robolectric FragmentActivity to check its
 * don't-show-again box. The box is hidden the first time and visible the second, and checking it
 * is stored straight away. The show helper commits the dialog transaction at once, so the fragment
 * is added before the test reads its views.
 */
package app.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BatteryWarningTest {

    private BatteryWarningFragment show(FragmentActivity activity) {
        BatteryWarningFragment dialog = new BatteryWarningFragment();
        dialog.show(activity.getSupportFragmentManager(), "");
        // Runs the show transaction now instead of later on the looper, so the returned dialog is
        // already added.
        activity.getSupportFragmentManager().executePendingTransactions();
        return dialog;
    }

    @Test
    public void dontShowAgainIsOfferedFromTheSecondTimeAndRemembered() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BatteryWarningFragment first = show(activity);
        assertEquals(View.GONE, first.views.dontShowAgainBox.getVisibility());
        first.closeButton.performClick();
        // Closing removes the fragment through a transaction, which has to run before isAdded can
        // report false.
        activity.getSupportFragmentManager().executePendingTransactions();
        assertFalse(first.isAdded());

        BatteryWarningFragment second = show(activity);
        assertEquals(View.VISIBLE, second.views.dontShowAgainBox.getVisibility());
        // Read before and after the tick, so the check proves that changing the box alone stores
        // the choice, with no close needed.
        assertFalse(BatteryWarningFragment.isDontShowAgain(activity));
        second.views.dontShowAgainBox.setChecked(true);
        assertTrue(BatteryWarningFragment.isDontShowAgain(activity));
    }
}
