package com.drabedex.alarmclock.free.service;

import app.alarm3.AlarmKeepAliveService;

/**
 * The free edition's keep-alive alarm service; all behaviour comes from AlarmKeepAliveService.
 */
public class AlarmClockService extends AlarmKeepAliveService {
}
