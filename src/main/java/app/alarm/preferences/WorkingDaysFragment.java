/*
 * Edits an alarm driven by the app-wide working days, a weekday bitmask held in
 * alarm.weekDays.daysBits. On load it either seeds the alarm from the stored working days, when
 * neither the sound nor the repeat flag is set, or shows the alarm's own days. When the user
 * changes the days it reads the message column of every type-1 row in the alarms table and, if
 * there is more than one, shows them in a dialog before saving. The listener is attached in
 * onResume and removed in onPause.
 */
package app.alarm.preferences;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.alarm.days.ConfirmDialogFragment;
import app.alarm.edit.AlarmEditBaseFragment;
import app.alarm.edit.AlarmFlags;
import app.alarm.store.AlarmDatabase;
import app.alarm.store.AlarmDatabaseHelper;
import app.base.ScreenId;
import app.logging.DebugLog;
import ads.consent.StringIds;
import app.time.AlarmAudio;
import utils.AppUtils;

import com.drabedex.preference.ActivePreference;
import com.drabedex.preference.v3.DaysOfWeekPreference;
import com.google.android.play.core.appupdate.AppGlobals;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

@ScreenId(18)
public class WorkingDaysFragment extends AlarmEditBaseFragment implements SharedPreferences.OnSharedPreferenceChangeListener
{
    /**
     * onCreateView assigns this key to the picker, and onSharedPreferenceChanged matches the
     * incoming key against it.
     */
    public final String workingDaysKey = "key_glob_workingDays60000";
    public DaysOfWeekPreference workingDaysPreference;

    @Override
    public final void setChildrenEnabled(boolean enable)
    {
        super.setChildrenEnabled(enable);
        workingDaysPreference.setEnabled(enable);
    }

    @Override
    public final int getAlarmId()
    {
        // Fixed identifier this fragment reports for its alarm kind.
        return 2;
    }

    @Override
    public final boolean isAlarmComplete()
    {
        // The alarm is complete when at least one weekday bit is set; a mask of 0 marks the picker
        // selected.
        boolean hasSettings = alarm.weekDays.daysBits != 0;
        workingDaysPreference.setSelected(!hasSettings);
        return hasSettings;
    }

    @Override
    public final void onActivityCreated(Bundle args)
    {
        super.onActivityCreated(args);
        if (!isAdded())
            return;

        // The time picker is activated only on first start, when neither the shared sound flag nor
        // the shared vibrate flag is set.
        if (!AlarmFlags.getInstance().soundEnabled &&
            !AlarmFlags.getInstance().vibrateEnabled &&
            firstStart)
        {
            ((ActivePreference) activeTimePreference).activate();
        }

        firstStart = false;
    }

    @Override
    public final void loadAlarmValuesIntoPreferences()
    {
        super.loadAlarmValuesIntoPreferences();

        if (!AlarmFlags.getInstance().soundEnabled &&
            !AlarmFlags.getInstance().repeatEnabled)
        {
            // The working days are read twice through separate database instances: once for the
            // alarm's mask and once for savedWeekDays.
            alarm.setWeekDays(new AlarmDatabase(getActivity()).getWorkingDays2(),
                              getActivity());
            alarm.savedWeekDays = new AlarmAudio(new AlarmDatabase(getActivity()).getWorkingDays2(), AppUtils.isUsUnitsEnabled(getActivity()));
            workingDaysPreference.setDays(alarm.weekDays.daysBits,
                                          AppUtils.isUsUnitsEnabled(getActivity()));
        }
        else
        {
            // In this branch the shared vibrateEnabled flag is always set, and a snoozed alarm
            // keeps the picker disabled.
            AlarmFlags.getInstance().vibrateEnabled = true;
            if (alarm.isSnoozed()){
                workingDaysPreference.setEnabled(false);
            }
            workingDaysPreference.setDays(alarm.weekDays.daysBits,
                                          AppUtils.isUsUnitsEnabled(getActivity()));

        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        String screenName = getString(StringIds.phLxowjk_EvruAayat_WwhpDmik);
        getActivity();
        Bundle params = new Bundle(1);
        params.putString("screen_name", screenName);
        firebaseAnalytics.logEvent("screen_view", params);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);

        // The picker is created before the isAdded check so the field is never null afterwards.
        workingDaysPreference = new DaysOfWeekPreference(getActivity());

        if (!isAdded())
            return rootView;

        workingDaysPreference.setKey(workingDaysKey);
        workingDaysPreference.setTitle(AppUtils.getLocalizedString(StringIds.cpeum_bhduawhDpwb, getActivity()));
        workingDaysPreference.setNoDaysSelectedSummary(AppUtils.getLocalizedString(StringIds.bbxvihd_eolWpfzgwnDjgi, getActivity()));
        workingDaysPreference.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        preferenceContainer.addView(workingDaysPreference);
        preferenceContainer.addView(createDividerView());
        return rootView;
    }

