package alarm.list;

import android.view.View;

import app.alarm.ui.BaseMainActivity;
import com.drabedex.utils.system.android.eula.ads.AdsConsentFragment;
import toolbar.ToolbarHiddenListener;

public class EulaProFragment extends AdsConsentFragment
{
    /**
     * Calls the base onResume, then hides the toolbar, then notifies a
     * ToolbarHiddenListener host.
     */
    @Override
    public final void onResume()
    {
        super.onResume();
        ((BaseMainActivity) getActivity()).toolbar.setVisibility(View.GONE);

        if (getActivity() instanceof ToolbarHiddenListener)
        {
            ((ToolbarHiddenListener) getActivity()).onToolbarHidden();
        }
    }

}
