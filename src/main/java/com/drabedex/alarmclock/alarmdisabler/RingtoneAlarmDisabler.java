/*
 * Alarm dismiss screen with no task: the dismiss button is enabled right after base setup, so one
 * tap dismisses.
 */
package com.drabedex.alarmclock.alarmdisabler;

import android.os.Bundle;

import app.alarm.disabler.AlarmDismissActivity;

public class RingtoneAlarmDisabler extends AlarmDismissActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dismissButton.setEnabled(true);
    }
}
