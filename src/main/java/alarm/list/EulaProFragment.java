package alarm.list;

import android.view.View;

import app.alarm.ui.BaseMainActivity;
import com.drabedex.utils.system.android.eula.ads.AdsConsentFragment;
import toolbar.ToolbarHiddenListener;

public class EulaProFragment extends AdsConsentFragment
{
    /**
     * Does not call super.c0. It sets F and hides the toolbar, then notifies a
     * ToolbarHiddenListener host.
     */
    @Override
    public final void c0()
    {
        F = true;
        ((BaseMainActivity) v()).toolbar.setVisibility(View.GONE);

        if (v() instanceof ToolbarHiddenListener)
        {
            ((ToolbarHiddenListener) v()).onToolbarHidden();
        }
    }

}
