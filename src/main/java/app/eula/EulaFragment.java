/*
 * Shows the EULA from the "EULA" asset, rendered as HTML, in a CustomDialogBuilder dialog. The
 * stored preference "eula.accepted_81000" in file "eula" switches the dialog between accept mode
 * and close-only mode. Closing is routed through EulaResultCallback to the activity, which
 * onAttach requires to implement OnDialogPositiveResultListener. Subclasses provide the policy
 * fragment, created in onCreate.
 */
package app.eula;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import app.dialogs.CustomDialogBuilder;
import results.OnDialogPositiveResultListener;
import ads.consent.StringIds;
import app.update.ChangelogFragment;

public abstract class EulaFragment extends DialogFragment {
    public static final int DIALOG_ID = 0;

    /**
     * Set from createPolicy in onCreate, before the dialog is built.
     */
    public BaseFragment agreement;
    public CustomDialogBuilder eulaDialog;
    /**
     * Set in onAttach; EulaResultCallback reports the user's choice through it.
     */
    public OnDialogPositiveResultListener resultListener;

    public abstract ChangelogFragment createPolicy();

    /**
     * An activity that does not implement the listener is rejected at attach time, with the
     * fragment's tag in the message.
     */
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            this.resultListener = (OnDialogPositiveResultListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnDialogPositiveResultListener for dialog tag: " + getTag());
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // createPolicy runs before super.onCreate, so the field is set before any dialog creation.
        agreement = createPolicy();
        super.onCreate(bundle);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {

        eulaDialog = new CustomDialogBuilder(getActivity());
        eulaDialog.setTitle("EULA");

        // Reads the EULA text from the assets; an unreadable asset gives an empty text
        Context context = getActivity();
        BufferedReader reader = null;
        CharSequence text;
        try {
            reader = new BufferedReader(new InputStreamReader(context.getAssets().open("EULA")));
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // Line breaks are kept, but Html.fromHtml treats them as whitespace, so only HTML
                // tags such as br or p break lines in the shown text.
                builder.append(line);
                builder.append('\n');
            }
            text = builder;
        } catch (IOException e) {
            text = "";
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }

        eulaDialog.message = Html.fromHtml(text.toString());
        eulaDialog.updateMessage();
        eulaDialog.applyPanelBackground = true;
        String positiveText = getString(StringIds.btnEulaAccept);

        // Once the EULA has been accepted, the positive button is relabelled as a close button.
        if (getActivity().getSharedPreferences("eula", 0).getBoolean("eula.accepted_81000", false)) {
            positiveText = getString(StringIds.btnEulaClose);
        }

        eulaDialog.positiveText = positiveText;
        TextView positiveButton = eulaDialog.views.positiveButton;
        // The button view may not exist yet; positiveText is stored first so the label also
        // applies if the view is created later.
        if (positiveButton != null) {
            positiveButton.setText(positiveText);
        }

        eulaDialog.resultListener = new EulaResultCallback(this);

        // After acceptance the negative button is hidden, leaving only the close button.
        if (getActivity().getSharedPreferences("eula", 0).getBoolean("eula.accepted_81000", false)) {
            eulaDialog.negativeVisible = false;
        }

        return eulaDialog.create(null);
    }
}
