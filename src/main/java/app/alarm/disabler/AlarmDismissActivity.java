/*
 * Base screen for a ringing alarm: it reads the alarm from the launch intent, builds the snooze
 * and dismiss controls, and shows a countdown that ends in an automatic snooze or dismiss.
 * onCreate parses the alarm, sets window flags, registers call-state listening and the dismiss and
 * snooze receivers, and wires the views. onResume decides whether snoozing is possible and starts
 * updateTimeTask, which reposts itself every second until the ring timeout passes and then posts
 * autoSnoozeTask or autoDismissTask. Every manual, broadcast, key or phone-call path acts once,
 * through the shared abort flag and the handler callbacks, and then calls finish(), which releases
 * the telephony listener.
 */
package app.alarm.disabler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyCallback;
import android.telephony.TelephonyManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.alarm.AlarmActionHandler;
import app.alarm2.AlarmFactory;
import app.coroutines.CoroutineUtils;
import logging.AppLogger;
import app.logging.DebugLog;
import app.alarmclock.notification.AlarmNotifier;
import app.alarmclock.notification.BroadcastRegistry;
import app.prefs.LayoutPrefs;
import app.prefs.NotificationPrefs;
import app.resources4.DrawableIds;
import app.layout.LayoutIds;
import ads.consent.StringIds;
import app.resources2.ViewIds;
import app.seltenex.AlarmScheduler;
import app.seltenex.SnoozeDismissScheduler;
import sensors.ShakeDetector;
import app.time.Duration;
import utils.AppUtils;
import views.ExtraView;

import com.drabedex.alarmclock.alarm.BaseAlarm;
import com.drabedex.alarmclock.application.AlarmClockApplication;

import java.util.Calendar;

/**
 * Abstract: the concrete ringing screen extends this class. Most state lives in public fields that
 * the anonymous listeners below read and write through AlarmDismissActivity.this.
 */
public abstract class AlarmDismissActivity extends AppCompatActivity
{
    public ViewGroup snoozeContainer;
    public TextView dismissButton;
    public TextView snoozeButton;
    public TextView alarmTimeView;
    public TextView alarmNameView;
    public TextView statusView;
    public TextView countdownTextView;
    public TextView remainingSnoozesView;
    public TextView alarmInfo;
    public LinearLayout extrasLayout;
    public LinearLayout quickSnoozeLayout;
    /**
     * Alarm parsed from the launch intent in onCreate. It stays null when parsing fails, and
     * hasNoAlarm is then true, so code that reads it checks hasNoAlarm or null first.
     */
    public BaseAlarm alarm;
    public TextView hintView;
    /**
     * Chooses how the countdown ends. While true, updateTimeTask shows the countdown and ends in
     * autoSnoozeTask. onResume sets it false when the alarm cannot be snoozed, and the countdown
     * then ends in autoDismissTask.
     */
    public boolean mustDisableSnoozing;
    public BroadcastRegistry intentActions;
    public Handler handler;
    public TelephonyManager telephonyManager;
    public CallStateCallback callStateCallback;
    public TextView[] quickSnoozeTimeViews;
    public ShakeDetector shakeDetector;
    public String snoozeDurationText;
    /**
     * Performs the actual snooze and dismiss. It is created only when the alarm parsed, so most
     * callers check it for null.
     */
    public AlarmDisabler alarmActions;
    /**
     * Read from the INTENT_IsInTestMode extra. In a test launch, auto snooze and the snooze toast
     * are skipped.
     */
    public boolean isTestLaunch = false;
    public boolean allowSnooze = false;
    public boolean wasRestored = false;
    /**
     * Set when the intent had no extras or the alarm could not be built. The screen then offers
     * only dismiss and shows the current time.
     */
    public boolean hasNoAlarm = false;
    /**
     * Set by every user, broadcast and key action before it finishes the screen. An auto task that
     * is already queued sees the flag and skips its snooze or dismiss but still finishes. It is
     * volatile so every thread reads the latest value.
     */
    public volatile boolean abort = false;
    public boolean isWearable = false;
    /**
     * Ring length in milliseconds, counted from alarm.snoozeTime. It defaults to 60000, onCreate
     * replaces it with alarm.ringTimeout, and a snooze long-click can extend it.
     */
    public int timeoutMillis = 60000;

