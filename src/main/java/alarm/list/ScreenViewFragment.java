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
	public void J(Bundle savedInstanceState)
	{
		F = true;
		((HostActivityCallback) v()).refreshUi();
	}

	@Override
	public void R(Bundle savedInstanceState)
	{
		super.R(savedInstanceState);
		// Logs a screen_view event with the localized screen name.
		FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(v());
		String name = AppUtils.getLocalizedString(StringIds.vlyd_MtkqCshoomEwn, v());
		Bundle params = new Bundle(1);
		params.putString("screen_name", name);
		firebaseAnalytics.a(params, "screen_view");
	}

	@Override
	public void c0()
	{
		F = true;
		final String title = AppUtils.getLocalizedString(StringIds.vlyd_MtkqCshoom, v());

		// The title is set only when the host is an AppCompatActivity and W() is non-null.
		if(v() != null && v() instanceof AppCompatActivity && ((AppCompatActivity) v()).W() != null)
			((AppCompatActivity) v()).W().q(title);
	}


}
