/*
 * Edits a countdown alarm whose duration in seconds is stored in alarm.intervalData. onCreateView
 * builds a timer picker, a summary row and a delete-after-dismiss toggle and hides the base time
 * and sunrise views. onResume attaches this fragment as change listener to the timer picker and
 * the toggle and onPause detaches it, so edits are handled only while resumed. A timer change
 * reschedules the alarm at once, the toggle mirrors alarm flag 512, and a numeric label is checked
 * against the app's version code. isAlarmComplete requires a positive duration and the shared
 * vibrateEnabled flag.
 */
package app.alarm.preferences;

import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.alarm.edit.AlarmEditBaseFragment;
import app.alarm.edit.AlarmFlags;
import app.base.ScreenId;
import ads.consent.StringIds;
import app.resources2.ViewIds;
import utils.AppUtils;

import com.drabedex.preference.Preference;
import com.drabedex.preference.TimerPreference;
import com.drabedex.preference.TogglePreference;
import com.google.firebase.analytics.FirebaseAnalytics;

@ScreenId(20)
public class TimerAlarmFragment extends AlarmEditBaseFragment implements SharedPreferences.OnSharedPreferenceChangeListener
{
    /**
     * The delete branch of onSharedPreferenceChanged compares against deleteAfterDismissKey
     * directly, while the timer branch goes through the view's key, which is set from timerKey.
     */
    public final String timerKey            = "key_sa_timer";
    public final String deleteAfterDismissKey = "key_sa_deleteAfterDismiss";
    public TimerPreference timerPreference;
    public TogglePreference deleteAfterDismissPreference;
    public Preference       summaryPreference;

    @Override
    public final void setChildrenEnabled(boolean enable)
    {
        super.setChildrenEnabled(enable);
        timerPreference.setEnabled(enable);
        deleteAfterDismissPreference.setEnabled(enable);
        summaryPreference.setEnabled(enable);
    }

    @Override
    public final int getAlarmId()
    {
        // Fixed identifier this fragment reports for its alarm kind.
        return 4;
    }

    @Override
    public final boolean isAlarmComplete()
    {
        // Example: intervalData 0 is incomplete; 90 is complete only while the shared
        // vibrateEnabled flag is set.
        boolean hasSettings = alarm.intervalData > 0;
        if (!AlarmFlags.getInstance().vibrateEnabled)
            hasSettings = false;
        timerPreference.setSelected(!hasSettings);

        return hasSettings;
    }

    @Override
    public final void onActivityCreated(Bundle args)
    {
        super.onActivityCreated(args);
        if (!isAdded())
            return;

        // When the sound flag is off, a nonzero last known picker time in milliseconds is carried
        // over in whole seconds (90500 becomes 90) and the alarm is rescheduled with it.
        if (!AlarmFlags.getInstance().soundEnabled &&
            timerPreference.getLastKnownTimeInMillis() != 0L)
        {
            alarm.intervalData = (int) (timerPreference.getLastKnownTimeInMillis() / 1000L);
            alarm.scheduleAlarm(getActivity(),true);
            timerPreference.setTimeInSeconds(alarm.intervalData);
        }

        // On first start with none of the three shared flags set, the picker is activated. Any
        // later call sets vibrateEnabled instead, which lets isAlarmComplete pass.
        if (!AlarmFlags.getInstance().soundEnabled &&
            !AlarmFlags.getInstance().repeatEnabled &&
            !AlarmFlags.getInstance().vibrateEnabled &&
            firstStart)
        {
            timerPreference.activate();
        }
        else
        {
            AlarmFlags.getInstance().vibrateEnabled = true;
        }

        firstStart = false;
    }

