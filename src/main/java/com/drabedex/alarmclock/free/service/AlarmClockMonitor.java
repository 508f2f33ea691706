/*
 * Exposes the library's BaseAlarmReceiver under this package's own class name, adding no behavior.
 */
package com.drabedex.alarmclock.free.service;

import app.alarm3.BaseAlarmReceiver;

public class AlarmClockMonitor extends BaseAlarmReceiver {
}
