package com.drabedex.alarmclock.free;

import adsconfig.AdsConfig;

import adsdk.SdkVersion;

import adsruntime.AdsInitializer;

import android.text.TextUtils;

import app.update.StateProviderImpl;

import com.applovin.sdk.AppLovinSdk;
import com.drabedex.alarmclock.alarmdisabler.AlarmReceiver;
import com.drabedex.alarmclock.alarmdisabler.CitationAlarmDisabler;
import com.drabedex.alarmclock.alarmdisabler.MathProblemDisabler;
import com.drabedex.alarmclock.alarmdisabler.OneTwoThreeDisabler;
import com.drabedex.alarmclock.alarmdisabler.RingtoneAlarmDisabler;
import com.drabedex.alarmclock.application.AlarmClockApplication;
import com.drabedex.alarmclock.free.service.AlarmClockCoreService;
import com.drabedex.alarmclock.free.service.AlarmClockMonitor;
import com.drabedex.alarmclock.free.service.AlarmClockService;
import com.drabedex.alarmclock.free.service.LaunchAlarmClockService;
import com.drabedex.alarmclock.service.AlarmAlertService;
import com.drabedex.alarmclock.service.MediaPlayerService;
import com.drabedex.alarmclock.service.VibrateService;

import app.navigation.FragmentFactory;

import app.alarmclock.notification.BroadcastRegistry;

import reporting.ErrorReporter;

public class AlarmClockFreeApplication extends AlarmClockApplication
{
    /**
     * Wires the free edition's activities, services and alarm disablers into the shared config.
     * Most fields hold class literals, but updateClient, updateConfig and settings hold instances.
     */
    @Override
    public final void configure(StateProviderImpl config)
    {
        config.updateClient = new FragmentFactory();
        config.updateConfig = new AdsConfig(0);
        config.mainActivity = MainFreeActivity.class;
        config.mediaPlayerService = MediaPlayerService.class;
        config.vibrateService = VibrateService.class;
        config.ringtoneDisabler = RingtoneAlarmDisabler.class;
        config.mathDisabler = MathProblemDisabler.class;
        config.citationDisabler = CitationAlarmDisabler.class;
        config.oneTwoThreeDisabler = OneTwoThreeDisabler.class;
        config.alarmClockService = AlarmClockService.class;
        config.launchService = LaunchAlarmClockService.class;
        config.alarmAlertService = AlarmAlertService.class;
        config.settings = new AppConfigProvider();
        config.listActivity = PhoneAlarmListActivity.class;
        config.alarmReceiver = AlarmReceiver.class;
        config.coreService = AlarmClockCoreService.class;
        config.alarmMonitor = AlarmClockMonitor.class;
    }

    /**
     * Empty implementation that adds nothing beyond what BroadcastRegistry itself declares.
     */
    public static final class AppConfigProvider implements BroadcastRegistry
    {
    }

    /**
     * Logs the versions of the bundled ad SDKs to the error reporter after base setup.
     * AdsInitializer.ensureInitialized runs before the AdMob entry is written.
     */
    @Override
    public final void onCreate()
    {
        super.onCreate();

        ErrorReporter.getInstance().log("AppLovin", AppLovinSdk.VERSION);
        ErrorReporter.getInstance().log("AudienceNetwork", "6.17.0");
        ErrorReporter errorReporter = ErrorReporter.getInstance();
        AdsInitializer.ensureInitialized();

        // Parse the "major.minor.patch" version, falling back to 0.0.0 when malformed
        String[] versionParts = TextUtils.split("23.0.0", "\\.");
        // Example: "23.0.0" splits into three parts and yields 23.0.0. "23.0" gives two parts and
        // "x.0.0" fails to parse, and both yield 0.0.0, so an AdMob line is always logged.
        SdkVersion adMobVersion;
        if (versionParts.length != 3)
        {
            adMobVersion = new SdkVersion(0, 0, 0);
        }
        else
        {
            try
            {
                adMobVersion = new SdkVersion(Integer.parseInt(versionParts[0]), Integer.parseInt(versionParts[1]), Integer.parseInt(versionParts[2]));
            }
            catch (NumberFormatException e)
            {
                adMobVersion = new SdkVersion(0, 0, 0);
            }
        }
        errorReporter.log("AdMob", adMobVersion.toString());
    }
}
