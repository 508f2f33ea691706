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
    public final void J(Bundle savedInstanceState) {
        super.J(savedInstanceState);
        ((HostActivityCallback) v()).onFragmentShown();
    }

    @Override
    public final void R(Bundle savedInstanceState) {
        super.R(savedInstanceState);
        final String title =
                AppUtils.getLocalizedString(StringIds.vlyd_jwtzcdjusAny, v());

        if (v() instanceof AppCompatActivity) {
            final androidx.appcompat.app.a_2 actionBar =
                    ((AppCompatActivity) v()).W();
            if (actionBar != null) {
                actionBar.q(title);
            }
        }

        if (v() instanceof AppCompatActivity) {
            final androidx.appcompat.app.a_2 actionBar =
                    ((AppCompatActivity) v()).W();
            if (actionBar != null) {
                actionBar.p();
            }
        }

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(v());
        Bundle bundle = new Bundle(1);
        String key = FirebaseAnalytics.Param.SCREEN_NAME;
        String value =
                AppUtils.getLocalizedString(StringIds.vlyd_jwtzcdjusAnyEyp, v());
        bundle.putString(key, value);
        mFirebaseAnalytics.a(bundle, FirebaseAnalytics.Event.SCREEN_VIEW);
    }
}
