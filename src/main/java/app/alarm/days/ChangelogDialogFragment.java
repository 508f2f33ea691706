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
import app.utils.AppUtils;

public class ChangelogDialogFragment extends DialogFragment {
    public AppVersion.Changelog changelog;
    public AppDialogBuilder dialogBuilder;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            changelog = (AppVersion.Changelog) arguments.get("KEY_Changelog");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            changelog = (AppVersion.Changelog) arguments.get("KEY_Changelog");
        }
        dialogBuilder = new AppDialogBuilder(getActivity());
        dialogBuilder.showNegativeButton = false;
        dialogBuilder.showNeutralButton = false;
        dialogBuilder.cancelable = true;
        String positiveText = AppUtils.getLocalizedString(StringIds.le_kcjyhz_uupgt, getContext());
        dialogBuilder.positiveButtonText = positiveText;
        TextView positiveButton = dialogBuilder.views.positiveButton;
        if (positiveButton != null) {
            positiveButton.setText(positiveText);
        }
        dialogBuilder.setTitle(AppUtils.getLocalizedString(StringIds.le_jjezmAzh_dvplplwxo, getContext()));
        LinearLayout changelogView = ChangelogViews.createView(changelog, getContext());
        dialogBuilder.customView = changelogView;
        Dialog dialog = dialogBuilder.create(null);
        return dialog;
    }
}
