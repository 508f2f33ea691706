package app.screens;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import ads.consent.ConsentManager;
import app.resources2.ViewIds;

import com.drabedex.alarmclock.free.PhoneMainActivity;
import com.google.android.ump.UserMessagingPlatform;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The phone main screen as a user reaches it: the first start shows the consent screen, where the
 * user agrees on the form that its consent button opens; the app is then opened again.
 */
public final class MainScreen {
    public static PhoneMainActivity start() {
        // A fresh install: the consent stand-in keeps no answer from an earlier test.
        ConsentManager.instance = null;
        UserMessagingPlatform.getConsentInformation(null).reset();
        ActivityController<PhoneMainActivity> first = Robolectric.buildActivity(PhoneMainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        UserMessagingPlatform.userChoice = new String[]{"1111111111", "", "0".repeat(754) + "1", ""};
        first.get().findViewById(ViewIds.cx_consent_accept).performClick();
        UserMessagingPlatform.userChoice = null;
        first.pause().stop().destroy();
        PhoneMainActivity activity = Robolectric.buildActivity(PhoneMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
