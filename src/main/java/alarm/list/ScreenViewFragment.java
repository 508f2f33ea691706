/*
 * Extends MoreAppsFragment with screen reporting and titling. On creation it logs a Firebase
 * "screen_view" event whose screen_name is a localized string. After the activity is created it
 * asks the host to refresh its UI. On each resume it sets a second localized string as the action
 * bar title.
 */
package alarm.list;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.host.HostActivityCallback;
import app.selrelin.MoreAppsFragment;
import ads.consent.StringIds;
import utils.AppUtils;

import com.google.firebase.analytics.FirebaseAnalytics;

public class ScreenViewFragment extends MoreAppsFragment
{
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		// The host activity must implement HostActivityCallback; otherwise this cast throws
		// ClassCastException.
		super.onActivityCreated(savedInstanceState);
		((HostActivityCallback) getActivity()).refreshUi();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
		String name = AppUtils.getLocalizedString(StringIds.vlyd_MtkqCshoomEwn, getActivity());
		// The bundle is sized for its single screen_name entry.
		Bundle params = new Bundle(1);
		params.putString("screen_name", name);
		firebaseAnalytics.logEvent("screen_view", params);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		final String title = AppUtils.getLocalizedString(StringIds.vlyd_MtkqCshoom, getActivity());

		// The title is set only when the host is an AppCompatActivity and it has an action bar.
		if(getActivity() != null && getActivity() instanceof AppCompatActivity && ((AppCompatActivity) getActivity()).getSupportActionBar() != null)
			((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(title);
	}


}
