/*
 * Exposes the library's AlarmNotificationProvider under this package's own class name, adding no
 * behavior.
 */
package com.drabedex.alarmclock.free.service;

import app.alarm3.AlarmNotificationProvider;

public class BaseAlarmClockService extends AlarmNotificationProvider {
}
