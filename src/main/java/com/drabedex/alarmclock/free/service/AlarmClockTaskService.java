/*
 * Exposes the library's PackageReplacedReceiver under this package's own class name, adding no
 * behavior.
 */
package com.drabedex.alarmclock.free.service;

import app.alarm3.PackageReplacedReceiver;

public class AlarmClockTaskService extends PackageReplacedReceiver {
}
