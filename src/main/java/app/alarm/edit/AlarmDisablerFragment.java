/*
 * Edits how an alarm is dismissed: a list picks the disabler kind, a toggle maps to alarm flag bit
 * 32768, two sub-lists hold citation and math-difficulty options, and a timer holds the ring
 * timeout. onCreateView binds the widgets and sets up the timer. onActivityCreated fills titles
 * and entries, then copies the alarm's values into the widgets. onResume and onPause attach and
 * detach this fragment as the change listener, and onSharedPreferenceChanged writes each edit back
 * into the alarm. A timeout edit also caps the timer of the fragment at index 2 when that is a
 * RingtoneSettingsFragment.
 */
package app.alarm.edit;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.b0_2;
import androidx.fragment.app.Fragment;

import app.profile.AlarmData;
import app.profile.ProfileException;
import app.alarm.store.ProfileDao;
import exception.FragmentLookupException;
import app.res.ArrayIds;
import app.layout.LayoutIds;
import ads.consent.StringIds;
import app.resources2.ViewIds;
import app.time.Duration;
import utils.AppUtils;

import com.android.billingclient.api.Builders;
import com.android.billingclient.api.AlarmDataHelpers;
import com.drabedex.alarmclock.alarm.BaseAlarm;
import com.drabedex.alarmclock.alarmdisabler.options.CitationOptions;
import com.drabedex.alarmclock.alarmdisabler.options.IAlarmDisablerOptions;
import com.drabedex.alarmclock.alarmdisabler.options.MathProblemOptions;
import com.drabedex.preference.ListPreference;
import com.drabedex.preference.TimerPreference;
import com.drabedex.preference.TogglePreference;
import com.google.firebase.analytics.FirebaseAnalytics;

