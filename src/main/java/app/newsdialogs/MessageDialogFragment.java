package app.newsdialogs;

import android.os.Bundle;

import results.BaseDialogFragment;

/** A news item that only informs: its title and message with an OK button. */
public class MessageDialogFragment extends BaseDialogFragment {
    public static MessageDialogFragment newInstance(String title, String message) {
        MessageDialogFragment fragment = new MessageDialogFragment();
        Bundle arguments = new Bundle(2);
        arguments.putString("KEY_Title", title);
        arguments.putString("KEY_Message", message);
        fragment.setArguments(arguments);
        return fragment;
    }
}
