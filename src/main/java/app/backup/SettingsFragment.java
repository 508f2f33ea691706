/*
 * Settings screen that builds its preference widgets in onCreateView and seeds them from the
 * default SharedPreferences. While the fragment is resumed it listens for changes to the
 * large-layout toggle. A change clears caches and the navigation back stack, finishes the activity
 * and starts the main activity again with extra "am" set to 10. onCreate records 10 in the shared
 * AppGlobals.screenIndex, which ItemListFragment checks before it applies any loaded list.
 */
package app.backup;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.base.ScreenId;
import app.base.BaseActivity;
import app.host.HostActivityCallback;
import app.navigation.FragmentDialogController;
import app.prefs.LayoutPrefs;
import app.res.ArrayIds;
import app.layout.LayoutIds;
import ads.consent.StringIds;
import app.resources2.ViewIds;
import utils.AppUtils;
import com.drabedex.alarmclock.application.AlarmClockApplication;
import com.drabedex.preference.ListPreference;
import com.drabedex.preference.NumberPickerPreference;
import com.drabedex.preference.TogglePreference;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Matches the value written to AppGlobals.screenIndex in onCreate.
 */
@ScreenId(10)
public class SettingsFragment extends SettingsScreenFragment implements SharedPreferences.OnSharedPreferenceChangeListener {
   public TogglePreference enabledToggle;
   public NumberPickerPreference snoozeButtonSizePref;
   public NumberPickerPreference dismissButtonSizePref;
   public ListPreference listPref;

   @Override
   public final int getTitleResId() {
      return StringIds.cpeum_xxfdawhg_AywwrkqybaxAyqsppjunn;
   }

   /**
    * Notifies the host once the activity exists; the host must implement HostActivityCallback or
    * the cast throws.
    */
   @Override
   public final void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      ((HostActivityCallback) getActivity()).onContentReady();
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      FirebaseAnalytics instance = FirebaseAnalytics.getInstance(getActivity());
      String screenName = getString(StringIds.phLxowjk_Swcuwceb_UI);
      getActivity();
      Bundle bundle = new Bundle(1);
      bundle.putString("screen_name", screenName);
      instance.logEvent("screen_view", bundle);

