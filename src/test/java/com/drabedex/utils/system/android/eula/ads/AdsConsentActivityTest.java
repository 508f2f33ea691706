package com.drabedex.utils.system.android.eula.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import app.resources2.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The consent screen answers its caller: accept gives RESULT_OK, reject gives -2. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AdsConsentActivityTest {

    private static Activity answer(int button) {
        AdsConsentActivity activity = Robolectric.buildActivity(AdsConsentActivity.class).setup().get();
        activity.findViewById(button).performClick();
        assertTrue(activity.isFinishing());
        return activity;
    }

    @Test
    public void acceptAndRejectFinishWithTheirResults() {
        assertEquals(Activity.RESULT_OK, shadowOf(answer(ViewIds.cx_consent_accept)).getResultCode());
        assertEquals(-2, shadowOf(answer(ViewIds.cx_consent_reject)).getResultCode());
    }
}