    /**
     * Long-pressing the snooze area opens the quick-snooze choices and hides the countdown. If
     * under 10 s remain, the timeout grows by 10 s so the user has time to pick one. For example,
     * with a 60000 ms timeout and a press 55 s after snoozeTime, remaining is 5000, the timeout
     * becomes 70000, and 15 s are left.
     */
    public final View.OnLongClickListener snoozeLongClickListener = new View.OnLongClickListener()
    {
        @Override
        public final boolean onLongClick(View view)
        {
            long remaining = AlarmDismissActivity.this.alarm.snoozeTime + AlarmDismissActivity.this.timeoutMillis - System.currentTimeMillis();
            if (remaining < 10000L)
            {
                AlarmDismissActivity.this.timeoutMillis = (int)((long)AlarmDismissActivity.this.timeoutMillis + 10000L);
            }
            AlarmDismissActivity.this.hideCountdownViews();
            AlarmDismissActivity.this.quickSnoozeLayout.setVisibility(View.VISIBLE);
            return true;
        }
    };
    /**
     * Attached to the dismiss button in place of a plain dismiss when long-click-to-dismiss is
     * enabled. A short tap then only shows a localized hint toast.
     */
    public final View.OnClickListener helpClickListener = new View.OnClickListener()
    {
        @Override
        public final void onClick(View view)
        {
            androidx.activity.b0_2.showToast(AlarmDismissActivity.this, AppUtils.getLocalizedString(StringIds.cpeum_qhzqCujqzTxDtbuyxl, AlarmDismissActivity.this));
        }
    };
    /**
     * Call-state listener used before Android S; CallStateCallback replaces it on S and later. Any
     * non-zero state is treated as phone activity and snoozes the alarm through
     * handleIncomingCall.
     */
    public PhoneStateListener phoneStateListener = new PhoneStateListener()
    {
        @Override
        public final void onCallStateChanged(int state, String phoneNumber)
        {
            if (state != 0)
            {
                AlarmDismissActivity.handleIncomingCall(AlarmDismissActivity.this);
            }
        }
    };
    /**
     * Posted by updateTimeTask one second after the countdown ends on a screen that cannot snooze.
     * The one-second delay gives a dismiss broadcast time to arrive and cancel it.
     */
    public final Runnable autoDismissTask = new Runnable()
    {
        @Override
        public final void run()
        {
            if (DebugLog.isLoggingEnabled(AlarmDismissActivity.this))
            {
                DebugLog.logMessage("cx_cac_Dis: auto dismiss");
            }
            CoroutineUtils.logMessage("Auto dismiss.");
            // The action is skipped once abort is set or the screen is finishing, so a dismiss is
            // never repeated after another path has handled the alarm. The screen is finished
            // either way.
            if (!AlarmDismissActivity.this.abort && !AlarmDismissActivity.this.isFinishing())
            {
                AlarmDisabler alarmActions = AlarmDismissActivity.this.alarmActions;
                if (alarmActions != null)
                {
                    alarmActions.dismiss(AlarmDismissActivity.this);
                }
            }
            AlarmDismissActivity.this.finish();
        }
    };
    /**
     * Posted by updateTimeTask one second after the countdown ends while snoozing is allowed.
     * snoozeReceiver and the manual paths remove it. In a test launch, it only finishes the
     * screen.
     */
    public final Runnable autoSnoozeTask = new Runnable()
    {
        @Override
        public final void run()
        {
            if (DebugLog.isLoggingEnabled(AlarmDismissActivity.this))
            {
                DebugLog.logMessage("cx_cac_Dis: auto snooze");
            }
            CoroutineUtils.logMessage("Auto snooze.");
            if (!AlarmDismissActivity.this.abort && !AlarmDismissActivity.this.isFinishing())
            {
                if (!AlarmDismissActivity.this.isTestLaunch)
                {
                    AlarmDismissActivity.this.alarmActions.snooze(AlarmDismissActivity.this);
                }
            }
            AlarmDismissActivity.this.finish();
        }
    };
    /**
     * Countdown tick, first posted by onResume. Remaining time is snoozeTime + timeoutMillis −
     * now. While time remains, it updates the countdown and snooze texts and reposts itself after
     * 1 s. When time runs out, it posts one auto task instead of reposting, so the loop stops. If
     * the alarm is null or the screen is finishing or destroyed, it only logs and does not repost.
     */
    public final Runnable updateTimeTask = new Runnable()
    {
        @Override
        public final void run()
        {
            if (AlarmDismissActivity.this.alarm == null || !AlarmDismissActivity.this.isAlive())
            {
                CoroutineUtils.logMessage("AlarmDisabler/mUpdateTimeTask: alarm null: " + (AlarmDismissActivity.this.alarm == null) + ", hasValidContext: " + AlarmDismissActivity.this.isAlive());
            }
            else
            {
                Duration duration = new Duration(AlarmDismissActivity.this.alarm.snoozeTime + AlarmDismissActivity.this.timeoutMillis - System.currentTimeMillis());
                if (AlarmDismissActivity.this.mustDisableSnoozing)
                {
                    // Pads seconds under 10 with a leading zero. For example, 2 minutes and 7
                    // seconds shows as "2:07".
                    if (duration.seconds < 10)
                    {
                        com.android.billingclient.api.AlarmDataHelpers.setText(AlarmDismissActivity.this.countdownTextView, AppUtils.getLocalizedString(StringIds.cpxnTeSgayrn, AlarmDismissActivity.this) + " " + duration.minutes + ":0" + duration.seconds);
                    }
                    else
                    {
                        com.android.billingclient.api.AlarmDataHelpers.setText(AlarmDismissActivity.this.countdownTextView, AppUtils.getLocalizedString(StringIds.cpxnTeSgayrn, AlarmDismissActivity.this) + " " + duration.minutes + ":" + duration.seconds);
                    }

                    // The snooze info line is rebuilt on every tick from the current Calendar
                    // advanced by alarm.snoozeInterval, so the end time it shows moves forward
                    // with the clock.
                    Calendar calendar = Calendar.getInstance();
                    calendar.add(14, AlarmDismissActivity.this.alarm.snoozeInterval);
                    Boolean is24Hour = utils.AppUtils.is24HourFormat(AlarmDismissActivity.this);
                    boolean is12Hour = !utils.AppUtils.is24HourFormat(AlarmDismissActivity.this);
                    String timeText = com.google.android.play.core.appupdate.AppGlobals.formatTime(calendar
                            .get(11), calendar.get(12), is24Hour, is12Hour) + "." + calendar.get(13);
                    com.android.billingclient.api.AlarmDataHelpers.setText(AlarmDismissActivity.this.alarmInfo, AlarmDismissActivity.this.snoozeDurationText + " - " + timeText);
                    // The countdown is over when seconds is negative, or when seconds is 0 and
                    // minutes is not positive. For example, minutes 1 and seconds 0 keeps ticking,
                    // and minutes 0 and seconds 0 ends it.
                    if (duration.seconds <= 0 && (duration.seconds != 0 || duration.minutes <= 0))
                    {
                        if (DebugLog.isLoggingEnabled(AlarmDismissActivity.this))
                        {
                            DebugLog.logMessage("cx_cac_Dis: alarm length ended - wait for snooze broadcast");
                        }
                        // Nothing is posted if another path already handled the alarm. Otherwise
                        // auto snooze waits one more second so a snooze broadcast can arrive first
                        // and cancel it.
                        if (!AlarmDismissActivity.this.abort && !AlarmDismissActivity.this.isFinishing())
                        {
                            AlarmDismissActivity.this.handler.postDelayed(AlarmDismissActivity.this.autoSnoozeTask, 1000L);
                        }
                    }
                    else
                    {
                        AlarmDismissActivity.this.handler.postDelayed(this, 1000L);
                    }
                }
                else if (duration.seconds <= 0 && (duration.seconds != 0 || duration.minutes <= 0))
                {
                    if (DebugLog.isLoggingEnabled(AlarmDismissActivity.this))
                    {
                        DebugLog.logMessage("cx_cac_Dis: alarm length ended - wait for dismiss broadcast");
                    }
                    if (!AlarmDismissActivity.this.abort && !AlarmDismissActivity.this.isFinishing())
                    {
                        AlarmDismissActivity.this.handler.postDelayed(AlarmDismissActivity.this.autoDismissTask, 1000L);
                    }
                }
                else
                {
                    AlarmDismissActivity.this.handler.postDelayed(this, 1000L);
                }
            }
        }
    };
    /**
     * Registered in onCreate, and only when an alarm exists. It is called when the dismiss action
     * arrives from elsewhere in the app. It stops the countdown and both auto tasks, and sets
     * abort so any task already running does nothing, before it finishes the screen.
     */
    public BroadcastReceiver dismissReceiver = new BroadcastReceiver()
    {
        @Override
        public final void onReceive(Context context, Intent intent)
        {
            AlarmDismissActivity.this.abort = true;
            AlarmDismissActivity.this.handler.removeCallbacks(AlarmDismissActivity.this.updateTimeTask);
            AlarmDismissActivity.this.handler.removeCallbacks(AlarmDismissActivity.this.autoSnoozeTask);
            AlarmDismissActivity.this.handler.removeCallbacks(AlarmDismissActivity.this.autoDismissTask);
            if (DebugLog.isLoggingEnabled(AlarmDismissActivity.this))
            {
                DebugLog.logMessage("cx_cac_Dis: received dismiss broadcast.");
            }
            CoroutineUtils.logMessage("Received dismiss broadcast.");
            AlarmDismissActivity.this.finish();
        }
    };
    /**
     * Registered in onCreate alongside dismissReceiver. It stops the countdown and auto snooze and
     * then finishes the screen. autoDismissTask is not removed here, but abort keeps it from
     * dismissing. When the broadcast carries INTENT_SetSnoozeTime, outside test launches it first
     * shows a toast with the snooze length.
     */
    public BroadcastReceiver snoozeReceiver = new BroadcastReceiver()
    {
        @Override
        public final void onReceive(Context context, Intent intent)
        {
            AlarmDismissActivity.this.abort = true;
            AlarmDismissActivity.this.handler.removeCallbacks(AlarmDismissActivity.this.updateTimeTask);
            AlarmDismissActivity.this.handler.removeCallbacks(AlarmDismissActivity.this.autoSnoozeTask);
            if (DebugLog.isLoggingEnabled(AlarmDismissActivity.this))
            {
                DebugLog.logMessage("cx_cac_Dis: received snooze broadcast");
            }
            CoroutineUtils.logMessage("Received snooze broadcast");
            if (intent.hasExtra("INTENT_SetSnoozeTime"))
            {
                if (!AlarmDismissActivity.this.isTestLaunch)
                {
                    long longExtra = intent.getLongExtra("INTENT_SetSnoozeTime", 0L);
                    String toastText = "";
                    Duration duration = new Duration(longExtra);
                    try
                    {
                        toastText = AppUtils.getLocalizedString(StringIds.buzxhuSxfTg, context);
                        // The hour part is added only when it is non-zero, so 1 h 30 min produces
                        // base text + hour text + minute text, while 0 h 20 min produces base text
                        // + minute text. If formatting throws, the toast is skipped, but the
                        // screen still finishes.
                        if (duration.hours != 0)
                        {
                            context.getApplicationContext();
                            toastText = toastText + " " + ((AppUtils) com.android.billingclient.api.SharedFormatter.getInstance().formatter).getHourText(duration.hours, context);
                        }

                        context.getApplicationContext();
                        toastText = toastText + " " + ((AppUtils) com.android.billingclient.api.SharedFormatter.getInstance().formatter).getMinuteText(duration.minutes, context);
                        Toast.makeText(context, toastText, Toast.LENGTH_LONG).show();
                    }
                    catch (Exception exception)
                    {
                        exception.printStackTrace();
                    }
                    if (DebugLog.isLoggingEnabled(context))
                    {
                        DebugLog.logMessage("Showing toast: " + toastText);
                    }
                }
            }
            AlarmDismissActivity.this.finish();
        }
    };
    /**
     * Snooze tap: it stops the countdown and auto snooze, and sets abort before snoozing so a
     * queued auto task cannot act a second time.
     */
    public final View.OnClickListener snoozeClickListener = new View.OnClickListener()
    {
        @Override
        public final void onClick(View view)
        {
            CoroutineUtils.logMessage("Snooze button clicked: alarm null: " + (AlarmDismissActivity.this.alarm == null) + ", hasValidContext: " + AlarmDismissActivity.this.isAlive());
            AlarmDismissActivity.this.abort = true;
            AlarmDismissActivity.this.handler.removeCallbacks(AlarmDismissActivity.this.updateTimeTask);
            AlarmDismissActivity.this.handler.removeCallbacks(AlarmDismissActivity.this.autoSnoozeTask);
            if (DebugLog.isLoggingEnabled(AlarmDismissActivity.this))
            {
                DebugLog.logMessage("Snooze button clicked.");
            }
            if (AlarmDismissActivity.this.alarmActions != null)
            {
                AlarmDismissActivity.this.alarmActions.snooze(AlarmDismissActivity.this);
            }
            AlarmDismissActivity.this.finish();
        }
    };
    /**
     * Plain dismiss tap, used unless long-click-to-dismiss is enabled. It cancels all three
     * handler tasks before dismissing.
     */
    public final View.OnClickListener dismissClickListener = new View.OnClickListener()
    {
        @Override
        public final void onClick(View view)
        {
            CoroutineUtils.logMessage("Dismiss button clicked: alarm null: " + (AlarmDismissActivity.this.alarm == null) + ", hasValidContext: " + AlarmDismissActivity.this.isAlive());
            AlarmDismissActivity.this.abort = true;
            AlarmDismissActivity.this.handler.removeCallbacks(AlarmDismissActivity.this.updateTimeTask);
            AlarmDismissActivity.this.handler.removeCallbacks(AlarmDismissActivity.this.autoDismissTask);
            AlarmDismissActivity.this.handler.removeCallbacks(AlarmDismissActivity.this.autoSnoozeTask);
            if (DebugLog.isLoggingEnabled(AlarmDismissActivity.this))
            {
                DebugLog.logMessage("Dismiss button clicked.");
            }
            if (AlarmDismissActivity.this.alarmActions != null)
            {
                AlarmDismissActivity.this.alarmActions.dismiss(AlarmDismissActivity.this);
            }
            AlarmDismissActivity.this.finish();
        }
    };
    /**
     * Long-press dismiss, attached only when the long-click-to-dismiss preference is on. It
     * behaves like dismissClickListener.
     */
    public final View.OnLongClickListener dismissLongClickListener = new View.OnLongClickListener()
    {
        @Override
        public final boolean onLongClick(View view)
        {
            CoroutineUtils.logMessage("Dismiss button long clicked.");
            if (DebugLog.isLoggingEnabled(AlarmDismissActivity.this))
            {
                DebugLog.logMessage("Dismiss button long clicked.");
            }
            AlarmDismissActivity.this.abort = true;
            AlarmDismissActivity.this.handler.removeCallbacks(AlarmDismissActivity.this.updateTimeTask);
            AlarmDismissActivity.this.handler.removeCallbacks(AlarmDismissActivity.this.autoDismissTask);
            AlarmDismissActivity.this.handler.removeCallbacks(AlarmDismissActivity.this.autoSnoozeTask);
            if (AlarmDismissActivity.this.alarmActions != null)
            {
                AlarmDismissActivity.this.alarmActions.dismiss(AlarmDismissActivity.this);
            }
            AlarmDismissActivity.this.finish();
            return true;
        }
    };

