/*
 * Sets up the free edition at application level. configure fills the shared StateProviderImpl with
 * the activity, service, receiver and alarm-disabler classes this edition uses. onCreate runs the
 * base set-up first, then records the ad SDK versions with ErrorReporter and makes sure the ads
 * runtime is initialized.
 */
package com.drabedex.alarmclock.free;

import adsconfig.AdsConfig;

import adsdk.SdkVersion;

import adsruntime.AdsInitializer;

import android.text.TextUtils;

import app.alarm3.AlarmActivator;
import app.update.StateProviderImpl;

import com.applovin.sdk.AppLovinSdk;
import com.drabedex.alarmclock.free.alarmdisabler.AlarmReceiver;
import com.drabedex.alarmclock.alarmdisabler.CitationAlarmDisabler;
import com.drabedex.alarmclock.alarmdisabler.MathProblemDisabler;
import com.drabedex.alarmclock.alarmdisabler.OneTwoThreeDisabler;
import com.drabedex.alarmclock.alarmdisabler.RingtoneAlarmDisabler;
import com.drabedex.alarmclock.application.AlarmClockApplication;
import com.drabedex.alarmclock.free.service.AlarmClockCoreService;
import com.drabedex.alarmclock.free.service.BaseAlarmClockService;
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
     * Most fields hold class literals, but fragmentFactory, mediaPlayerActions and broadcastRegistry
     * hold instances.
     */
    @Override
    public final void configure(StateProviderImpl config)
    {
        config.fragmentFactory = new FragmentFactory();
        config.mediaPlayerActions = new AdsConfig(0, MediaPlayerService.class);
        // The chained assignment gives the main and launcher slots the same class, so both resolve
        // to MainFreeActivity.
        config.mainActivityClass = config.launcherActivityClass = MainFreeActivity.class;
        config.playerServiceClass = MediaPlayerService.class;
        config.vibrationServiceClass = VibrateService.class;
        config.alarmActivityClass = RingtoneAlarmDisabler.class;
        config.mathProblemActivityClass = MathProblemDisabler.class;
        config.citationActivityClass = CitationAlarmDisabler.class;
        config.rhythmicTapActivityClass = OneTwoThreeDisabler.class;
        config.alarmClockServiceClass = BaseAlarmClockService.class;
        // The alarm and launch service slots both get LaunchAlarmClockService, while
        // alarmClockServiceClass gets BaseAlarmClockService.
        config.alarmServiceClass = config.launchServiceClass = LaunchAlarmClockService.class;
        config.alarmAlertServiceClass = AlarmAlertService.class;
        config.broadcastRegistry = new AppConfigProvider();
        config.notificationActivityClass = PhoneAlarmListActivity.class;
        // One receiver class fills both the alarm receiver slot and the snooze-dismiss receiver
        // slot.
        config.alarmReceiverClass = config.snoozeDismissReceiverClass = AlarmReceiver.class;
        config.jobServiceClass = AlarmClockCoreService.class;
        config.alarmActivatorClass = AlarmActivator.class;
    }

    /**
     * Declares no members of its own; configure puts an instance of it into
     * config.broadcastRegistry.
     */
    public static final class AppConfigProvider implements BroadcastRegistry
    {
    }

    @Override
    public final void onCreate()
    {
        super.onCreate();

        ErrorReporter.getInstance().log("AppLovin", AppLovinSdk.VERSION);
        ErrorReporter.getInstance().log("AudienceNetwork", "6.17.0");
        ErrorReporter errorReporter = ErrorReporter.getInstance();
        // Called after super.onCreate, so the base application set-up has already run when the ads
        // runtime is initialized.
        AdsInitializer.ensureInitialized();

        // Parse the "major.minor.patch" version, falling back to 0.0.0 when malformed
        String[] versionParts = TextUtils.split("23.0.0", "\\.");
        SdkVersion adMobVersion;
        // TextUtils.split treats "\\." as a regular expression. "23.0.0" splits into "23", "0",
        // "0", passes this length check and becomes SdkVersion(23, 0, 0). A string such as "23.0"
        // gives two parts and takes the 0.0.0 branch.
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
                // A non-numeric part, as in "23.x.0", makes parseInt throw, which also yields
                // 0.0.0 instead of letting the exception escape onCreate.
                adMobVersion = new SdkVersion(0, 0, 0);
            }
        }
        // Logged under the "AdMob" key in the form SdkVersion.toString produces.
        errorReporter.log("AdMob", adMobVersion.toString());
    }
}