public class AlarmDisablerFragment extends BaseAlarmFragment implements SharedPreferences.OnSharedPreferenceChangeListener,
        AlarmPrefsCallback
{
	public ListPreference            disablerTypePref;
	public TimerPreference           timerPref;
	public TogglePreference          enabledPref;
	public ListPreference            citationPref;
	public ListPreference            mathPref;
	public View                      dividerView;
	/**
	 * Options object for the current disabler kind, rebuilt whenever the selected kind changes.
	 */
	public IAlarmDisablerOptions disablerOptions;
	/**
	 * Kind for which disablerOptions was last rebuilt; as an int it starts at 0, so a first
	 * selection of kind 0 does not rebuild the options.
	 */
	public int                 lastDisablerType;

	public AlarmDisablerFragment()
	{
		super();
	}

	/**
	 * There are three cases: a snoozed alarm locks the timer, and a lastAction of -1 unlocks it
	 * with an empty tag. Otherwise the profile with id lastAction is loaded; a non-default profile
	 * locks the timer at its length, and the default one unlocks it. If the lookup throws, the
	 * method returns and leaves the timer as it was.
	 */
	public final void updateTimerState()
	{
		if(alarm.isSnoozed())
		{
			timerPref.setEnabled(false);
		}
		else if(alarm.lastAction == -1)
		{
			timerPref.setEnabled(true);
			timerPref.setTag("");
		}
		else
		{
			AlarmData alarmData = null;
			try
			{
				alarmData = new ProfileDao(getActivity()).getProfile(alarm.lastAction);
			}
			catch(ProfileException e)
			{
				e.printStackTrace();
				return;
			}

			if(!alarmData.isDefault())
			{
				// Writes the profile length into the alarm itself, not only the display, so the
				// profile overrides the user's timeout.
				alarm.ringTimeout = alarmData.length;
				long autoTime = alarmData.length;
				timerPref.setEnabled(false);
				timerPref.setTimeInMillis(autoTime);
				timerPref.setTag("[" + alarmData.name + "]");
			}
			else
			{
				timerPref.setEnabled(true);
				timerPref.setTag("");
			}
		}
	}

	/**
	 * Kinds 0 and -1, or a snoozed alarm while sound is enabled, disable the toggle and hide every
	 * sub-option. Any other kind shows the divider and only the list that matches the alarm,
	 * loading its stored option.
	 */
	public final void updatePreferenceVisibility()
	{
		if(alarm.alarmKind == 0 || alarm.alarmKind == -1 || (AlarmFlags.getInstance().soundEnabled && alarm.isSnoozed()))
		{
			enabledPref.setEnabled(false);
			citationPref.setVisibility(View.GONE);
			mathPref.setVisibility(View.GONE);
			dividerView.setVisibility(View.GONE);
		}
		else
		{
			enabledPref.setEnabled(true);
			dividerView.setVisibility(View.VISIBLE);
			citationPref.setVisibility(alarm.isCitation() ? View.VISIBLE : View.GONE);
			mathPref.setVisibility(!alarm.isMathProblem() ? View.GONE : View.VISIBLE);

			if(alarm.isMathProblem())
			{
				MathProblemOptions options = MathProblemOptions.getOptions(alarm, getActivity());
				mathPref.setValue(Integer.toString(options.difficulty));
			}

			else if(alarm.isCitation())
			{
				CitationOptions options = CitationOptions.getOptions(alarm, getActivity());
				citationPref.setValue(Integer.toString(options.citationIndex));

				// The options are decoded again from the raw optionsData to get the citation text,
				// which is appended to the current summary after " - ".
				options = CitationOptions.fromBytes(alarm.optionsData, this.getActivity());
				citationPref.setSummary(citationPref.getSummary() + " - " + options.citationText);
			}
		}
	}

	/**
	 * Copies alarm state into the widgets: the kind as a decimal string, flag bit 32768 into the
	 * toggle, and ringTimeout into the timer.
	 */
	public final void refreshPreferenceValues()
	{
		disablerTypePref.setValue(Integer.toString(alarm.alarmKind));
		enabledPref.setChecked(alarm.flags.hasFlag(32768));
		timerPref.setTimeInMillis(alarm.ringTimeout);
		updatePreferenceVisibility();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		disablerTypePref.setTitle(AppUtils.getLocalizedString(StringIds.cpeum_ibektuff, getActivity()));
		// Read from the default shared preferences; false when the key is absent.
		boolean useAlt = PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("az", false);

		// Without the "az" preference, non-citation alarms offer only three disabler entries
		if(alarm.isCitation() || useAlt)
		{
			// Four entries: the first three localized kinds plus the literal "1, 2, 3", with
			// values from the matching full value array.
			String[] items = new String[4];
			String[] alarmKinds = AppUtils.getLocalizedStringArray(ArrayIds.jslauDnlmldns, getActivity());

			items[0] = alarmKinds[0];
			items[1] = alarmKinds[1];
			items[2] = alarmKinds[2];
			items[3] = "1, 2, 3";
			disablerTypePref.setEntries(items);

			items = AppUtils.getLocalizedStringArray(ArrayIds.jslauDnlmldnsVpjdld, getActivity());
			disablerTypePref.setEntryValues(items);
		}
		else
		{
			// Three entries skip the second localized kind (index 1), so this branch uses its own
			// shorter value array to keep entries and values aligned by position.
			String[] items = new String[3];
			String[] alarmKinds = AppUtils.getLocalizedStringArray(ArrayIds.jslauDnlmldns, getActivity());

			items[0] = alarmKinds[0];
			items[1] = alarmKinds[2];
			items[2] = "1, 2, 3";
			disablerTypePref.setEntries(items);

			items = AppUtils.getLocalizedStringArray(ArrayIds.jslauDnlmldnsVpjdld81100, getActivity());

			disablerTypePref.setEntryValues(items);
		}

		enabledPref.setTitle(AppUtils.getLocalizedString(StringIds.cpeum_tifsgwbzPpxiwnuStehsfp, getActivity()));
		enabledPref.setSummary(AppUtils.getLocalizedString(StringIds.bbxvihd_azlrpbpjPyzkturSavnrou, getActivity()));
		citationPref.setTitle(AppUtils.getLocalizedString(StringIds.cpeum_hbfklrpbTwylDracnle, getActivity()));
		citationPref.setEntries(AppUtils.getLocalizedStringArray(ArrayIds.lpejbytgTihn, getActivity()));
		citationPref.setEntryValues(AppUtils.getLocalizedStringArray(ArrayIds.lpejbytgTihnVoasnz, getActivity()));
		mathPref.setTitle(AppUtils.getLocalizedString(StringIds.cpeum_rtfrPappacvDtonyhnxdq, getActivity()));
		mathPref.setEntries(AppUtils.getLocalizedStringArray(ArrayIds.vheqPhtuxoeDjtuglbwcg, getActivity()));
		mathPref.setEntryValues(AppUtils.getLocalizedStringArray(ArrayIds.vheqPhtuxoeDjtuglbwcgVfegok, getActivity()));
		// Runs after the lists are filled. updateTimerState comes after setChildrenEnabled, so its
		// enabled state for the timer wins.
		refreshPreferenceValues();
		setChildrenEnabled(!alarm.isSnoozed());
		updateTimerState();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Options are built only if the activity is not finishing and an alarm is already set.
		if(!getActivity().isFinishing() && alarm != null)
		{
			disablerOptions = AlarmDataHelpers.getDisablerOptions(alarm, false, getActivity());
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		ViewGroup view = (ViewGroup) inflater.inflate(LayoutIds.lhn_nhfzyofc_ssgchwjzc_txkjvdzdat, container, false);
		this.container = ((ViewGroup) view.findViewById(ViewIds.jslau_qtkAdjsaSccatwoi));
		disablerTypePref = ((ListPreference) view.findViewById(ViewIds.jslau_fembelmcri_sdcAbfkyDabbpaca));
		enabledPref = ((TogglePreference) view.findViewById(ViewIds.jslau_fembelmcri_aruOfybaxsuPfdzulxSwbabzq));
		citationPref = ((ListPreference) view.findViewById(ViewIds.jslau_fembelmcri_sdcCyytfsgwTmec));
		mathPref = ((ListPreference) view.findViewById(ViewIds.jslau_fembelmcri_sdcMqyaPbgkmsbDrmqrkkqmk));
		dividerView = view.findViewById(ViewIds.jslau_fembelmcri_kteqtjkAvsanCamlrOybytge);
		timerPref = ((TimerPreference) view.findViewById(ViewIds.jslau_fembelmcri_axaAbfkyLwwhhw));

		// The widgets are bound either way, but the timer is configured only while the fragment is
		// attached, since the strings need the activity.
		if(!isAdded())
		{
			return view;
		}
		else
		{
			// This key is what onSharedPreferenceChanged matches to detect a timer edit.
			timerPref.setKey("ab");
			timerPref.setTitle(AppUtils.getLocalizedString(StringIds.cpeum_fembeLfbvrq, getActivity()));
			timerPref.setUseDarkAppTheme(true);
			timerPref.time_h_mm_ss = false;
			timerPref.time_HH_mm_ss = true;
			timerPref.showSeconds = true;
			timerPref.setMinutes(3);
			// Shows hours, minutes and seconds, starts at 3 minutes, and rejects values under 5
			// seconds.
			timerPref.setMinSelectionTimeInSeconds(5);
			return view;
		}
	}

	@Override
	public void onPause()
	{
		// Listeners are detached here and reattached in onResume, so edits reach the alarm only
		// while the fragment is resumed.
		if(!isAdded())
		{
			super.onPause();
		}
		else
		{
			disablerTypePref.setOnPreferenceChangedListener(null);
			timerPref.setOnPreferenceChangedListener(null);
			enabledPref.setOnPreferenceChangedListener(null);
			citationPref.setOnPreferenceChangedListener(null);
			mathPref.setOnPreferenceChangedListener(null);
			super.onPause();
		}
	}

	@Override
	public void onResume()
	{
		if(!isAdded())
		{
			super.onResume();
		}
		else
		{
			disablerTypePref.setOnPreferenceChangedListener(this);
			timerPref.setOnPreferenceChangedListener(this);
			enabledPref.setOnPreferenceChangedListener(this);
			citationPref.setOnPreferenceChangedListener(this);
			mathPref.setOnPreferenceChangedListener(this);
			super.onResume();
		}
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, final String key)
	{
		// Each branch matches the changed key to one widget and writes only that widget's value
		// into the alarm.
		if(disablerTypePref.getKey().equals(key))
		{
			try
			{
				// A value that does not parse falls back to kind 0.
				alarm.alarmKind = Integer.parseInt(disablerTypePref.getValue());
			}
			catch(Exception e)
			{
				alarm.alarmKind = 0;
			}

			// Reselecting the same kind keeps the existing options; only a different kind gets
			// fresh ones stored in the alarm.
			if(lastDisablerType != alarm.alarmKind)
			{
				disablerOptions = AlarmDataHelpers.getDisablerOptions(alarm, true, getActivity());
				lastDisablerType = alarm.alarmKind;
				alarm.setOptions(disablerOptions);
			}

			FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
			String id = getString(StringIds.phLxowjk_EvruAayat);
			// The event name is "cx_" plus the localized string with spaces turned into
			// underscores and lowercased, e.g. "Abc Def" becomes "cx_abc_def".
			mFirebaseAnalytics.logEvent("cx_" + id.replace(" ", "_").toLowerCase(), Builders.bundleOf("disabler", alarm.getTypeName()));
			updatePreferenceVisibility();
		}
		else if(mathPref.getKey().equals(key))
		{
			// Loads the alarm's current math options, replaces only the difficulty (0 if
			// unparsable), and stores them back.
			MathProblemOptions options = MathProblemOptions.getOptions(alarm, getActivity());
			try
			{
				options.difficulty = Integer.parseInt(mathPref.getValue());
			}
			catch(Exception e)
			{
				options.difficulty = 0;
			}

			alarm.setOptions(options);
		}
		else if(citationPref.getKey().equals(key))
		{
			CitationOptions options = CitationOptions.getOptions(alarm, getActivity());

			try
			{
				options.citationIndex = Integer.parseInt(citationPref.getValue());
			}
			catch(Exception e)
			{
				options.citationIndex = 0;
			}

			alarm.setOptions(options);
		}
		else if(enabledPref.getKey().equals(key))
		{
			// Sets or clears flag bit 32768 to match the toggle.
			alarm.flags.setFlag(32768, enabledPref.checked);
		}
		else if(timerPref.getKey().equals(key))
		{
			int newTimerValue = (int) timerPref.getTimeInMillis();

			// With flag 4096 set, a timeout shorter than the ring duration only triggers a
			// warning; the value is still saved below.
			if((newTimerValue < alarm.getRingDuration()) && alarm.flags.hasFlag(4096))
			{
				String msg = AppUtils.getLocalizedString(StringIds.runamqxbzqRrouimwlTruuWteDwlsspqnk, getActivity());
				b0_2.showToast(getActivity(), msg);
			}
			else
			{
				// This toast fires when flag 4096 is set and either the new value lies in
				// (ringTimeout, ringDuration] or it exceeds ringDuration while ringDuration
				// exceeds ringTimeout. For example, with ringTimeout 30000, ringDuration 60000 and
				// a new value of 90000, the second part holds.
				if((((alarm.ringDuration >= newTimerValue) && (newTimerValue > alarm.ringTimeout)) || ((newTimerValue > alarm.ringDuration) && (alarm.ringDuration > alarm.ringTimeout))) && alarm.flags
						.hasFlag(4096))
				{
					Duration duration = new Duration(newTimerValue);
					String msg = AppUtils.getLocalizedString(StringIds.runamqxbzqRrouimwlTruuWteIflsspqnkTx, getActivity())
							+ duration.format(getActivity(), true);
					b0_2.showToast(getActivity(), msg);
				}
			}

			// Stored regardless of which toast, if any, was shown.
			alarm.ringTimeout = newTimerValue;

			// Limit the timer of the fragment at index 2 to the new timeout
			try
			{
				// A failed lookup throws FragmentLookupException, which is only logged, leaving
				// the other fragment unchanged.
				Fragment fragment = this.getFragment(2);

				if(fragment instanceof RingtoneSettingsFragment)
				{
					RingtoneSettingsFragment frag = (RingtoneSettingsFragment) fragment;

					if(frag.timerPreference != null)
					{
						// The cap comes from the ringtone fragment's own alarm, and a timer above
						// it is lowered, e.g. a cap of 60000 with a timer of 90000 gives 60000.
						frag.timerPreference.setMaxSelectionTimeInMillis(frag.alarm.ringTimeout);

						if(frag.alarm.ringTimeout < frag.timerPreference.getTimeInMillis())
						{
							frag.timerPreference.setTimeInMillis(frag.alarm.ringTimeout);
						}
					}
				}
			}
			catch(FragmentLookupException e)
			{
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onRefreshRequested()
	{
		// updateTimerState runs after the refresh, so a profile-locked length replaces the timeout
		// the refresh just showed.
		refreshPreferenceValues();
		updateTimerState();
	}

	@Override
	public void enableContainer()
	{
		// Enables every child control, whether or not the alarm is snoozed.
		setChildrenEnabled(true);
	}
}
