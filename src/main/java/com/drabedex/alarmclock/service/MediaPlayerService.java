/*
 * Starts the base media player service in alarm playback mode.
 */
package com.drabedex.alarmclock.service;

import app.ringtone.BaseMediaPlayerService;

public class MediaPlayerService extends BaseMediaPlayerService
{
    @Override
    public final void onCreate()
    {
        // The static flag is set before the base onCreate runs.
        BaseMediaPlayerService.alarmPlayback = true;
        super.onCreate();
    }
}