    /**
     * Called from both call-state listeners for any non-zero state. If the screen is already
     * finishing or destroyed, it reports an error and returns without snoozing. Otherwise it may
     * post an in-call notification, then snoozes. It does not set abort, but finish() makes
     * isFinishing() true, so a queued auto task then skips its action.
     */
    public static void handleIncomingCall(AlarmDismissActivity activity)
    {
        CoroutineUtils.logMessage("Phone state changed - snooze optionally.");
        CoroutineUtils.logMessage("Is finishing: " + activity.isFinishing());
        CoroutineUtils.logMessage("Is destroyed: " + activity.isDestroyed());

        if (DebugLog.isLoggingEnabled(activity))
        {
            DebugLog.logMessage("Phone state changed - snooze.");
            DebugLog.logMessage("Is finishing: " + activity.isFinishing());
            DebugLog.logMessage("Is destroyed: " + activity.isDestroyed());
        }

        if (activity.isFinishing() || activity.isDestroyed())
        {
            IllegalStateException exception = new IllegalStateException("In call while killed");
            CoroutineUtils.reportError(exception);
            return;
        }

        // The notification title is the alarm's label, or a localized fallback when no alarm was
        // parsed.
        if (NotificationPrefs.isShowInCallNotifications(activity))
        {
            String notificationTitle;
            if (activity.alarm != null)
            {
                notificationTitle = activity.alarm.label;
            }
            else
            {
                notificationTitle = AppUtils.getLocalizedString(StringIds.jslau, activity);
            }

            BroadcastRegistry broadcastRegistry = AlarmClockApplication.instance.components.broadcastRegistry;
            AlarmNotifier.showAlarmInfo(activity, notificationTitle, NotificationPrefs.isInCallTextOnStatusBar(activity));
        }

        AlarmDisabler alarmActions = activity.alarmActions;
        if (alarmActions != null)
        {
            alarmActions.snooze(activity);
            // In test mode, only alarmActions.snooze runs. A real alarm also goes through
            // AlarmActionHandler.snooze with a 0 argument and reschedules the next alert. In both
            // cases alarm services are stopped and the action is logged.
            if (alarmActions.testMode)
            {
                if (DebugLog.isLoggingEnabled(activity))
                {
                    DebugLog.logMessage("Snooze - alarm is in test mode");
                }
            }
            else
            {
                BaseAlarm alarm = (BaseAlarm) alarmActions.alarm;
                if (alarm != null)
                {
                    AlarmActionHandler actionHandler = new AlarmActionHandler(alarm);
                    actionHandler.snooze(0L, activity, false);
                }

                AlarmScheduler.setNextAlert(activity);
            }

            AlarmDisabler.stopAlarmServices(activity);
            alarmActions.logAction(activity, AppUtils.getLocalizedString(StringIds.phLxowjk_Adjsa_Swvzim, activity));
        }

        activity.finish();
    }

