package app.alarm.days;

import android.os.Bundle;

import results.BaseDialogFragment;

public class InfoDialogFragment extends BaseDialogFragment {

    public static InfoDialogFragment newInstance(String title, String message) {
        InfoDialogFragment fragment = new InfoDialogFragment();
        Bundle arguments = new Bundle(2);
        arguments.putString("KEY_Title", title);
        arguments.putString("KEY_Message", message);
        fragment.setArguments(arguments);
        return fragment;
    }
}
