/*
 * Builds the alarm-dismiss settings screen. onCreate logs a screen-view analytics event.
 * onCreateView inflates the layout, fills each toggle from the default SharedPreferences (or, for
 * bkToggle, a device check), and sets localized titles and summaries. The overlay permission entry
 * is shown only on API 29 and newer and opens system settings through
 * OverlayPermissionClickListener. bkToggle's ToggleStateListener ties the enabled state of
 * proOnlyToggle to bkToggle, and onResume disables proOnlyToggle when a stored flag is false.
 */
package app.backup;

import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.base.ScreenId;
import app.prefs.AlarmPrefs;
import app.layout.LayoutIds;
import ads.consent.StringIds;
import app.resources2.ViewIds;
import utils.AppUtils;

import com.drabedex.preference.Preference;
import com.drabedex.preference.TogglePreference;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * The toggle fields are bound in onCreateView and are null before it runs; onResume and
 * ToggleStateListener dereference proOnlyToggle and bkToggle, so both depend on the view having
 * been created first.
 */
@ScreenId(11)
public class AlarmDismissSettingsFragment extends SettingsScreenFragment
{
	public TogglePreference longClickToDismissToggle;
	public TogglePreference turnScreenOnToggle;
	public TogglePreference openAlarmClockAfterVoiceCommandToggle;
	public TogglePreference aaToggle;
	public Preference overlayPermissionPreference;
	public TogglePreference bkToggle;
	public TogglePreference proOnlyToggle;

	@Override
	public final int getTitleResId()
	{
		// Read by SettingsScreenFragment.onResume to build the screen title.
		return StringIds.cpeum_xxfdawhg_Auhcva;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// The localized title is sent as the screen name of a screen_view event, so analytics
		// records the user-visible name rather than a class name.
		var screenTitle = getString(StringIds.phLxowjk_Swcuwceb_Auihrl);
		var firebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
		getActivity();
		Bundle bundle = new Bundle(1);
		bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenTitle);
		firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// attachToRoot is false because the fragment returns the view and the framework attaches
		// it to the container itself.
		ViewGroup scrollView = (ViewGroup) inflater.inflate(LayoutIds.lhn_nhfzyofc_gtrcpypa_fembeb, container, false);
		super.hideBannerIfNeeded(scrollView);

		// OVERLAY PERMISSION --------------------------------------

		overlayPermissionPreference = scrollView.findViewById(ViewIds.blecqdll_kdjsah_yyqAtqwfAvwauPtpvpdbqes);
		overlayPermissionPreference.setUseDarkAppTheme(true);
		overlayPermissionPreference.setTitle(getString(StringIds.lhn_AbfkyAdnsh));
		overlayPermissionPreference.setSummary(getString(StringIds.lhn_AbfkyAdnshIlov));
		overlayPermissionPreference.setOnPreferenceClickListener(new OverlayPermissionClickListener(this));
		// The preference and the view found next use the same API 29 test, so both appear or
		// vanish together; below 29 neither is visible.
		overlayPermissionPreference.setVisibility((Build.VERSION.SDK_INT >= 29) ? View.VISIBLE : View.GONE);
		scrollView.findViewById(ViewIds.blecqdll_kdjsah_mpgrluwAxkjvAztpcPpauyxluyf)
			.setVisibility((Build.VERSION.SDK_INT >= 29) ? View.VISIBLE : View.GONE);

		// LONG CLICK TO DISMISS -----------------------------------

		longClickToDismissToggle = scrollView.findViewById(ViewIds.blecqdll_kdjsah_cnwLwdlCxsutTcDgbttba);
		// Each toggle shows the stored value for its key, or the second argument when the key has
		// never been written: long click defaults to off, while the two toggles below default to
		// on.
		longClickToDismissToggle.setChecked(PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("key_glob_longClickToDismiss", false));

		// TURN SCREEN ON ------------------------------------------
		turnScreenOnToggle = scrollView.findViewById(ViewIds.blecqdll_kdjsah_cnwTchsSobwnoOc);
		turnScreenOnToggle.setChecked(PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("key_glob_turnScreenOn", true));

