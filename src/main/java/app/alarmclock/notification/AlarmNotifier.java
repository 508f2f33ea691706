/*
 * Builds and posts the app's alarm notifications: one for a ringing alarm with optional snooze and
 * dismiss actions, a persistent next-alarm entry, missed-alarm and info notices, and a test
 * notice, plus three builders that return an ongoing notification without posting it. Each poster
 * fills a NotificationCompat.Builder and attaches PendingIntents that open an activity or
 * broadcast to the alarm receiver, with the target classes taken from
 * AlarmClockApplication.instance.components. Each posts under a fixed id, so a later call replaces
 * the earlier notification of that kind. Both missed notices use 2245, the next-alarm entry uses
 * 2246, and a ringing alarm uses one of 2248 to 2250 chosen by its display class.
 * updateNextAlarmNotification reads the next alarm and then either refreshes entry 2246 or removes
 * it. Most posters swallow every exception, so a failure leaves the previous notification in
 * place.
 */
package app.alarmclock.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.SQLException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;

import androidx.activity.b0_2;

import com.android.billingclient.api.AlarmDataHelpers;
import com.drabedex.alarmclock.alarm.BaseAlarm;
import com.drabedex.alarmclock.alarmdisabler.CitationAlarmDisabler;
import com.drabedex.alarmclock.alarmdisabler.MathProblemDisabler;
import com.drabedex.alarmclock.application.AlarmClockApplication;
import com.google.android.play.core.appupdate.AppGlobals;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import app.resources4.DrawableIds;
import ads.consent.StringIds;

import java.util.Calendar;

import utils.AppUtils;
import app.prefs.NotificationPrefs;
import app.prefs.AlarmPrefs;
import app.logging.DebugLog;
import text.StringBuilderUtil;

public final class AlarmNotifier {

