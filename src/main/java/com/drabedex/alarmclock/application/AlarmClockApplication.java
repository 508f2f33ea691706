/*
 * Sets up process-wide state when the application starts. onCreate stores the singleton, builds
 * the StateProviderImpl and publishes it through AppGlobals before configure runs. On API 26 and
 * above it then registers five notification channels, initialises Firebase, adds build, locale and
 * power-state keys to crash reports, and finally creates the translations singleton if none
 * exists. Later steps read components, so its creation must stay near the start.
 */
package com.drabedex.alarmclock.application;

import utils.AppUtils;

import notifications.AlarmChannelFactory;
import notifications.ChannelSettings;
import notifications.NotificationChannels;
import notifications.ReminderChannelFactory;
import notifications.WearChannelFactory;
import notifications.WearChannelSettings;
import notifications.ChannelBuilder;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.PowerManager;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDexApplication;

import app.update.StateProviderImpl;

import com.firebase.client.Firebase;
import com.google.android.play.core.appupdate.AppGlobals;

import ads.consent.StringIds;

import java.util.Locale;

import app.translate.AppTranslations;

import reporting.ErrorReporter;

import logging.AppLogger;

public class AlarmClockApplication extends MultiDexApplication {
    
    /**
     * Set at the start of onCreate; null until then.
     */
    public static AlarmClockApplication instance;
    
    /**
     * Created in onCreate and shared with AppGlobals.stateProvider.
     */
    public StateProviderImpl components;

    public final app.state.StateStore stateStore = new app.state.StateStore();

    static {
        // Reads AppCompat statics so that their classes are initialised early.
        int appCompatState = AppCompatDelegate.getDefaultNightMode();
        boolean widgetState = AppCompatDelegate.isCompatVectorFromResourcesEnabled();
    }
    
    /**
     * Empty hook that subclasses can override; it runs once the provider is published and before
     * the channels are created.
     */
    public void configure(StateProviderImpl context) {
    }
    
    @Override
    public void onCreate() {
        super.onCreate();
        AlarmClockApplication.instance = this;
        // Captured early and used only at the end to build AppTranslations.
        Locale locale = Locale.getDefault();
        components = new StateProviderImpl(getApplicationContext());
        AppGlobals.stateProvider = components;
        configure(components);
        
        if (AppLogger.isEnabled(this)) {
            AppLogger.getInstance().initialize(this);
        }
        
        // Notification channels exist only from API 26, so older devices skip this block.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    
            NotificationChannels.prepareChannel();
            // This channel keeps whatever sound ChannelBuilder sets; the other four have their
            // sound cleared.
            NotificationChannel channel = ChannelBuilder.create(AppUtils.getLocalizedString(StringIds.lhn_veybrsujuwdlColwvuq_Odzns, this));
            ChannelSettings.applyDefaults(channel);
            manager.createNotificationChannel(channel);

            NotificationChannels.prepareChannel();
            NotificationChannel reminderChannel = ReminderChannelFactory.create(AppUtils.getLocalizedString(StringIds.lhn_veybrsujuwdlColwvuq_NopcAzppv, this));
            reminderChannel.setSound(null, null);
            ChannelSettings.applyDefaults(reminderChannel);
            manager.createNotificationChannel(reminderChannel);

            NotificationChannels.prepareChannel();
            NotificationChannel alarmChannel = AlarmChannelFactory.create(AppUtils.getLocalizedString(StringIds.lhn_veybrsujuwdlColwvuq_RsfpjbvAuhcv, this));
            alarmChannel.setSound(null, null);
            ChannelSettings.applyDefaults(alarmChannel);
            manager.createNotificationChannel(alarmChannel);

            NotificationChannels.prepareChannel();
            // Reuses the alarm channel's localized name with a " WEAR" suffix and adds
            // wear-specific settings.
            NotificationChannel wearChannel = WearChannelFactory.create(AppUtils.getLocalizedString(StringIds.lhn_veybrsujuwdlColwvuq_RsfpjbvAuhcv, this) + " WEAR");
            wearChannel.setSound(null, null);
            WearChannelSettings.configure(wearChannel);
            ChannelSettings.applyDefaults(wearChannel);
            manager.createNotificationChannel(wearChannel);

            NotificationChannels.prepareChannel();
            NotificationChannel additionalChannel = ChannelSettings.create(AppUtils.getLocalizedString(StringIds.lhn_veybrsujuwdlColwvuq_SdsauwceAslau, this));
            additionalChannel.setSound(null, null);
            ChannelSettings.applyDefaults(additionalChannel);
            manager.createNotificationChannel(additionalChannel);
        }
    
        Firebase.setAndroidContext(this);
    
        // Reports the value of the TIRAMISU constant, which is 33. The keys after it are fixed
        // strings set once per process start.
        ErrorReporter.getInstance().setCustomKey("Target API", String.valueOf(Build.VERSION_CODES.TIRAMISU));
        ErrorReporter.getInstance().setCustomKey("Compile API", String.valueOf(34));
        ErrorReporter.getInstance().setCustomKey("Drabedex", String.valueOf("13.2.0"));
        ErrorReporter.getInstance().setCustomKey("Firebase", String.valueOf("21.0.0"));
        ErrorReporter.getInstance().setCustomKey("FirebaseCrashlytics", String.valueOf("18.6.4"));
        ErrorReporter.getInstance().setCustomKey("com.android.billingclient", String.valueOf("6.1.0"));
        
        // Locale and resource lookups are wrapped so that a failure only prints a stack trace and
        // startup goes on.
        try {
            ErrorReporter.getInstance().setCustomKey("LocaleLanguage", Locale.getDefault().getLanguage());
            ErrorReporter.getInstance().setCustomKey("LocaleCountry", Locale.getDefault().getCountry());
            ErrorReporter.getInstance().setCustomKey("Dimension", AppUtils.getLocalizedString(StringIds.cx_dimension, this));
        } catch(Exception e) {
            e.printStackTrace();
        }
        
        logPowerState(this);
        
        // Read through components, so this must run after the provider is built.
        String translatorName = components.state.getString(StringIds.jwa_bhfgevscjcc_dyw, components.context);
        // Created only if absent, so an existing instance keeps its original translator and
        // locale.
        if (AppTranslations.instance == null) {
            AppTranslations.instance = new AppTranslations(translatorName, locale);
        }
    }
    
    /**
     * Static so that callers other than onCreate can refresh the power keys with any context.
     */
    public static void logPowerState(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(POWER_SERVICE);
        // Each query has its own try, so a failure in one does not skip the other key.
        try {
            if (powerManager.isPowerSaveMode())
                ErrorReporter.getInstance().setCustomKey("PowerSaverMode", "true");
            else
                ErrorReporter.getInstance().setCustomKey("PowerSaverMode", "false");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            boolean isIgnoringOptimizations = powerManager.isIgnoringBatteryOptimizations(context.getPackageName());
            // Reports "true" when the app is not exempt from battery optimizations, that is, when
            // optimization applies to it.
            ErrorReporter.getInstance().setCustomKey("BatteryOptimization", !isIgnoringOptimizations ? "true" : "false");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
