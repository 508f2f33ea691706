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
        fragment.q0(arguments);
        return fragment;
    }

    @Override
    public final void R(Bundle savedInstanceState) {
        Bundle arguments = this.h;
        if (arguments != null) {
            title = arguments.getString("KEY_Title");
            message = this.h.getString("KEY_Message");
        }
        super.R(savedInstanceState);
    }

    @Override
    public final Dialog v0() {
        Bundle arguments = this.h;
        if (arguments != null) {
            title = arguments.getString("KEY_Title");
            message = this.h.getString("KEY_Message");
        }
        dialogBuilder = new AppDialogBuilder(v());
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