    /**
     * Posts the generic missed-alarm notice under id 2245. showMissedAlarms uses the same id, so
     * whichever runs last replaces the other.
     */
    public static void showAlarmNotice(Context context) {
        try {
            NotificationManagerCompat notificationMgr = NotificationManagerCompat.from(context);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "cxcac");
            // The ticker is set only when the status-bar preference allows it; otherwise the
            // notice appears without scrolling text.
            if (NotificationPrefs.isShowMissedTextOnStatusBar(context)) {
                builder.setTicker(AppUtils.getLocalizedString(StringIds.wvernAqtdwNxuHplmspm, context));
            }
            Intent intent = new Intent(context, AlarmClockApplication.instance.components.mainActivityClass);
            // Value 1 under "n" tells this tap apart from the one in showMissedAlarms, which puts
            // 2 under the same key for the same activity.
            intent.putExtra("n", 1);
            PendingIntent pendingIntent =
                    PendingIntent.getActivity(context, 8, intent, PendingIntent.FLAG_IMMUTABLE);
            builder.setContentTitle(AppUtils.getLocalizedString(StringIds.lhn_ifu_zken, context));
            builder.setContentText(AppUtils.getLocalizedString(StringIds.wvernAqtdwNxuHplmspm, context));
            builder.setSmallIcon(getNotificationIcon(context));
            builder.setContentIntent(pendingIntent);
            builder.setNumber(0);
            builder.setAutoCancel(true);
            builder.setOngoing(false);
            // The default sound is requested only when the missed-alarm sound preference is on.
            if (NotificationPrefs.isMissedNotificationSound(context)) {
                builder.setDefaults(Notification.DEFAULT_SOUND);
            }
            builder.setSound(null);
            notificationMgr.notify(2245, builder.build());
        } catch (Exception e) {
        }
        // This runs outside the try block, so the message is logged even if building or posting
        // threw.
        if (DebugLog.isLoggingEnabled(context)) {
            DebugLog.logMessage(AppUtils.getLocalizedString(StringIds.wvernAqtdwNxuHplmspm, context));
        }
    }

    /**
     * Posts an informational notice under id 2247 whose text is a localized prefix followed by the
     * caller's message. showTicker decides whether the same text also scrolls in the status bar.
     */
    public static void showAlarmInfo(Context context, String message, boolean showTicker) {
        try {
            NotificationManagerCompat notificationMgr = NotificationManagerCompat.from(context);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "cxcac");
            if (showTicker) {
                builder.setTicker(AppUtils.getLocalizedString(StringIds.buzxhuiAxkjv, context) + message);
            }
            Intent intent = new Intent(context, AlarmClockApplication.instance.components.launcherActivityClass);
            // Category LAUNCHER and action MAIN make a tap start the app the same way the home
            // screen launcher does.
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setAction(Intent.ACTION_MAIN);
            PendingIntent pendingIntent =
                    PendingIntent.getActivity(context, 10, intent, PendingIntent.FLAG_IMMUTABLE);
            builder.setContentTitle(AppUtils.getLocalizedString(StringIds.lhn_ifu_zken, context));
            builder.setContentText(
                    AppUtils.getLocalizedString(StringIds.buzxhuiAxkjv, context) + " " + message);
            builder.setSmallIcon(getNotificationIcon(context));
            builder.setContentIntent(pendingIntent);
            builder.setNumber(0);
            builder.setAutoCancel(true);
            builder.setOngoing(false);
            notificationMgr.notify(2247, builder.build());
        } catch (Exception e) {
        }
    }

    public static int getNotificationIcon(Context context) {
        // Chooses between two small icons based on the alarms-off preference. Every builder here
        // calls this at build time, so the icon matches that setting at the moment each
        // notification is posted.
        return AlarmPrefs.isAlarmsOff(context)
                ? DrawableIds.jslau_heamc_jq_lxatoqsfmuyf_dzdat_oraqgeqn
                : DrawableIds.alarm_clock_ic_notification_clock;
    }

    /**
     * Posts or refreshes the persistent next-alarm entry (id 2246) for the given alarm. The title
     * is the formatted time, then " - ", then the label, and the text is the time-until string
     * from b0_2. Which action button is added depends on the alarm's state.
     */
    public final void showNextAlarm(BaseAlarm rawData, Context context) {
        BaseAlarm alarm = rawData;
        Calendar cal = Calendar.getInstance();
        // The hour and minute come from snoozeTime, read in the device's default time zone.
        cal.setTimeInMillis(alarm.snoozeTime);
        boolean is24Format = utils.AppUtils.is24HourFormat(context);
        // Both flags come from the same setting and are always opposites; formatTime receives each
        // of them.
        boolean is12Format = !utils.AppUtils.is24HourFormat(context);
        String timeStr = AppGlobals.formatTime(
                cal.get(Calendar.HOUR_OF_DAY),
                cal.get(Calendar.MINUTE),
                is24Format,
                is12Format);
        String dateStr = b0_2.getTimeUntilText(alarm.snoozeTime, context);
        String title = StringBuilderUtil.concat(timeStr, " - ").append(alarm.label)
                .toString();

        long alarmId = alarm.rowId;

        // These alarm queries, like the formatting above, run before the try block, so an
        // exception thrown here reaches the caller instead of being swallowed.
        boolean isDisabler = alarm.isDisabler();
        boolean isSnoozeModeON = alarm.isSnoozed();
        boolean isRepeatingAlarm = alarm.isRepeatingByPrefs(context);

        try {
            // A blank time-until text is replaced by a fixed localized string, so the second line
            // is not left empty unless alarms are off.
            if (AlarmDataHelpers.isBlank(dateStr)) {
                dateStr = AppUtils.getLocalizedString(StringIds.wvernAqtdwNxuStr, context);
            }

            // When all alarms are off, the entry stops describing this alarm: the title becomes a
            // fixed message, the text is cleared, and the skip button below is withheld.
            if (AlarmPrefs.isAlarmsOff(context)) {
                title = AppUtils.getLocalizedString(StringIds.bbxvihd_fejwOtuAuhcvaOs, context);
                dateStr = "";
            }

            NotificationManagerCompat notificationMgr = NotificationManagerCompat.from(context);

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "cxcac_next_alarm");
            // Priority is stored as the string preference "ak" and parsed here; a missing value
            // gives 2, the highest NotificationCompat priority. A non-numeric value throws
            // NumberFormatException, which the catch below swallows, so nothing is posted.
            notificationBuilder.setPriority(Integer.parseInt(
                            PreferenceManager.getDefaultSharedPreferences(context).getString("ak", Integer.toString(2))));

            notificationBuilder.setCategory("alarm");

            Intent intent = new Intent(context, AlarmClockApplication.instance.components.launcherActivityClass);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setAction(Intent.ACTION_MAIN);
            PendingIntent contentIntent = PendingIntent.getActivity(context, 7, intent, PendingIntent.FLAG_MUTABLE);

            // Skip is offered only for a repeating alarm that is not snoozed while alarms are on.
            // The dismiss button below needs the snoozed state, so at most one of the two buttons
            // is ever added.
            if (isRepeatingAlarm && !AlarmPrefs.isAlarmsOff(context) && !isSnoozeModeON) {

                Intent intentSkipAlarm =
                        new Intent(context, AlarmClockApplication.instance.components.alarmReceiverClass);
                intentSkipAlarm.setAction("com.drabedex.alarmclock.SKIP_NEXT_ALARM");
                // This action carries the id under "AlarmId", unlike the
                // "com.drabedex.alarmclock.KEYWORD_AlarmId" key of the other actions, so the
                // receiving side must use the matching key per action.
                intentSkipAlarm.putExtra("AlarmTitle", title);
                intentSkipAlarm.putExtra("AlarmId", alarmId);
                // FLAG_UPDATE_CURRENT keeps request code 6 but replaces the extras, so the button
                // carries the id and title of the alarm shown right now.
                PendingIntent pendingIntent =
                        PendingIntent.getBroadcast(context, 6, intentSkipAlarm, PendingIntent.FLAG_UPDATE_CURRENT
                                | PendingIntent.FLAG_MUTABLE);

                notificationBuilder.addAction(
                        DrawableIds.jslau_heamc_jq_lxatoqsfmuyf_dzdat_dtqf_2,
                        AppUtils.getLocalizedString(StringIds.lvycmnyMqxm_tyxnAslau, context),
                        pendingIntent);
            }

            notificationBuilder.setContentTitle(title);
            notificationBuilder.setContentText(dateStr);
            notificationBuilder.setSmallIcon(getNotificationIcon(context));
            notificationBuilder.setContentIntent(contentIntent);

            // With when set to 0, autoCancel off and ongoing on, a tap opens the app without
            // removing the entry, and the ongoing flag keeps it from being cleared like an
            // ordinary notice.
            notificationBuilder.setWhen(0);
            notificationBuilder.setNumber(0);
            notificationBuilder.setAutoCancel(false);
            notificationBuilder.setOngoing(true);

            // A snoozed alarm gets a dismiss button unless isDisabler is true, in which case no
            // button is added.
            if (isSnoozeModeON && !isDisabler) {
                Intent intentDismissAlarm =
                        new Intent(context, AlarmClockApplication.instance.components.alarmReceiverClass);
                intentDismissAlarm.setAction("com.drabedex.alarmclock.DISMISS_SNOOZED_ALARM");
                intentDismissAlarm.putExtra("com.drabedex.alarmclock.KEYWORD_AlarmId", alarmId);

                // FLAG_CANCEL_CURRENT drops any earlier PendingIntent with request code 3 and this
                // action, so the id from a previous snooze is not delivered.
                PendingIntent dismissAlarmIntent = PendingIntent.getBroadcast(
                        context,
                        3,
                        intentDismissAlarm,
                        PendingIntent.FLAG_CANCEL_CURRENT
                                | PendingIntent.FLAG_UPDATE_CURRENT
                                | PendingIntent.FLAG_MUTABLE);
                notificationBuilder.addAction(
                        DrawableIds.jslau_heamc_jq_lxatoqsfmuyf_dzdat_xraijw_2,
                        AppUtils.getLocalizedString(StringIds.mpdvqix, context),
                        dismissAlarmIntent);
            }

            notificationBuilder.setSound(null);
            // updateNextAlarmNotification cancels this same id 2246 when no alarm remains.
            notificationMgr.notify(2246, notificationBuilder.build());
        } catch (Exception exception) {
        }
    }

    /**
     * Posts a missed-alarms notice under id 2245 with the caller's text as its body, replacing any
     * notice posted by showAlarmNotice. A tap opens the main activity with "n" set to 2.
     */
    public final void showMissedAlarms(Context context, String title) {
        try {
            NotificationManagerCompat notificationMgr = NotificationManagerCompat.from(context);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "cxcac");
            if (NotificationPrefs.isShowMissedTextOnStatusBar(context)) {
                builder.setTicker(AppUtils.getLocalizedString(StringIds.wvernAqtdwkWfftMrzdnl, context));
            }
            Intent intent = new Intent(context, AlarmClockApplication.instance.components.mainActivityClass);
            intent.putExtra("n", 2);
            PendingIntent pendingIntent =
                    PendingIntent.getActivity(context, 4, intent, PendingIntent.FLAG_IMMUTABLE);
            builder.setContentTitle(AppUtils.getLocalizedString(StringIds.wvernAqtdwkWfftMrzdnl, context));
            builder.setContentText(title);
            builder.setSmallIcon(getNotificationIcon(context));
            builder.setContentIntent(pendingIntent);
            builder.setNumber(0);
            builder.setAutoCancel(true);
            builder.setOngoing(false);
            if (NotificationPrefs.isMissedNotificationSound(context)) {
                builder.setDefaults(Notification.DEFAULT_SOUND);
            }
            Intent alarmReceiverIntent =
                    new Intent(context, AlarmClockApplication.instance.components.alarmReceiverClass);
            alarmReceiverIntent.setAction("com.drabedex.alarmclock.CLEAR_MISSED_ALARMS");
            // The delete intent fires when the user clears the notice, for example by swiping it
            // away, and broadcasts CLEAR_MISSED_ALARMS to the alarm receiver.
            builder.setDeleteIntent(PendingIntent.getBroadcast(context, 5, alarmReceiverIntent, PendingIntent.FLAG_IMMUTABLE));
            // This is logged before notify, so the line appears even if posting then fails.
            if (DebugLog.isLoggingEnabled(context)) {
                DebugLog.logMessage("Show notif: alarms missed");
            }
            notificationMgr.notify(2245, builder.build());
        } catch (Exception exception) {
        }
    }

    /**
     * Posts a test notice (id 2253) at top priority in the alarm category, with "bs" set to true
     * on the launcher intent. It has no try block, so a failure while building or posting reaches
     * the caller.
     */
    public static void showTestAlarmNotice(Context context) {
        NotificationManagerCompat notificationMgr = NotificationManagerCompat.from(context);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "cxcac");
        builder.setPriority(2);
        builder.setCategory("alarm");
        Intent intent = new Intent(context, AlarmClockApplication.instance.components.launcherActivityClass);
        intent.putExtra("bs", true);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        builder.setContentTitle(AppUtils.getLocalizedString(StringIds.lhn_ifu_zken, context));
        builder.setContentText(AppUtils.getLocalizedString(StringIds.le_cchsOrpDxas_Sdtxjzo_tbs31, context));
        builder.setSmallIcon(getNotificationIcon(context));
        builder.setContentIntent(pendingIntent);
        builder.setAutoCancel(true);
        builder.setOngoing(false);
        notificationMgr.notify(2253, builder.build());
    }

    /**
     * Posts the notification for an alarm that is ringing now. A tap reopens the alarm's display
     * activity, taken from getReceiverClass, passing the alarm, its id and testMode. The snooze
     * and dismiss buttons broadcast the same data to the alarm receiver, plus whether a wearable
     * is connected. The notification id is chosen from the display class, so different kinds of
     * ringing screen keep separate notifications.
     */
    public final void showRingingAlarm(
            BaseAlarm rawData, NotifyOptions notifyFlags, boolean testMode, Context context) {
        BaseAlarm alarm = rawData;
        try {
            // dismissable starts as true in NotifyOptions. When a caller clears it, neither the
            // phone nor the wearable gets a dismiss button.
            boolean dismissable = notifyFlags.dismissable;
            NotificationManagerCompat notificationMgr = NotificationManagerCompat.from(context);

            Class<?> displayClass = alarm.getReceiverClass(context);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "cxcac_ringing_alarm");


            SharedPreferences sharedPreferences =
                    PreferenceManager.getDefaultSharedPreferences(context);
            // "bn" is off by default and gates both the grouping and the wearable extender below.
            boolean wearEnabled = sharedPreferences.getBoolean("bn", false);
            // Grouping needs both the preference and a connected wearable, while the extender
            // needs only the preference.
            if (wearEnabled && notifyFlags.wearableConnected) {
                builder.setGroup("cxcac_ringing_alarm_WEAR");
            }

            builder.setPriority(2);
            builder.setCategory("alarm");

            Intent intent = new Intent(context, displayClass);
            // REORDER_TO_FRONT brings an already running instance of the display activity to the
            // front instead of starting another copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.putExtra("KEY_AlarmRawData", alarm);
            intent.putExtra("com.drabedex.alarmclock.KEYWORD_AlarmId", alarm.rowId);
            intent.putExtra("INTENT_IsInTestMode", testMode);
            // Request code 9 with FLAG_CANCEL_CURRENT replaces any earlier tap intent, so the
            // extras always hold this alarm and this testMode.
            PendingIntent pendingIntent =
                    PendingIntent.getActivity(
                            context,
                            9,
                            intent,
                            PendingIntent.FLAG_CANCEL_CURRENT
                                    | PendingIntent.FLAG_UPDATE_CURRENT
                                    | PendingIntent.FLAG_MUTABLE);

            builder.setContentTitle(alarm.label);
            builder.setContentText(AppUtils.getLocalizedString(StringIds.lhn_ifu_zken, context));
            builder.setSmallIcon(getNotificationIcon(context));
            builder.setContentIntent(pendingIntent);

            NotificationCompat.WearableExtender extender = new NotificationCompat.WearableExtender();
            // Clear wearable flag bit 2 (the "hide icon" hint)
            extender.setHintHideIcon(false);

            Resources res = context.getResources();
            // The bitmap is decoded on every call, whether or not the extender is attached later.
            Bitmap icon =
                    BitmapFactory.decodeResource(
                            res, DrawableIds.lhn_eufk_lsllugmduo);
            extender.setBackground(icon);
            builder.setWhen(0);
            builder.setNumber(0);
            builder.setAutoCancel(false);
            // With a wearable connected the notification is not ongoing; without one it stays
            // ongoing while the alarm rings.
            builder.setOngoing(!notifyFlags.wearableConnected);
            // Vibration pattern for the connected wearable
            if (notifyFlags.wearableConnected) {
                // The first entry is a 0 ms delay, then on and off times alternate. The long
                // pattern vibrates 1000 ms seven times with six 250 ms pauses, 8500 ms in total.
                // The short one vibrates 500 ms, pauses 250 ms and vibrates 250 ms, 1000 ms in
                // total.
                if (notifyFlags.longVibration) {
                    builder.setVibrate(new long[] {0, 1000, 250, 1000, 250, 1000, 250, 1000, 250, 1000, 250, 1000, 250, 1000});
                } else {
                    builder.setVibrate(new long[] {0, 500, 250, 250});
                }
            }

            if (DebugLog.isLoggingEnabled(context)) {
                DebugLog.logMessage("Show notif: alarm started");
            }

            // Bit 2 of the alarm's flags, not isSnoozed(), decides the snooze button, and
            // repeatCount must also be above zero; with a count of 0 no snooze is offered.
            boolean isSnoozeModeON = alarm.flags.hasFlag(2);

            if (isSnoozeModeON && alarm.repeatCount > 0) {
                Intent intentSnooze = new Intent(context, AlarmClockApplication.instance.components.alarmReceiverClass);
                intentSnooze.setAction("com.drabedex.alarmclock.SNOOZE_ALARM");
                intentSnooze.putExtra("KEY_AlarmRawData", alarm);
                intentSnooze.putExtra("com.drabedex.alarmclock.KEYWORD_AlarmId", alarm.rowId);
                intentSnooze.putExtra("EXTRA_IsWearableConnected", notifyFlags.wearableConnected);
                intentSnooze.putExtra("INTENT_IsInTestMode", testMode);
                // Snooze and dismiss share the request code displayClass.getName().hashCode() but
                // differ in action. Android matches PendingIntents by action as well, so the two
                // do not replace each other.
                PendingIntent snoozeIntent =
                        PendingIntent.getBroadcast(
                                context,
                                displayClass.getName().hashCode(),
                                intentSnooze,
                                PendingIntent.FLAG_CANCEL_CURRENT
                                        | PendingIntent.FLAG_UPDATE_CURRENT
                                        | PendingIntent.FLAG_MUTABLE);

                builder.addAction(
                        DrawableIds.jslau_heamc_jq_lxatoqsfmuyf_dzdat_dwweex_2,
                        AppUtils.getLocalizedString(StringIds.buzxhu, context),
                        snoozeIntent);

                // The same PendingIntent is shown on the wearable with its own icon, so the phone
                // button and the wearable button send the same broadcast.
                NotificationCompat.Action snoozeWearAction =
                        new NotificationCompat.Action(
                                DrawableIds.jslau_heamc_jq_lxatoqsfmuyf_dzdat_dwweex_gwjs,
                                AppUtils.getLocalizedString(StringIds.buzxhu, context),
                                snoozeIntent);
                extender.addAction(snoozeWearAction);
            }

            if (dismissable) {
                Intent dismissIntent = new Intent(context, AlarmClockApplication.instance.components.alarmReceiverClass);
                dismissIntent.setAction("com.drabedex.alarmclock.DISMISS_ALARM");
                dismissIntent.putExtra("KEY_AlarmRawData", alarm);
                dismissIntent.putExtra("com.drabedex.alarmclock.KEYWORD_AlarmId", alarm.rowId);
                dismissIntent.putExtra("EXTRA_IsWearableConnected", notifyFlags.wearableConnected);
                dismissIntent.putExtra("INTENT_IsInTestMode", testMode);
                PendingIntent dismissIntentPend =
                        PendingIntent.getBroadcast(
                                context,
                                displayClass.getName().hashCode(),
                                dismissIntent,
                                PendingIntent.FLAG_CANCEL_CURRENT
                                        | PendingIntent.FLAG_UPDATE_CURRENT
                                        | PendingIntent.FLAG_MUTABLE);

                builder.addAction(
                        DrawableIds.jslau_heamc_jq_lxatoqsfmuyf_dzdat_xraijw_2,
                        AppUtils.getLocalizedString(StringIds.mpdvqix, context),
                        dismissIntentPend);

                NotificationCompat.Action dismissAction =
                        new NotificationCompat.Action(
                                DrawableIds.jslau_heamc_jq_lxatoqsfmuyf_dzdat_xraijw_gwjs,
                                AppUtils.getLocalizedString(StringIds.mpdvqix, context),
                                dismissIntentPend);
                extender.addAction(dismissAction);
            }
            builder.setSound(null);

            // The extender, with its background and wearable actions, is attached only when the
            // "bn" preference is on.
            if (wearEnabled) {
                builder.extend(extender);
            }

            // MathProblemDisabler and CitationAlarmDisabler each get their own id (2248 and 2249),
            // and any other display class uses 2250. Two ringing alarms with the same class
            // therefore share one id, and the later one replaces the earlier.
            if (displayClass.equals(MathProblemDisabler.class)) {
                notificationMgr.notify(2248, builder.build());
            } else if (displayClass.equals(CitationAlarmDisabler.class)) {
                notificationMgr.notify(2249, builder.build());
            } else {
                notificationMgr.notify(2250, builder.build());
            }
        } catch (Exception exception) {
        }
    }

    /**
     * Refreshes the next-alarm entry from storage. An SQLException from the lookup is printed,
     * reported through showSqlError, and ends the method, leaving any current entry unchanged.
     * With no next alarm, entry 2246 is cancelled and the alarm service is stopped; otherwise
     * showNextAlarm rebuilds the entry.
     */
    public final void updateNextAlarmNotification(Context context) {
        BaseAlarm nextAlarm;
        try {
            nextAlarm = BaseAlarm.getNextAlarm(context);
        } catch (SQLException exception) {
            exception.printStackTrace();
            AppUtils.showSqlError(exception, context);
            return;
        }
        if (nextAlarm != null) {
            showNextAlarm(nextAlarm, context);
        } else {
            NotificationManagerCompat.from(context).cancel(2246);
            Intent alarmServiceIntent =
                    new Intent(context, AlarmClockApplication.instance.components.alarmServiceClass);
            context.stopService(alarmServiceIntent);
        }
    }

    /**
     * Returns, without posting, a silent ongoing notification on the starting-alarm channel whose
     * tap opens the app as the launcher does; the caller picks the id.
     * buildAlarmStatusNotification differs from it only in its text.
     */
    public static Notification buildStartingAlarmNotification(Context context) {
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(context, "cxcac_starting_alarm");

        Intent goToPhoneIntent =
                new Intent(context, AlarmClockApplication.instance.components.launcherActivityClass);
        goToPhoneIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        goToPhoneIntent.setAction(Intent.ACTION_MAIN);
        PendingIntent pendingIntent =
                PendingIntent.getActivity(context, 0, goToPhoneIntent, PendingIntent.FLAG_MUTABLE);

        builder.setContentTitle(AppUtils.getLocalizedString(StringIds.lhn_ifu_zken, context));
        builder.setContentText(
                AppUtils.getLocalizedString(StringIds.wvern_CaqmcrouAlmyzrlWjtdCgwosrrrvy, context));
        builder.setSmallIcon(getNotificationIcon(context));
        builder.setContentIntent(pendingIntent);

        builder.setNumber(0);
        builder.setAutoCancel(false);
        builder.setOngoing(true);
        builder.setSound(null);

        return builder.build();
    }

    /**
     * Same shape as buildStartingAlarmNotification, but on the next-alarm channel that
     * showNextAlarm posts to, with its own text.
     */
    public static Notification buildNextAlarmNotification(Context context) {
        NotificationCompat.Builder nextAlarmBuilder =
                new NotificationCompat.Builder(context, "cxcac_next_alarm");

        Intent goToPhoneIntent =
                new Intent(context, AlarmClockApplication.instance.components.launcherActivityClass);
        goToPhoneIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        goToPhoneIntent.setAction(Intent.ACTION_MAIN);
        PendingIntent pendingIntent =
                PendingIntent.getActivity(
                        context, 0, goToPhoneIntent, PendingIntent.FLAG_MUTABLE);

        nextAlarmBuilder.setContentTitle(
                AppUtils.getLocalizedString(StringIds.lhn_ifu_zken, context));
        nextAlarmBuilder.setContentText(
                AppUtils.getLocalizedString(StringIds.wvernyhtfsgw_AenupnjbytgRefwjbv, context));
        nextAlarmBuilder.setSmallIcon(getNotificationIcon(context));
        nextAlarmBuilder.setContentIntent(pendingIntent);

        nextAlarmBuilder.setNumber(0);
        nextAlarmBuilder.setAutoCancel(false);
        nextAlarmBuilder.setOngoing(true);
        nextAlarmBuilder.setSound(null);

        return nextAlarmBuilder.build();
    }

    /**
     * Same shape and channel as buildStartingAlarmNotification, with a different status text.
     */
    public static Notification buildAlarmStatusNotification(Context context) {
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(context, "cxcac_starting_alarm");

        Intent goToPhoneIntent =
                new Intent(context, AlarmClockApplication.instance.components.launcherActivityClass);
        goToPhoneIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        goToPhoneIntent.setAction(Intent.ACTION_MAIN);
        PendingIntent pendingIntent =
                PendingIntent.getActivity(
                        context, 0, goToPhoneIntent, PendingIntent.FLAG_MUTABLE);

        builder.setContentTitle(AppUtils.getLocalizedString(StringIds.lhn_ifu_zken, context));
        builder.setContentText(AppUtils.getLocalizedString(StringIds.wvern_SmmblrouAjjyx, context));
        builder.setSmallIcon(getNotificationIcon(context));
        builder.setContentIntent(pendingIntent);

        builder.setNumber(0);
        builder.setAutoCancel(false);
        builder.setOngoing(true);
        builder.setSound(null);

        return builder.build();
    }

    /**
     * This is read when an AlarmNotifier is constructed, so AlarmClockApplication.instance must
     * already be set by then; every method here also depends on it for its target classes.
     */
    public final BroadcastRegistry actionHandler = AlarmClockApplication.instance.components.broadcastRegistry;
}