		// OPEN ALARM CLOCK AFTER VOICE COMMAND --------------------
		openAlarmClockAfterVoiceCommandToggle = scrollView.findViewById(ViewIds.blecqdll_kdjsah_cnwOxusAxkjvCzdatAqcmhVhumwCpabywk);
		openAlarmClockAfterVoiceCommandToggle.setChecked(PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("key_glob_openAlarmClockAfterVoiceCommand", true));

		aaToggle = scrollView.findViewById(ViewIds.blecqdll_kdjsah_cnwDqhjvfAmmjc);
		// The key given to the toggle is the same one read on the next line, so the shown state
		// matches whatever is stored under "aa", or off when absent.
		aaToggle.setKey("aa");
		aaToggle.setChecked(PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("aa", false));

		bkToggle = scrollView.findViewById(ViewIds.blecqdll_kdjsah_cnwUauNhfsxrdoigxuPnzsjgfkynMcsc);
		bkToggle.setKey("bk");
		// Unlike the other toggles, the checked state comes from AlarmPrefs.isMotoDevice rather
		// than a read of "bk".
		bkToggle.setChecked(AlarmPrefs.isMotoDevice(getActivity()));
		bkToggle.setTitle(AppUtils.getLocalizedString(StringIds.le_bmjybzqk_qsganuejouMhpoFry, getActivity()));
		// The localized summary holds a "{0}" placeholder that is replaced with a second localized
		// string.
		bkToggle.setSummary(AppUtils.getLocalizedString(StringIds.le_bmjybzqk_qsganuejouMhpoFry_Ssvtlag, getActivity()).replace("{0}", getString(StringIds.le_bmjybzqk_wcasvlThxu_Pqbunohpen)));

		// The listener runs on later changes only; it enables proOnlyToggle exactly while bkToggle
		// is unchecked.
		bkToggle.setOnPreferenceChangedListener(new ToggleStateListener(this));

		// PRO ONLY ------------------------------------------------

		proOnlyToggle = scrollView.findViewById(ViewIds.blecqdll_kdjsah_cnwUauAembeVpzjknLpemb);
		proOnlyToggle.setKey("bm");
		proOnlyToggle.setChecked(PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("bm", false));
		proOnlyToggle.setTitle(AppUtils.getLocalizedString(StringIds.lhn_FeqeagAubfbVxsfvm, getActivity()));
		// The two summary strings are joined with a blank line between them.
		proOnlyToggle.setSummary(getString(StringIds.lhn_FeqeagAubfbVxsfvmIsya) + "\n\n" + getString(StringIds.lhn_FeqeagAubfbVxsfvmIsyaWsaowce));

		longClickToDismissToggle.setTitle(AppUtils.getLocalizedString(StringIds.cpeum_qhzqCujqzTxDtbuyxl, getActivity()));

		turnScreenOnToggle.setTitle(AppUtils.getLocalizedString(StringIds.cpeum_yndxSlsstlOu, getActivity()));
		turnScreenOnToggle.setSummary(AppUtils.getLocalizedString(StringIds.bbxvihd_fejwSqgcnuOw, getActivity()));

		openAlarmClockAfterVoiceCommandToggle.setTitle(AppUtils.getLocalizedString(StringIds.cpeum_tiqxAubfbCuvntAvyxdVgrdsCmvtlwl, getActivity()));
		openAlarmClockAfterVoiceCommandToggle.setSummary(AppUtils.getLocalizedString(StringIds.cpeum_tiqxAubfbCuvntAvyxdVgrdsCmvtlwlSzfykjh, getActivity()));

		aaToggle.setTitle(AppUtils.getLocalizedString(StringIds.blecqdll_kdjsah_mpcnkjAnpsgTpWxpnkHnitxxf, getActivity()));
		aaToggle.setSummary(AppUtils.getLocalizedString(StringIds.blecqdll_kdjsah_mpcnkjAnpsgTpWxpnkHnitxxf_Sdnapph, getActivity()));

		return scrollView;
	}

	@Override
	public final void onResume()
	{
		super.onResume();

		// The preference key is itself a localized string. A missing key reads as false, so on a
		// fresh install the toggle is disabled and tagged PRO. Nothing here enables it again when
		// the flag is true.
		if (!PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean(AppUtils.getLocalizedString(StringIds.lhn_sud_IcPapVtpbpzw, getActivity()), false))
		{
			proOnlyToggle.setEnabled(false);
			proOnlyToggle.setTag(getString(StringIds.PRO));
		}
	}
}