      // Writing this field makes ItemListFragment.isReady return false until some other code sets
      // the index back to 12.
      com.google.android.play.core.appupdate.AppGlobals.screenIndex = 10;
   }

   @Override
   public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
      View view = layoutInflater.inflate(LayoutIds.lhn_nhfzyofc_gtrcpypa_zb, viewGroup, false);

      super.hideBannerIfNeeded((ViewGroup) view);
      snoozeButtonSizePref = (NumberPickerPreference) view.findViewById(ViewIds.blecqdll_kdjsah_wicSvetsqBmcuccSrgp);
      snoozeButtonSizePref.setTitle(AppUtils.getLocalizedString(StringIds.cpeum_xgayrnBiirxuSrhu, getActivity()));
      snoozeButtonSizePref.setUseDarkAppTheme(true);
      // Both size pickers are limited to the range 50 to 250.
      snoozeButtonSizePref.setMinValue(50);
      snoozeButtonSizePref.setMaxValue(250);
      // If "key_glob_snoozeButtonSize2" has never been stored, the picker shows 60, and the
      // dismiss picker below also falls back to 60.
      snoozeButtonSizePref.setValue(PreferenceManager.getDefaultSharedPreferences(SettingsFragment.this.getActivity()).getInt("key_glob_snoozeButtonSize2", 60));
      dismissButtonSizePref = (NumberPickerPreference) view.findViewById(ViewIds.blecqdll_kdjsah_wicDqirbecBduhdlSpkn);
      dismissButtonSizePref.setTitle(AppUtils.getLocalizedString(StringIds.cpeum_ibewabtBjrcvySqpj, getActivity()));
      dismissButtonSizePref.setUseDarkAppTheme(true);
      dismissButtonSizePref.setMinValue(50);
      dismissButtonSizePref.setMaxValue(250);
      dismissButtonSizePref.setValue(PreferenceManager.getDefaultSharedPreferences(SettingsFragment.this.getActivity()).getInt("key_glob_dismissButtonSize", 60));
      enabledToggle = (TogglePreference) view.findViewById(ViewIds.blecqdll_qmr_hvjUzpTirqxfLshpii);
      enabledToggle.setChecked(LayoutPrefs.isLargeLandscape(getActivity()));
      // The size bits from screenLayout are 3 for SCREENLAYOUT_SIZE_LARGE and 4 for
      // SCREENLAYOUT_SIZE_XLARGE, so the toggle appears on large screens. It also appears whenever
      // the setting is already on, which keeps it reachable on smaller screens.
      boolean showLargeToggle = (getActivity().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= 3 ||
              LayoutPrefs.isLargeLandscape(getActivity());
      enabledToggle.setVisibility(showLargeToggle ? View.VISIBLE : View.GONE);
      // The companion view found here is shown and hidden together with the toggle.
      view.findViewById(ViewIds.blecqdll_qmr_rxtrkpaUijTmldnuLpwxbe)
              .setVisibility(showLargeToggle ? View.VISIBLE : View.GONE);
      TogglePreference afToggle = (TogglePreference) view.findViewById(ViewIds.blecqdll_qmr_hvjUzpOttTbyoPrdytp);
      afToggle.setKey("af");
      afToggle.setTitle(getString(StringIds.blecqdll_ea_vgtOukTruuPbouwa));
      afToggle.setChecked(LayoutPrefs.isAfEnabled(getActivity()));
      TogglePreference titlePref = (TogglePreference) view.findViewById(ViewIds.blecqdll_davfAcbDhen_kxxUcCjmscbjyScgbj);
      titlePref.setTitle(AppUtils.getLocalizedString(StringIds.cpeum_zlqUSlbztlmhcSboqx, getActivity()));
      titlePref.setSummary(AppUtils.getLocalizedString(StringIds.cpeum_zlqUSlbztlmhcSboqxSeevbfn, getActivity()));
      listPref = (ListPreference) view.findViewById(ViewIds.blecqdll_qmr_zhrBbecwdxPxkunnscr);
      listPref.setKey("bo");
      listPref.setTitle(getString(StringIds.lhn_auymuxyb_pjrcvybPbfvqwwwu));
      listPref.setEntries(AppUtils.getLocalizedStringArray(ArrayIds.kbecwdxPxkunnscr, getActivity()));
      listPref.setEntryValues(AppUtils.getLocalizedStringArray(ArrayIds.kbecwdxPxkunnscrVhwdmi, getActivity()));
      // Seeds the list from the same "bo" key set on the preference, with "1" when the key has
      // never been stored.
      listPref.setValue(PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("bo", "1"));
      enabledToggle.setTitle(AppUtils.getLocalizedString(StringIds.dzpTirqxfLshpii, getActivity()));

      return view;
   }

   @Override
   public final void onDestroyView() {
      // Paired with onResume, so the toggle reports changes only while the screen is resumed.
      enabledToggle.setOnPreferenceChangedListener(null);

      super.onDestroyView();
   }

   @Override
   public final void onResume() {
      enabledToggle.setOnPreferenceChangedListener(this);
      super.onResume();

      boolean isPremium = PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean(
              AppUtils.getLocalizedString(StringIds.lhn_sud_IcPapVtpbpzw, getActivity()), false);
      // When the boolean preference is false or missing, the dismiss-size picker is disabled and
      // tagged with the PRO string.
      if (!isPremium) {
         dismissButtonSizePref.setEnabled(false);
         dismissButtonSizePref.setTag(getString(StringIds.PRO));
      }
   }

   @Override
   public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
      // Only changes from the large-layout toggle trigger a restart; any other key is ignored.
      if (enabledToggle.getKey().equals(key)) {
         AppUtils.clearCache();
         ((FragmentDialogController) ((BaseActivity<?>) getActivity()).helper).changer.backStack.clear();
         getActivity().finish();
         // The intent is built from the activity reference just finished, and it targets the main
         // activity class registered on the application instance.
         Intent intent = new Intent(getActivity(), AlarmClockApplication.instance.components.mainActivityClass);
         intent.putExtra("am", 10);
         startActivity(intent);
      }
   }
}