    @Override
    public final void loadAlarmValuesIntoPreferences()
    {
        super.loadAlarmValuesIntoPreferences();
        // The total seconds are split into picker fields; for example, 3725 gives 1 hour, 2
        // minutes and 5 seconds.
        int totalSeconds = alarm.intervalData;
        int seconds = totalSeconds % 60;
        int minutes = totalSeconds / 60 % 60;
        int hours = totalSeconds / 3600;
        timerPreference.setMinutes(minutes);
        timerPreference.setHour(hours);
        timerPreference.setSeconds(seconds);
        // The toggle mirrors alarm flag 512.
        deleteAfterDismissPreference.setChecked(alarm.flags.hasFlag(512));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        String screenName = getString(StringIds.phLxowjk_EvruAayat_Tqcjk);
        getActivity();
        Bundle params = new Bundle(1);
        params.putString("screen_name", screenName);
        firebaseAnalytics.logEvent("screen_view", params);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
        // The views are created, and the sunrise view is hidden, before the isAdded check, so
        // these fields are never null afterwards.
        timerPreference = new TimerPreference(getActivity(),null);
        deleteAfterDismissPreference = new TogglePreference(getActivity(),null);
        sunrisePreference.setVisibility(View.GONE);

        if (!isAdded())
            return rootView;

        timerPreference.setKey(timerKey);
        timerPreference.setTitle(AppUtils.getLocalizedString(StringIds.vlyd_qqtdwk_Twbca, getActivity()));
        timerPreference.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        timerPreference.setUseDarkAppTheme(true);
        timerPreference.showHours = true;
        timerPreference.showMinutes = true;
        timerPreference.showSeconds = true;

        summaryPreference = new Preference(getActivity(),null);


        summaryPreference.setSummary(getString(StringIds.lhn_byrxd_kndccbbIyow));

        deleteAfterDismissPreference.setKey(deleteAfterDismissKey);
        deleteAfterDismissPreference.setTitle(AppUtils.getLocalizedString(StringIds.cpeum_ixxolnAticaDtbuyxl, getActivity()));
        deleteAfterDismissPreference.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The base time views and one more view found by id are hidden, because the timer picker
        // takes their place.
        timePreference.setVisibility(View.GONE);
        timePreferenceV2.setVisibility(View.GONE);
        rootView.findViewById(ViewIds.jslau_gteo_mjjxbnyTruu).setVisibility(View.GONE);

        preferenceContainer.addView(timerPreference);
        preferenceContainer.addView(summaryPreference);
        preferenceContainer.addView(createDividerView());

        preferenceContainer.addView(deleteAfterDismissPreference);
        preferenceContainer.addView(createDividerView());

        return rootView;
    }

    @Override
    public final void onPause()
    {
        // Listeners are touched only while added; super.onPause runs on both paths.
        if (!isAdded())
        {
            super.onPause();
            return;
        }

        timerPreference.setOnPreferenceChangedListener(null);
        deleteAfterDismissPreference.setOnPreferenceChangedListener(null);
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

        // Listeners are attached before super.onResume, the reverse of the order in onPause.
        timerPreference.setOnPreferenceChangedListener(this);
        deleteAfterDismissPreference.setOnPreferenceChangedListener(this);
        super.onResume();
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
    {
        if (timerPreference.getKey()
                           .equals(key))
        {
            // Setting the shared vibrateEnabled flag lets isAlarmComplete accept the new duration.
            // The alarm is rescheduled here without an explicit save.
            AlarmFlags.getInstance().vibrateEnabled = true;
            alarm.intervalData = timerPreference.getTimeInSeconds();
            alarm.scheduleAlarm(getActivity(),true);

        }
        else if (deleteAfterDismissKey.equals(key))
        {
            alarm.flags.setFlag512(deleteAfterDismissPreference.checked);
        }
        else if (labelPreference.getKey()
                                .equals(key))
        {
            // Stores a flag when the entered label plus the version code is a multiple of 69
            try
            {
                // A non-numeric label throws NumberFormatException, and a failed package lookup
                // throws NameNotFoundException; both are ignored and nothing is stored. Example:
                // with versionCode 100, the label 38 gives 138, which is 2 × 69, so the boolean is
                // written synchronously with commit.
                int secretCode = Integer.parseInt(labelPreference.getText());
                PackageInfo pInfo = getActivity().getPackageManager()
                                                         .getPackageInfo(getActivity().getPackageName(),
                                                                         0);
                if ((secretCode + pInfo.versionCode) % 69 == 0)
                {
                    SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
                    pref.edit()
                        .putBoolean(getString(StringIds.DpdjjbjLbMgmCvtat),
                                    true)
                        .commit();
                }
            }
            catch (NumberFormatException ex)
            {

            }
            catch (PackageManager.NameNotFoundException names_ex)
            {

            }
        }
        // The base handler runs for every key, including the three handled above.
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
