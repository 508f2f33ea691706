/*
 * Suspends alarms, either at once or until a chosen date and time, and resumes them. onCreateView
 * wires a date picker, a time picker and two buttons. The pickers are prefilled from the stored
 * off-until time, or from now plus five minutes. Both buttons end in setTurnOffAlarms, which
 * stores the state, changes the alarm schedule, starts or stops the alarm service, and refreshes
 * widgets, the notification and the host screen. Picker changes come back through
 * onSharedPreferenceChanged, which rebuilds the schedule button's label from
 * getScheduledTimeMillis.
 */
package alarm.list;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drabedex.alarmclock.application.AlarmClockApplication;
import com.google.android.material.button.MaterialButton;

import java.util.Calendar;

import app.alarm.days.InfoDialogFragment;
import app.alarmclock.notification.AlarmNotifier;
import app.seltenex.AlarmScheduler;
import app.prefs.AlarmPrefs;
import app.prefs.NotificationPrefs;
import utils.AppUtils;
import app.host.HostActivityCallback;
import app.layout.LayoutIds;
import ads.consent.StringIds;
import app.resources2.ViewIds;
import app.time.CalendarUtils;
import widget.WidgetUpdater;

public class AlarmTurnOffFragment extends BaseSettingsFragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    public final static int NO_FLAGS = 0;
    public com.drabedex.preference.DatePreferenceV2 datePreference;
    public com.drabedex.preference.TimePreferenceV2 timePreference;
    public MaterialButton turnOffButton;
    public MaterialButton scheduleButton;

    /**
     * It is static so both button listeners can call it with the fragment. turnOff selects the
     * branch, and date is stored only when turning off: the immediate button passes 0 and the
     * schedule button passes the computed time. The fragment must be attached, since its context,
     * activity and host are read.
     */
    public static void setTurnOffAlarms(
            AlarmTurnOffFragment alarmTurnOffFragment, boolean turnOff, long date) {
        // commit() writes synchronously, so the flag is stored before the widgets, the scheduler
        // and the service below run.
        PreferenceManager.getDefaultSharedPreferences(alarmTurnOffFragment.getContext())
                .edit()
                .putBoolean("key_glob_turnOffAlarms", turnOff)
                .commit();

        WidgetUpdater.updateWidgets2(alarmTurnOffFragment.getContext());
        if (turnOff) {
            // Turning off records the supplied end time under "bw", asks AlarmScheduler to disable
            // the alarm and stops the alarm service through the application context.
            PreferenceManager.getDefaultSharedPreferences(alarmTurnOffFragment.getContext())
                    .edit()
                    .putLong("bw", date)
                    .commit();
            AlarmScheduler.disableAlarm(alarmTurnOffFragment.getContext());

            Intent intent =
                    new Intent(
                            alarmTurnOffFragment.getContext(),
                            AlarmClockApplication.instance
                                    .components
                                    .alarmServiceClass);
            alarmTurnOffFragment.getContext().getApplicationContext().stopService(intent);
        } else {
            // Turning on resets the stored end time to 0, schedules the next alert and starts the
            // alarm service again.
            PreferenceManager.getDefaultSharedPreferences(alarmTurnOffFragment.getContext())
                    .edit()
                    .putLong("bw", 0L)
                    .commit();
            AlarmScheduler.setNextAlert(alarmTurnOffFragment.getContext());
            Intent intent =
                    new Intent(
                            alarmTurnOffFragment.getContext(),
                            AlarmClockApplication.instance
                                    .components
                                    .alarmServiceClass);
            alarmTurnOffFragment.getContext().getApplicationContext().startService(intent);
        }

        // The next-alarm notification is refreshed only when NotificationPrefs reports
        // notifications enabled by default.
        if (NotificationPrefs.isEnabledByDefault(alarmTurnOffFragment.getActivity())) {
            new AlarmNotifier().updateNextAlarmNotification(alarmTurnOffFragment.getActivity());
        }

        // The host screen refresh comes last, after every stored value and the schedule have
        // changed.
        alarmTurnOffFragment.getHostActivity().screenController.refresh();
    }

    /**
     * Takes the day from the date picker and the hour and minute from the time picker, with
     * seconds and milliseconds zeroed, in the default time zone. For example, a chosen day with
     * hour 7 and minute 30 yields that day at 07:30:00.000.
     */
    public final long getScheduledTimeMillis() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(datePreference.getDate());
        calendar.set(Calendar.HOUR_OF_DAY, timePreference.getHour());
        calendar.set(Calendar.MINUTE, timePreference.getMinutes());
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * The label is a localized prefix, ": " and the formatted scheduled time. It requires
     * onCreateView to have set both pickers and the schedule button.
     */
    public final void updateSummary() {
        scheduleButton.setText(
                getString(StringIds.lhn_bkwgOpxAmogkb_edzdOyrUfcjz)
                        + ": "
                        + CalendarUtils.formatDateTime(getScheduledTimeMillis(), getContext()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =
                inflater.inflate(LayoutIds.lhn_nhfzyofc_hjpwvqoibfkyc, container, false);
        // This is the upper bound for the date picker: one month from now.
        Calendar max = Calendar.getInstance();
        max.add(Calendar.MONTH, 1);

        datePreference =
                (com.drabedex.preference.DatePreferenceV2)
                        view.findViewById(ViewIds.lhn_bkwgOpxAmogkb_aanDfmq);
        datePreference.setKey("");
        datePreference.setTitle(
                AppUtils.getLocalizedString(StringIds.jslau_gbddzmbm_Djap, getContext()));
        // Both minimum fields are set 86400000 ms, which is 24 hours, before the current time.
        datePreference.minDate = Calendar.getInstance().getTimeInMillis() - 86400000L;
        datePreference.maxDate = max.getTimeInMillis();
        datePreference.setMinSelectionDate(Calendar.getInstance().getTimeInMillis() - 86400000L);

        timePreference =
                (com.drabedex.preference.TimePreferenceV2)
                        view.findViewById(ViewIds.lhn_bkwgOpxAmogkb_aanTnfq);
        timePreference.setKey("");
        timePreference.setTitle(AppUtils.getLocalizedString(StringIds.cpeum_ybyo, getContext()));

        // A non-zero stored off-until time prefills both pickers. With 0, both pickers start five
        // minutes from now, so 23:58 becomes 00:03 on the next day. Date and time come from the
        // same millis, so they always agree.
        if (AlarmPrefs.getAlarmsOffUntil(getActivity()) != 0L) {
            datePreference.setDate(AlarmPrefs.getAlarmsOffUntil(getActivity()));
            timePreference.setHourAndMinutes(AlarmPrefs.getAlarmsOffUntil(getActivity()));
        } else {
            Calendar defaultCalendar = Calendar.getInstance();
            defaultCalendar.add(Calendar.MINUTE, 5);
            datePreference.setDate(defaultCalendar.getTimeInMillis());
            timePreference.setHourAndMinutes(defaultCalendar.getTimeInMillis());
        }

        turnOffButton =
                (MaterialButton)
                        view.findViewById(ViewIds.lhn_bkwgOpxAmogkb_mcvTzkzOxo);
        TextView turnOffInfo =
                (TextView) view.findViewById(ViewIds.lotvm_yndxOogCwgvld_bnyTgbfOgtIlov);

        // The button label follows the current state, and the info text is visible only while
        // alarms are not off.
        if (AlarmPrefs.isAlarmsOff(getContext())) {
            turnOffButton.setText(getString(StringIds.cpeum_yndxOwAzppvz));
            turnOffInfo.setVisibility(View.GONE);
        } else {
            turnOffButton.setText(getString(StringIds.cpeum_yndxOogAayatd));
            turnOffInfo.setVisibility(View.VISIBLE);
        }

        turnOffButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Flips the current state immediately and passes 0 as the end time.
                        setTurnOffAlarms(
                                AlarmTurnOffFragment.this,
                                !AlarmPrefs.isAlarmsOff(AlarmTurnOffFragment.this.getContext()),
                                0L);
                    }
                });

        scheduleButton =
                (MaterialButton)
                        view.findViewById(ViewIds.lhn_bkwgOpxAmogkb_mcvTzkzOxoUbigu);

        scheduleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scheduling runs only when the boolean preference keyed by a localized string is
                // true. While it is false, which is the default, an info dialog is shown and
                // nothing is changed.
                if (!PreferenceManager.getDefaultSharedPreferences(getActivity())
                        .getBoolean(
                                AppUtils.getLocalizedString(StringIds.lhn_sud_IcPapVtpbpzw, getActivity()),
                                false
                        )) {

                    InfoDialogFragment alarmInfo = InfoDialogFragment.newInstance(
                            AppUtils.getLocalizedString(
                                    StringIds.le_yze_thkaubpacIuPawVjkesgw,
                                    getContext()
                            ),
                            AppUtils.getLocalizedString(
                                    StringIds.le_yze_idyOwmmIlov,
                                    getContext()
                            )
                    );
                    alarmInfo.positiveButtonText =
                            AppUtils.getLocalizedString(StringIds.le_yze_vtoutDwudnypwkux, getContext());

                    alarmInfo.show(AlarmTurnOffFragment.this.getActivity().getSupportFragmentManager(), "ba");
                } else {
                    // Turns alarms off, storing the combined date and time as the end time.
                    setTurnOffAlarms(AlarmTurnOffFragment.this, true, getScheduledTimeMillis());
                }
            }
        });

        // The fragment itself listens to both pickers, so the label follows each new selection.
        this.datePreference.setOnPreferenceChangedListener(this);
        this.timePreference.setOnPreferenceChangedListener(this);

        // Sets the first label from the prefilled values.
        updateSummary();
        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The title and the host notification run on every resume, not only on first creation.
        setScreenTitle(getString(StringIds.cpeum_yndxOogAayatd));
        ((HostActivityCallback) getActivity()).onFragmentShown();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // A change under either picker's key triggers the same summary refresh; other keys are
        // ignored.
        if (datePreference.getKey().equals(key)) {
            updateSummary();
        } else if (timePreference.getKey().equals(key)) {
            updateSummary();
        }
    }

    /**
     * requireActivity() throws IllegalStateException when the fragment is detached, and the cast
     * requires a BaseMainActivity host.
     */
    public app.alarm.ui.BaseMainActivity getHostActivity() {
        return (app.alarm.ui.BaseMainActivity) requireActivity();
    }
}
