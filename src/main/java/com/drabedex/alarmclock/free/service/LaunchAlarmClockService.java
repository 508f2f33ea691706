/*
 * Exposes the library's LaunchAlarmService under this package's own class name, adding no
 * behavior.
 */
package com.drabedex.alarmclock.free.service;

import app.alarm3.LaunchAlarmService;

public class LaunchAlarmClockService extends LaunchAlarmService {
}