    @Override
    public final void onPause()
    {
        if (!isAdded())
        {
            super.onPause();
            return;
        }

        // Detaching the listener while paused means day changes are handled only between onResume
        // and onPause.
        workingDaysPreference.setOnPreferenceChangedListener(null);
        super.onPause();
    }

    @Override
    public final void onResume()
    {
        if (!isAdded())
        {
            super.onResume();
            return;
        }

        workingDaysPreference.setOnPreferenceChangedListener(this);
        super.onResume();
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
    {
        if (workingDaysPreference.getKey()
                                 .equals(key))
        {
            if (DebugLog.isLoggingEnabled(getActivity()))
                DebugLog.logMessage("getWorkingDays()");
            List<String> listDays = new ArrayList<>();
            Cursor c;
            // The lock covers only opening the database and running the query; string literals are
            // interned, so any code locking on "sync" shares this lock.
            synchronized ("sync")
            {
                SQLiteDatabase db = AlarmDatabaseHelper.getInstance(getActivity()).getReadableDatabase();
                String[] projection = { "message" };
                String selection = "type=1";
                c = db.query("alarms", projection, selection, null, null, null, null);
            }

            if (c != null)
            {
                // An empty result adds nothing to the list, and the cursor is closed either way.
                if (c.moveToFirst())
                {
                    do
                    {
                        listDays.add(c.getString(0));
                    } while (c.moveToNext());
                }
                c.close();
            }

            // Several working-days alarms exist; list their names in a dialog
            if(listDays.size()>1)
            {
                // Example: rows "A" and "B" give the message text followed by "[A, B]". The dialog
                // only informs: the new days are saved whether or not it appears.
                String[] listAlarmsNames = listDays.toArray(new String[listDays.size()]);
                ConfirmDialogFragment.newInstance(AppUtils.getLocalizedString(StringIds.cpeum_bhduawhDpwb,
                                                                              getActivity()),
                                                  AppUtils.getLocalizedString(StringIds.lvyoqhrWabcDbmhCqhypm,
                                                                              getActivity()) +
                                                  "\n[" +
                                                  AppGlobals.joinIterable(", ",
                                                        listDays) +
                                                  "]")
                                     .show(getParentFragmentManager(),
                                           "dialog");
            }

            // The picker's days replace the alarm's mask, then the alarm is saved and the screen
            // refreshed.
            alarm.setWeekDays(workingDaysPreference.getDaysOfWeek(), getActivity());

            saveAlarmAndRefresh();
        }
        // The base handler runs for every key, after the working-days branch.
        super.onSharedPreferenceChanged(sharedPreferences, key);
    }

    @Override
    public final void enableContainer()
    {
        super.enableContainer();
        // After the base enable, the alarm is rescheduled and the selected states are refreshed.
        alarm.scheduleAlarm(getActivity(),true);
        refreshSelectedStates();
    }
}
