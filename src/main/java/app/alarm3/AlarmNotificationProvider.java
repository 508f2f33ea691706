/*
 * Supplies the base notification provider with a localized title, the clock notification icon and
 * the activity class from the application's component registry.
 */
package app.alarm3;

import com.drabedex.alarmclock.application.AlarmClockApplication;

import utils.AppUtils;
import notificationprovider.NotificationProviderBase;
import app.resources4.DrawableIds;
import ads.consent.StringIds;

public class AlarmNotificationProvider extends NotificationProviderBase {
    @Override
    public final String getTitle() {
        return AppUtils.getLocalizedString(StringIds.notification_title, this);
    }

    @Override
    public final int getIconRes() {
        return DrawableIds.alarm_clock_ic_notification_clock;
    }

    @Override
    public final Class<?> getActivityClass() {
        // Read on each call, so it follows the registry's current value.
        return AlarmClockApplication.instance.components.notificationActivityClass;
    }
}
