package app.alarm.days;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.drabedex.utils.appversion.AppVersion;
import com.drabedex.utils.appversion.ChangelogViews;

import dialogs.AppDialogBuilder;
import ads.consent.StringIds;
import utils.AppUtils;

public class ChangelogDialogFragment extends DialogFragment {
    public AppVersion.Changelog changelog;
    public AppDialogBuilder dialogBuilder;

    @Override
    public final void R(Bundle savedInstanceState) {
        Bundle arguments = this.h;
        if (arguments != null) {
            changelog = (AppVersion.Changelog) arguments.get("KEY_Changelog");
        }
        super.R(savedInstanceState);
    }

    @Override
    public final Dialog v0() {
        Bundle arguments = this.h;
        if (arguments != null) {
            changelog = (AppVersion.Changelog) arguments.get("KEY_Changelog");
        }
        dialogBuilder = new AppDialogBuilder(v());
        dialogBuilder.showNegativeButton = false;
        dialogBuilder.showNeutralButton = false;
        dialogBuilder.cancelable = true;
        String positiveText = AppUtils.getLocalizedString(StringIds.le_kcjyhz_uupgt, x());
        dialogBuilder.positiveButtonText = positiveText;
        TextView positiveButton = dialogBuilder.views.positiveButton;
        if (positiveButton != null) {
            positiveButton.setText(positiveText);
        }
        dialogBuilder.setTitle(AppUtils.getLocalizedString(StringIds.le_jjezmAzh_dvplplwxo, x()));
        LinearLayout changelogView = ChangelogViews.createView(changelog, x());
        dialogBuilder.customView = changelogView;
        Dialog dialog = dialogBuilder.create(null);
        return dialog;
    }
}
