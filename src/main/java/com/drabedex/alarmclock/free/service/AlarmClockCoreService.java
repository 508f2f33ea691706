/*
 * Exposes the library's AlarmJobService under this package's own class name, adding no behavior.
 */
package com.drabedex.alarmclock.free.service;

import app.alarm3.AlarmJobService;

public class AlarmClockCoreService extends AlarmJobService {
}
