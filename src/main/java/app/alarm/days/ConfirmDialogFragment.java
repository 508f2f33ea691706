package app.alarm.days;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;

import dialogs.AppDialogBuilder;

public class ConfirmDialogFragment extends DialogFragment {
    public AppDialogBuilder dialogBuilder;
    public boolean cancelable = false;
    public String title;
    public String message;

    public static final ConfirmDialogFragment newInstance(String title, String message) {
        ConfirmDialogFragment fragment = new ConfirmDialogFragment();
        Bundle arguments = new Bundle(2);
        arguments.putString("KEY_Title", title);
        arguments.putString("KEY_Message", message);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            title = arguments.getString("KEY_Title");
            message = getArguments().getString("KEY_Message");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            title = arguments.getString("KEY_Title");
            message = getArguments().getString("KEY_Message");
        }
        dialogBuilder = new AppDialogBuilder(getActivity());
        dialogBuilder.showNegativeButton = false;
        dialogBuilder.cancelable = cancelable;
        if (!TextUtils.isEmpty(title)) {
            dialogBuilder.setTitle(title);
        }
        dialogBuilder.message = message;
        dialogBuilder.applyMessage();
        Dialog dialog = dialogBuilder.create(null);
        return dialog;
    }
}