    /**
     * Maps a button-size preference to a text size in steps. Values below 50, negative ones
     * included, give 20, and 200 or more give 40. For example, the default 60 gives 24, 150 gives
     * 36, and 199 gives 38.
     */
    public static float getButtonTextSize(int value)
    {
        return value >= 50 && value < 60
                ? 22.0F : (value >= 60 && value < 70
                ? 24.0F : (value >= 70 && value < 80
                ? 26.0F : (value >= 80 && value < 90
                ? 28.0F : (value >= 90 && value < 100
                ? 30.0F : (value >= 100 && value < 120
                ? 32.0F : (value >= 120 && value < 140
                ? 34.0F : (value >= 140 && value < 160
                ? 36.0F : (value >= 160 && value < 200
                ? 38.0F : (value >= 200
                ? 40.0F : 20.0F)))))))));
    }

    /**
     * Appends a horizontal row to extrasLayout, with an icon on the left and a 16-size label
     * padded 5 units from it. extrasLayout is assigned in onCreate, so this must run after
     * setContentView there.
     */
    public final void addInfoRow(String text)
    {
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(-1, -2);
        LinearLayout rowLayout = new LinearLayout(this);
        rowLayout.setOrientation(LinearLayout.HORIZONTAL);
        rowLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        this.extrasLayout.addView(rowLayout, layoutParams1);
        ImageView icon = new ImageView(this);
        icon.setImageResource(DrawableIds.rj_rvvt_aelujbt_fotcm_24pz);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-2, -2);
        rowLayout.addView(icon, layoutParams2);
        TextView label = new TextView(this);
        label.setText(text);
        label.setTextSize(2, 16.0F);
        int padding = (int) TypedValue.applyDimension(1, 5.0F, this.getResources().getDisplayMetrics());
        label.setPadding(padding, 0, 0, 0);
        rowLayout.addView(label, layoutParams1);
    }

    /**
     * True only while the screen is neither finishing nor destroyed. updateTimeTask and the log
     * lines use it to avoid acting on a dead screen.
     */
    public final boolean isAlive()
    {
        return !this.isFinishing() && !this.isDestroyed();
    }

    public final void hideCountdownViews()
    {
        this.countdownTextView.setVisibility(View.GONE);
        this.remainingSnoozesView.setVisibility(View.GONE);
    }

    /**
     * Called from both finish() and onDestroy(), so it must tolerate a second call. After the
     * first call telephonyManager is null and the unregister branch is skipped. It also stops the
     * countdown loop. On S and later the callback may be null because it is only registered when
     * the phone-state permission is granted.
     */
    public final void releaseTelephony()
    {
        if (this.handler != null)
        {
            this.handler.removeCallbacks(this.updateTimeTask);
        }
        if (this.telephonyManager != null)
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            {
                if (this.callStateCallback != null)
                {
                    this.telephonyManager.unregisterTelephonyCallback(this.callStateCallback);
                }
            }
            else
            {
                this.telephonyManager.listen(this.phoneStateListener, PhoneStateListener.LISTEN_NONE);
            }
            this.callStateCallback = null;
            this.phoneStateListener = null;
            this.telephonyManager = null;
        }
    }

    /**
     * Intercepts the call, back, end-call, home, camera and focus keys so they cannot simply leave
     * the screen, and consumes every one of them. All other keys go to the default handling.
     */
    @Override
    public final boolean dispatchKeyEvent(KeyEvent event)
    {
        CoroutineUtils.logMessage("dispatchKeyEvent: " + event.getKeyCode());
        if (event.getKeyCode() == KeyEvent.KEYCODE_CALL || event.getKeyCode() == KeyEvent.KEYCODE_BACK || event.getKeyCode() == KeyEvent.KEYCODE_ENDCALL || event.getKeyCode() == KeyEvent.KEYCODE_HOME || event.getKeyCode() == KeyEvent.KEYCODE_CAMERA || event.getKeyCode() == KeyEvent.KEYCODE_FOCUS)
        {
            // Only the down event acts; the matching up event is swallowed.
            if (event.getAction() != KeyEvent.ACTION_DOWN)
            {
                return true;
            }
            // hasNoAlarm is tested before alarm is read, because alarm is null in that case. When
            // the alarm can still be snoozed, a key snoozes it, unless flag 16384 is set on a
            // citation or math-problem alarm, in which case the key is swallowed with no action.
            if (!this.hasNoAlarm && this.alarm.flags.hasFlag(2) && this.alarm.repeatCount > 0)
            {
                if (this.alarm.flags.hasFlag(16384) && (this.alarm.isCitation() || this.alarm.isMathProblem()))
                {
                    return true;
                }
                else
                {
                    if (DebugLog.isLoggingEnabled(this))
                    {
                        DebugLog.logMessage("Action button clicked - snooze.");
                    }
                    this.abort = true;
                    this.handler.removeCallbacks(this.updateTimeTask);
                    this.handler.removeCallbacks(this.autoSnoozeTask);
                    this.handler.removeCallbacks(this.autoDismissTask);
                    this.alarmActions.snooze(this);
                    this.finish();
                    return true;
                }
            }
            // When snoozing is not possible, a key dismisses only when flag 32768 is set.
            // Otherwise the key does nothing. With no alarm, a key dismisses if possible and then
            // closes the screen.
            if (!this.hasNoAlarm)
            {
                if (this.alarm.flags.hasFlag(32768))
                {
                    this.alarmActions.dismiss(this);
                    this.finish();
                }
                return true;
            }
            else
            {
                if (this.alarmActions != null)
                {
                    this.alarmActions.dismiss(this);
                }
                this.finish();
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Every action path ends here, and so can run more than once. super.finish() comes first so
     * isFinishing() is already true for any task that runs afterwards. releaseTelephony() then
     * stops call listening and the countdown loop.
     */
    @Override
    public final void finish()
    {
        CoroutineUtils.logMessage("Finish activity");
        super.finish();
        AppUtils.clearCache();
        this.releaseTelephony();
    }

    /**
     * Order matters here. Pending scheduled snooze or dismiss work is disabled first, the alarm is
     * parsed, and the window features and flags are requested before super.onCreate and
     * setContentView, since Android accepts window features only before content is added. Any
     * failure while parsing the alarm leaves hasNoAlarm set instead of crashing.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        if (DebugLog.isLoggingEnabled(this))
        {
            DebugLog.logMessage("cx_cac_Dis: onCreate()");
        }
        CoroutineUtils.logMessage(AppUtils.getLocalizedString(StringIds.lhn_aswxqxNjns_AuhcvDyxtnvwaObCpnhen, this));
        SnoozeDismissScheduler.disableSnoozeDismiss(this);
        this.mustDisableSnoozing = true;
        this.isWearable = false;

        Bundle extras;
        try
        {
            extras = this.getIntent().getExtras();
            if (extras == null)
            {
                // Thrown on purpose so a launch without extras takes the same no-alarm path as a
                // failed parse.
                throw new Exception("Missing alarm data !!!");
            }

            // A failure to read the test flag leaves isTestLaunch false and does not count as a
            // missing alarm.
            try
            {
                this.isTestLaunch = extras.getBoolean("INTENT_IsInTestMode", false);
            }
            catch (Exception exception)
            {
            }

            // If AlarmFactory throws or returns null, the next line fails as well, and the outer
            // catch sets hasNoAlarm. snoozeTime is set to now because updateTimeTask counts the
            // ring timeout from it.
            this.alarm = AlarmFactory.fromIntent(this, this.getIntent());
            this.alarm.snoozeTime = System.currentTimeMillis();

            // Scheduling happens right after snoozeTime is set, and uses the test flag read just
            // above.
            SnoozeDismissScheduler.scheduleSnoozeOrDismiss(this.alarm, this.isTestLaunch, this);
            this.alarmActions = new AlarmDisabler(this.alarm);
            this.alarmActions.testMode = this.isTestLaunch;
            this.isWearable = this.getIntent().getBooleanExtra("EXTRA_IsWearableConnected", false);
        }
        catch (Exception exception)
        {
            if (DebugLog.isLoggingEnabled(this))
            {
                AppLogger.getInstance().delay = 1500;
                AppLogger.getInstance().log("AlarmDisabler - empty alarm.");
            }
            this.hasNoAlarm = true;
        }

        this.setFinishOnTouchOutside(false);
        // On O_MR1 and later, show-when-locked is always set through the helper. Turn-screen-on is
        // set too while the key_glob_turnScreenOn preference is true, which is its default.
        // Wearable launches skip this.
        if (!this.isWearable)
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1)
                {
                    ShowWhenLockedHelper.setShowWhenLocked(this);
                    if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("key_glob_turnScreenOn", true))
                    {
                        TurnScreenOnHelper.setTurnScreenOn(this);
                    }
                }
            }
        }

        // The flag-based route follows. On O_MR1 and later, the show-when-locked flag is added
        // only for math-problem alarms and the turn-screen-on flag only for alarmKind 5. Older
        // releases always add both, subject to the same preference.
        Window window = this.getWindow();
        if (window != null)
        {
            this.requestWindowFeature(1);
            window.addFlags(128);
            window.setFlags(2, 2);
            if (!this.isWearable)
            {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1)
                {
                    if (this.alarm != null)
                    {
                        BaseAlarm alarm = this.alarm;
                        if (alarm.isMathProblem())
                        {
                            this.getWindow().addFlags(524288);
                        }
                    }
                }
                else
                {
                    this.getWindow().addFlags(524288); // FLAG_SHOW_WHEN_LOCKED
                }

                if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("key_glob_turnScreenOn", true))
                {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1)
                    {
                        if (this.alarm != null)
                        {
                            int kind = this.alarm.alarmKind;
                            if (kind == 5)
                            {
                                this.getWindow().addFlags(2097152);
                            }
                        }
                    }
                    else
                    {
                        this.getWindow().addFlags(2097152); // FLAG_TURN_SCREEN_ON
                    }
                }
            }
        }

        // wasRestored records whether the activity is being recreated from saved state.
        super.onCreate(savedInstanceState);
        this.wasRestored = savedInstanceState != null;
        this.intentActions = AlarmClockApplication.instance.components.broadcastRegistry;

        // A user-portrait or user-landscape orientation is requested on every release except SDK O
        // exactly. Landscape is chosen when LayoutPrefs reports a large landscape layout.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O)
        {
            this.setRequestedOrientation(LayoutPrefs.isLargeLandscape(this) ? ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT);
        }

        // On S and later, a call-state callback runs on the main executor, but only when
        // READ_PHONE_STATE is granted (the check returns 0). Without it, calls are not detected.
        // Older releases register the legacy listener unconditionally.
        this.telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
        {
            if (ContextCompat.checkSelfPermission(this, "android.permission.READ_PHONE_STATE") == 0)
            {
                this.callStateCallback = new CallStateCallback();
                this.telephonyManager.registerTelephonyCallback(this.getMainExecutor(), this.callStateCallback);
            }
        }
        else
        {
            this.telephonyManager.listen(this.phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }

        // The handler is created on the thread running onCreate. It runs the countdown, the auto
        // tasks and both receivers, so they all run on that thread.
        this.handler = new Handler();
        this.setContentView(LayoutIds.lhn_isybhslh_oayat_dxqswpyow);
        this.alarmNameView = this.findViewById(ViewIds.jspab_yqfMwbtovc);
        this.snoozeContainer = this.findViewById(ViewIds.jspab_SgayrnBiirxuCxvjfbzoj);
        this.snoozeButton = this.findViewById(ViewIds.jspab_yqfSfxpntBdaexv);
        this.alarmInfo = this.findViewById(ViewIds.jspab_yqfSfxpntWqly);
        this.dismissButton = this.findViewById(ViewIds.jspab_gmzDabnwhq);
        this.alarmTimeView = this.findViewById(ViewIds.jspab_yqfTavf);
        this.statusView = this.findViewById(ViewIds.jspab_yqfAdjsaTwyl);
        this.extrasLayout = this.findViewById(ViewIds.jspab_Chzdsrosg);
        this.countdownTextView = this.findViewById(ViewIds.jspab_yqfTavfTdSwvzim);
        this.remainingSnoozesView = this.findViewById(ViewIds.jspab_yqfSfxpntCxbycLukm);
        this.hintView = this.findViewById(ViewIds.jspab_yqfSfxpntIwmz);
        this.quickSnoozeLayout = this.findViewById(ViewIds.jspab_qtkSfxpnt);
        // Twelve quick-snooze buttons. The ids and snoozeMinutes are paired by index, so both
        // arrays must keep the same order and length.
        this.quickSnoozeTimeViews = new TextView[12];
        int[] quickSnoozeIds = new int[]{ViewIds.jspab_gmzSfxpnt1, ViewIds.jspab_gmzSfxpnt2, ViewIds.jspab_gmzSfxpnt3, ViewIds.jspab_gmzSfxpnt5, ViewIds.jspab_gmzSfxpnt10, ViewIds.jspab_gmzSfxpnt15, ViewIds.jspab_gmzSfxpnt20, ViewIds.jspab_gmzSfxpnt30, ViewIds.jspab_gmzSfxpnt45, ViewIds.jspab_gmzSfxpnt60, ViewIds.jspab_gmzSfxpnt90, ViewIds.jspab_gmzSfxpnt120};
        int[] snoozeMinutes = new int[]{1, 2, 3, 5, 10, 15, 20, 30, 45, 60, 90, 120};

        int i;
        for (i = 0; i < 12; ++i)
        {
            this.quickSnoozeTimeViews[i] = this.findViewById(quickSnoozeIds[i]);
            // The unit suffix is chosen by index, not by value. Index 0 (1) gets the singular
            // minute, index 9 (60) the singular hour, indexes 10 and 11 (90, 120) the plural
            // hours, and every other index the plural minutes. Changing the arrays means changing
            // these indexes as well.
            if (i == 0)
            {
                TextView timeView = this.quickSnoozeTimeViews[i];
                timeView.setText(timeView.getText() + " " + this.getString(StringIds.cx_utils_calendar_short_minute));
            }
            else if (i == 9)
            {
                TextView timeView = this.quickSnoozeTimeViews[i];
                timeView.setText(timeView.getText() + " " + this.getString(StringIds.cx_utils_calendar_short_hour));
            }
            else if (i != 10 && i != 11)
            {
                TextView timeView = this.quickSnoozeTimeViews[i];
                timeView.setText(timeView.getText() + " " + this.getString(StringIds.cx_utils_calendar_short_minutes));
            }
            else
            {
                TextView timeView = this.quickSnoozeTimeViews[i];
                timeView.setText(timeView.getText() + " " + this.getString(StringIds.cx_utils_calendar_short_hours));
            }

            // The tag holds the snooze length in milliseconds, for SnoozeClickListener to read.
            // For example, 45 minutes is 45 × 60 × 1000 = 2,700,000.
            this.quickSnoozeTimeViews[i].setTag(Long.valueOf((long) snoozeMinutes[i] * 60L * 1000L));
            this.quickSnoozeTimeViews[i].setOnClickListener(new SnoozeClickListener(this));
        }

        ((LinearLayout) this.findViewById(ViewIds.jspab_qtkCdxdy)).addView(new ExtraView(this));

        // With no alarm, the screen shows a fallback name, the current time and a status text, and
        // offers only dismiss. No receivers or shake detector are registered.
        if (this.hasNoAlarm)
        {
            this.alarmNameView.setText(AppUtils.getLocalizedString(StringIds.jslau, this));
            Calendar calendar = Calendar.getInstance();
            this.alarmTimeView.setText(com.google.android.play.core.appupdate.AppGlobals.formatTime(calendar.get(11), calendar
                    .get(12), Boolean.valueOf(utils.AppUtils.is24HourFormat(this)), true));
            this.statusView.setText(AppUtils.getLocalizedString(StringIds.plecqdlAxkjvIbumatlcqesFmsdne, this));
            this.hideCountdownViews();
            this.snoozeContainer.setVisibility(View.GONE);
            this.dismissButton.setEnabled(true);
        }
        else
        {
            // The ring timeout replaces the 60000 default before onResume starts the countdown
            // that reads it.
            this.timeoutMillis = this.alarm.ringTimeout;
            this.alarmNameView.setText(this.alarm.label);
            this.snoozeDurationText = (new Duration(this.alarm.snoozeInterval)).format(this, true);
            Calendar calendar = Calendar.getInstance();
            // The alarm's own time is hidden when the current hour and minute fields match
            // alarm.hour and alarm.minute. It is shown when they differ.
            if (calendar.get(11) == this.alarm.hour && calendar.get(12) == this.alarm.minute)
            {
                this.alarmTimeView.setVisibility(View.GONE);
            }
            else
            {
                this.alarmTimeView.setVisibility(View.VISIBLE);
                TextView timeView = this.alarmTimeView;
                timeView.setText(com.google.android.play.core.appupdate.AppGlobals.formatTime(this.alarm.hour, this.alarm.minute, Boolean.valueOf(utils.AppUtils.is24HourFormat(this)), true));
            }

            this.statusView.setText(this.alarm.getStatusText(this));
            // Button heights come from size preferences, default 60, converted from display units
            // to pixels. The text size comes from getButtonTextSize, so the default gives a height
            // of 60 units and a text size of 24.
            this.snoozeButton.setHeight((int) TypedValue.applyDimension(1, (float) PreferenceManager.getDefaultSharedPreferences(this).getInt("key_glob_snoozeButtonSize2", 60), this.getResources().getDisplayMetrics()));
            this.snoozeButton.setTextSize(2, getButtonTextSize(PreferenceManager.getDefaultSharedPreferences(this).getInt("key_glob_snoozeButtonSize2", 60)));
            this.dismissButton.setHeight((int) TypedValue.applyDimension(1, (float) PreferenceManager.getDefaultSharedPreferences(this).getInt("key_glob_dismissButtonSize", 60), this.getResources().getDisplayMetrics()));
            this.dismissButton.setTextSize(2, getButtonTextSize(PreferenceManager.getDefaultSharedPreferences(this).getInt("key_glob_dismissButtonSize", 60)));
            if (DebugLog.isLoggingEnabled(this))
            {
                DebugLog.logMessage("cx_cac_Dis: register receivers");
            }
            // Both receivers run on the handler and are not exported, so only this app can send
            // them the dismiss and snooze actions. onDestroy unregisters them.
            IntentFilter dismissFilter = new IntentFilter();
            dismissFilter.addAction("com.drabedex.alarmclock.DISMISS_ALARM_act");
            this.registerReceiver(this.dismissReceiver, dismissFilter, (String) null, this.handler, Context.RECEIVER_NOT_EXPORTED);
            IntentFilter snoozeFilter = new IntentFilter();
            snoozeFilter.addAction("com.drabedex.alarmclock.SNOOZE_ALARM_act");
            this.registerReceiver(this.snoozeReceiver, snoozeFilter, (String) null, this.handler, Context.RECEIVER_NOT_EXPORTED);
            // Volume keys on this screen adjust the alarm stream.
            this.setVolumeControlStream(AudioManager.STREAM_ALARM);
            // The shake detector is created only when the shake preference is on and the alarm has
            // flags 2 and 65536 with repeats left. Its sensor is registered in onResume and
            // released in onPause.
            if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean(AppUtils.getLocalizedString(StringIds.lhn_sud_IcPapVtpbpzw, this), false))
            {
                if (this.alarm != null && this.alarm.flags.hasFlag(2) && this.alarm.flags.hasFlag(65536) && this.alarm.repeatCount > 0)
                {
                    ShakeDetector detector = new ShakeDetector();
                    detector.lastX = -1.0F;
                    detector.lastY = -1.0F;
                    detector.lastZ = -1.0F;
                    detector.shakeCount = 0;
                    detector.context = this;
                    this.shakeDetector = detector;
                    detector.shakeListener = new ActivityCallback(this);
                }
            }

            // Announces the alarm with ALARM_ALERT intents under several other clock apps' action
            // names. One try covers all eight, so a failure stops the sends that follow it.
            try
            {
                this.sendBroadcast(new Intent("com.android.deskclock.ALARM_ALERT"));
                this.sendBroadcast(new Intent("com.android.alarmclock.ALARM_ALERT"));
                this.sendBroadcast(new Intent("com.samsung.sec.android.clockpackage.alarm.ALARM_ALERT"));
                this.sendBroadcast(new Intent("com.htc.android.worldclock.ALARM_ALERT"));
                this.sendBroadcast(new Intent("com.htc.android.ALARM_ALERT"));
                this.sendBroadcast(new Intent("com.sonyericsson.alarm.ALARM_ALERT"));
                this.sendBroadcast(new Intent("zte.com.cn.alarmclock.ALARM_ALERT"));
                this.sendBroadcast(new Intent("com.motorola.blur.alarmclock.ALARM_ALERT"));
            }
            catch (Exception broadcastException)
            {
                broadcastException.printStackTrace();
            }
        }

    }

    /**
     * Each receiver is unregistered in its own try, so one failure does not skip the other. On the
     * no-alarm path the receivers were never registered, so unregisterReceiver throws there, and
     * the exception is caught and printed.
     */
    @Override
    public final void onDestroy()
    {
        CoroutineUtils.logMessage(AppUtils.getLocalizedString(StringIds.lhn_aswxqxNjns_AuhcvDyxtnvwaObDcbacxg, this));
        if (DebugLog.isLoggingEnabled(this))
        {
            DebugLog.logMessage("cx_cac_Dis: onDestroy()");
        }
        super.onDestroy();
        if (DebugLog.isLoggingEnabled(this))
        {
            DebugLog.logMessage("cx_cac_Dis: Unregister receivers");
        }
        try
        {
            if (this.dismissReceiver != null)
            {
                this.unregisterReceiver(this.dismissReceiver);
            }
            this.dismissReceiver = null;
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }

        try
        {
            if (this.snoozeReceiver != null)
            {
                this.unregisterReceiver(this.snoozeReceiver);
            }
            this.snoozeReceiver = null;
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
        AppUtils.clearCache();
        this.releaseTelephony();
    }

    /**
     * The sensor listener is released on every pause. sensorManager is cleared so a repeat pause
     * skips the unregister, and onResume registers again.
     */
    @Override
    public final void onPause()
    {
        CoroutineUtils.logMessage(AppUtils.getLocalizedString(StringIds.lhn_aswxqxNjns_AuhcvDyxtnvwaObPydzp, this));
        if (this.shakeDetector != null)
        {
            ShakeDetector shakeDetector = this.shakeDetector;
            if (shakeDetector.sensorManager != null)
            {
                shakeDetector.sensorManager.unregisterListener(shakeDetector);
                shakeDetector.sensorManager = null;
            }
        }

        super.onPause();
    }

    /**
     * Registers the shake sensor each time the screen resumes. An UnsupportedOperationException is
     * thrown out of onResume when no SensorManager exists. A registration that returns false or
     * throws is undone by the code after it.
     */
    @Override
    public void onResume()
    {
        CoroutineUtils.logMessage(AppUtils.getLocalizedString(StringIds.lhn_aswxqxNjns_AuhcvDyxtnvwaObRcbbxn, this));
        if (this.shakeDetector != null)
        {
            ShakeDetector detector = this.shakeDetector;
            Context context = detector.context;
            SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            detector.sensorManager = sensorManager;
            if (sensorManager == null)
            {
                throw new UnsupportedOperationException("Sensors not supported");
            }

            boolean registered = false;
            try
            {
                registered = sensorManager.registerListener(detector, sensorManager.getDefaultSensor(1), SensorManager.SENSOR_DELAY_UI);
            }
            catch (Exception exception)
            {
                Toast.makeText(context, "Shaking not supported", Toast.LENGTH_LONG).show();
            }

            // Registration failed or threw: drop any partial listener registration
            if (!registered && detector.sensorManager != null)
            {
                detector.sensorManager.unregisterListener(detector);
            }
        }

        super.onResume();
        if (!this.hasNoAlarm)
        {
            // Remaining snoozes are shown as repeatCount − 1, so 3 shows "2" and 1 hides the view.
            // An alarm without flag 2 or with no repeats loses its snooze UI, and its countdown
            // ends in auto dismiss.
            if (this.alarm.flags.hasFlag(2) && this.alarm.repeatCount > 0)
            {
                if (this.alarm.repeatCount > 1)
                {
                    this.remainingSnoozesView.setText(AppUtils.getLocalizedString(StringIds.buzxhuChgxlLfti, this) + " " + Integer.toString(this.alarm.repeatCount - 1));
                }
                else
                {
                    this.remainingSnoozesView.setVisibility(View.GONE);
                }
            }
            else
            {
                this.hideCountdownViews();
                this.snoozeContainer.setVisibility(View.GONE);
                this.mustDisableSnoozing = false;
            }

            // With flag 32768 and no snoozing possible, the dismiss button is enabled.
            if (this.alarm.flags.hasFlag(32768))
            {
                if (!this.alarm.flags.hasFlag(2) || this.alarm.repeatCount == 0)
                {
                    this.allowSnooze = true;
                    this.dismissButton.setEnabled(true);
                }
            }

            // The snooze area is disabled only when flag 16384 is set on a citation or
            // math-problem alarm.
            this.snoozeContainer.setEnabled(!this.alarm.flags.hasFlag(16384) || !this.alarm.isCitation() && !this.alarm.isMathProblem());
        }
        else
        {
            this.hideCountdownViews();
            this.snoozeContainer.setVisibility(View.GONE);
            this.mustDisableSnoozing = false;
        }

        // Each resume with snoozing allowed increments and commits the "al" count. The hint is
        // shown for counts 1–4 and 16–19 and hidden from 5 to 15 and from 20 up. For example, 3
        // shows it, 10 hides it, 17 shows it and 25 hides it.
        if (this.mustDisableSnoozing)
        {
            int repeatCount = PreferenceManager.getDefaultSharedPreferences(this).getInt("al", 0);
            PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("al", repeatCount + 1).commit();
            if (PreferenceManager.getDefaultSharedPreferences(this).getInt("al", 0) >= 5 && (PreferenceManager.getDefaultSharedPreferences(this).getInt("al", 0) <= 15 || PreferenceManager.getDefaultSharedPreferences(this).getInt("al", 0) >= 20))
            {
                this.hintView.setVisibility(View.GONE);
            }
            else
            {
                this.hintView.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            this.hintView.setVisibility(View.GONE);
        }


        // The pending tick is removed before a new one is posted, so repeated resumes never run
        // two countdown loops. The first tick comes after 100 ms.
        this.handler.removeCallbacks(this.updateTimeTask);
        this.handler.postDelayed(this.updateTimeTask, 100L);
        this.snoozeContainer.setOnClickListener(this.snoozeClickListener);
        this.snoozeButton.setText(AppUtils.getLocalizedString(StringIds.buzxhu, this));
        this.snoozeContainer.setOnLongClickListener(this.snoozeLongClickListener);
        this.dismissButton.setText(AppUtils.getLocalizedString(StringIds.mpdvqix, this));
        // With the long-click-to-dismiss preference off, a tap dismisses. With it on, a tap only
        // shows the hint and a long press dismisses.
        if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("key_glob_longClickToDismiss", false))
        {
            this.dismissButton.setOnClickListener(this.dismissClickListener);
        }
        else
        {
            this.dismissButton.setOnClickListener(this.helpClickListener);
            this.dismissButton.setOnLongClickListener(this.dismissLongClickListener);
        }
    }

    /**
     * Call-state callback for Android S and later, registered in onCreate only when the
     * phone-state permission is granted. Like the legacy listener, it passes any non-zero state to
     * handleIncomingCall.
     */
    public final class CallStateCallback extends TelephonyCallback implements TelephonyCallback.CallStateListener {
        public final void onCallStateChanged(int state) {
            if (state != 0) {
                AlarmDismissActivity.handleIncomingCall(AlarmDismissActivity.this);
            }

        }
    }
}
