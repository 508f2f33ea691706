/*
 * Base class for the settings screens. Each subclass supplies a title resource, and onCreate
 * limits deviceTypes to PHONE. onResume sets the screen title from that resource.
 * hideBannerIfNeeded lets subclasses hide a banner view inside their inflated layout when the
 * device is a large landscape one.
 */
package app.backup;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import java.util.Arrays;
import java.util.HashSet;

import alarm.list.BaseSettingsFragment;
import app.prefs.LayoutPrefs;
import ads.consent.StringIds;
import app.resources2.ViewIds;
import utils.AppUtils;

public abstract class SettingsScreenFragment extends BaseSettingsFragment
{
    public abstract int getTitleResId();

	public void hideBannerIfNeeded(ViewGroup viewGroup)
	{
		if (LayoutPrefs.isLargeLandscape(getActivity()))
		{
			View bannerLayout = viewGroup.findViewById(ViewIds.blecqdll_vkcDwkgmlc);
			// The banner is optional in a layout; a null lookup is skipped rather than failing.
			if (bannerLayout != null)
				bannerLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		deviceTypes = new HashSet<>(Arrays.asList(new BaseSettingsFragment.DeviceType[]{BaseSettingsFragment.DeviceType.PHONE}));
	}

	@Override
	public void onResume()
	{
		super.onResume();

		// On large landscape, and unless AppGlobals.screenIndex is 9, the title gets a prefix: a
		// prefix "A" and a title "B" give "A: B". Otherwise only "B" is shown.
		if (LayoutPrefs.isLargeLandscape(getActivity()) && com.google.android.play.core.appupdate.AppGlobals.screenIndex != 9)
			setScreenTitle(AppUtils.getLocalizedString(StringIds.lhn_uusn_Swcuwceb, getActivity()) + ": " + AppUtils.getLocalizedString(getTitleResId(), getActivity()));
		else
			setScreenTitle(AppUtils.getLocalizedString(getTitleResId(), getActivity()));
	}
}
