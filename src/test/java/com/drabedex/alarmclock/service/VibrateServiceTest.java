/*
 * Checks that VibrateService turns the device vibrator on while it runs and off when destroyed. It
 * starts the service through Robolectric and asks the shadow of the system Vibrator.
 */
package com.drabedex.alarmclock.service;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VibrateServiceTest {
    @Test
    public void vibratesWhileRunningAndStopsWithTheService() {
        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        // create and startCommand run the service's start path with no flags and start id 1, and
        // vibration must be on as soon as that returns.
        ServiceController<VibrateService> service = Robolectric.buildService(VibrateService.class, new Intent()).create().startCommand(0, 1);
        assertTrue(Shadows.shadowOf(vibrator).isVibrating());
        // Destroying the service must turn the vibration off again.
        service.destroy();
        assertFalse(Shadows.shadowOf(vibrator).isVibrating());
    }
}
