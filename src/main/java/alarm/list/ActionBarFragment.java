/*
 * On creation, sets the host's support action bar title to a localized string, shows the bar and
 * logs a Firebase screen-view event. Once the activity is created, it tells the host that the
 * fragment is shown. Both overridden methods are final, so subclasses keep these steps.
 */
package alarm.list;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.translate.TranslationFragment;
import utils.AppUtils;
import app.host.HostActivityCallback;
import ads.consent.StringIds;

public class ActionBarFragment extends TranslationFragment {

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        // The cast requires the host activity to implement HostActivityCallback; otherwise it
        // throws ClassCastException.
        super.onActivityCreated(savedInstanceState);
        ((HostActivityCallback) getActivity()).onFragmentShown();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String title =
                AppUtils.getLocalizedString(StringIds.vlyd_jwtzcdjusAny, getActivity());

        // Both action-bar steps are skipped without error when the host isn't an AppCompatActivity
        // or has no support action bar.
        if (getActivity() instanceof AppCompatActivity) {
            final androidx.appcompat.app.ActionBar actionBar =
                    ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle(title);
            }
        }

        if (getActivity() instanceof AppCompatActivity) {
            final androidx.appcompat.app.ActionBar actionBar =
                    ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (actionBar != null) {
                actionBar.show();
            }
        }

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        // The bundle is sized for its single SCREEN_NAME parameter, whose value is another
        // localized string.
        Bundle bundle = new Bundle(1);
        String key = FirebaseAnalytics.Param.SCREEN_NAME;
        String value =
                AppUtils.getLocalizedString(StringIds.vlyd_jwtzcdjusAnyEyp, getActivity());
        bundle.putString(key, value);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }
}
