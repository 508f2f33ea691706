package app.alarm.days;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.drabedex.utils.appversion.ChangelogData;
import com.drabedex.utils.appversion.ChangelogViews;

import app.dialogs.CustomDialogBuilder;
import ads.consent.StringIds;
import app.utils.AppUtils;

public class ChangelogDialogFragment extends DialogFragment {
    public ChangelogData.Changelog changelog;
    public CustomDialogBuilder dialogBuilder;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            changelog = (ChangelogData.Changelog) arguments.get("KEY_Changelog");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            changelog = (ChangelogData.Changelog) arguments.get("KEY_Changelog");
        }
        dialogBuilder = new CustomDialogBuilder(getActivity());
        dialogBuilder.negativeVisible = false;
        dialogBuilder.neutralVisible = false;
        setCancelable(true);
        String positiveText = AppUtils.getLocalizedString(StringIds.le_kcjyhz_uupgt, requireContext());
        dialogBuilder.positiveText = positiveText;
        TextView positiveButton = dialogBuilder.views.positiveButton;
        if (positiveButton != null) {
            positiveButton.setText(positiveText);
        }
        dialogBuilder.setTitle(AppUtils.getLocalizedString(StringIds.le_jjezmAzh_dvplplwxo, requireContext()));
        LinearLayout changelogView = ChangelogViews.createView(changelog, requireContext());
        dialogBuilder.customView = changelogView;
        Dialog dialog = dialogBuilder.create(null);
        return dialog;
    }
}
