/*
 * Checks the three buttons of AdsConsentActivity: each click must finish the activity, and the
 * result code depends on the button and on the answer placed in UserMessagingPlatform.userChoice
 * before the click.
 */
package com.drabedex.utils.system.android.eula.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import app.resources2.ViewIds;

import com.google.android.ump.UserMessagingPlatform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The consent screen answers its caller: consent on the form gives RESULT_OK, reject -2, dismiss no result. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AdsConsentActivityTest {

    /**
     * Builds a fresh activity per call, so each button is clicked on its own screen.
     */
    private static Activity answer(int button, String[] choice) {
        AdsConsentActivity activity = Robolectric.buildActivity(AdsConsentActivity.class).setup().get();
        UserMessagingPlatform.userChoice = choice;
        activity.findViewById(button).performClick();
        // The static choice is cleared right after the click so later calls and tests start from
        // null.
        UserMessagingPlatform.userChoice = null;
        assertTrue(activity.isFinishing());
        return activity;
    }

    @Test
    public void consentOnTheFormRejectAndDismissFinishWithTheirResults() {
        // These four strings are passed as the form's answer for the accept button; reject and
        // options get null.
        String[] consent = { "1111111111", "", "0".repeat(754) + "1", "" };
        assertEquals(Activity.RESULT_OK, shadowOf(answer(ViewIds.cx_consent_accept, consent)).getResultCode());
        // -2 is a result code of its own, neither RESULT_OK (-1) nor RESULT_CANCELED (0).
        assertEquals(-2, shadowOf(answer(ViewIds.cx_consent_reject, null)).getResultCode());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(answer(ViewIds.cx_consent_options, null)).getResultCode());
    }
}
