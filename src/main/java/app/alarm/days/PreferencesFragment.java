package app.alarm.days;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import alarm.list.BaseSettingsFragment;
import ads.consent.StringIds;
import app.alarm.ui.BaseMainActivity;
import com.drabedex.preference.Preference;

/** Screen 1, the menu's Settings: one row for each settings screen, titled as that screen is. */
public class PreferencesFragment extends BaseSettingsFragment {
    static final int[] SCREENS = {7, 8, 10, 11, 12};
    static final int[] TITLES = {StringIds.khntcfAgpRwbucgc, StringIds.cpeum_xxfdawhg_Nxatoqsfmuyfb,
            StringIds.cpeum_xxfdawhg_AywwrkqybaxAyqsppjunn, StringIds.cpeum_xxfdawhg_Auhcva, StringIds.jslauPwhrsdnt};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout rows = new LinearLayout(requireActivity());
        rows.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < SCREENS.length; i++) {
            final int screen = SCREENS[i];
            Preference row = new Preference(requireActivity(), null);
            row.setTitle(getResourceString(TITLES[i]));
            row.setOnPreferenceClickListener(p -> {
                ((BaseMainActivity) requireActivity()).helper.changer.changeIndex(screen);
                return true;
            });
            rows.addView(row);
        }
        ScrollView view = new ScrollView(requireActivity());
        view.addView(rows);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        setScreenTitle(getResourceString(StringIds.lhn_uusn_Swcuwceb));
    }
}
