/*
 * Edits a plain alarm using only the base editor's controls. It reports itself as always complete,
 * logs a Firebase screen view on creation and opens the time dialog on the first start when
 * neither shared sound nor vibrate flag is set. Whenever the container is enabled, it reschedules
 * the alarm.
 */
package app.alarm.preferences;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drabedex.preference.TimePreference;
import com.google.firebase.analytics.FirebaseAnalytics;

import ads.consent.StringIds;

import app.alarm.edit.AlarmEditBaseFragment;
import app.alarm.edit.AlarmFlags;
import app.base.ScreenId;

@ScreenId(17)
public class AlarmSimpleFragment extends AlarmEditBaseFragment
{
  @Override
  public final int getAlarmId()
  {
    return 1;
  }

  @Override
  public final boolean isAlarmComplete()
  {
    // There is no date data to check, so this editor never blocks saving.
    return true;
  }

  @Override
  public final void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
    if (!isAdded())
    {
      return;
    }
    if (!AlarmFlags.getInstance().soundEnabled && !AlarmFlags.getInstance().vibrateEnabled && firstStart)
    {
      ((TimePreference) activeTimePreference).showDialog();
    }
    firstStart = false;
  }

  @Override
  public final void loadAlarmValuesIntoPreferences()
  {
    super.loadAlarmValuesIntoPreferences();

    // vibrateEnabled is switched on when sound or repeat is set; onActivityCreated reads these
    // same shared flags.
    if (AlarmFlags.getInstance().soundEnabled || AlarmFlags.getInstance().repeatEnabled)
    {
      AlarmFlags.getInstance().vibrateEnabled = true;
    }
  }

  @Override
  public final void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(getActivity());
    String screenName = getString(StringIds.phLxowjk_EvruAayat_Eduwrpkq);
    getActivity();
    Bundle params = new Bundle(1);
    params.putString("screen_name", screenName);
    analytics.logEvent("screen_view", params);
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View view = super.onCreateView(inflater, container, savedInstanceState);
    if (!isAdded())
    {
      return view;
    }

    return view;
  }

  @Override
  public final void enableContainer()
  {
    super.enableContainer();
    // Reschedules and refreshes the selection states after the base enables the container.
    alarm.scheduleAlarm(getActivity(), true);
    refreshSelectedStates();
  }
}
