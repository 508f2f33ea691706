package com.drabedex.preference;

import android.content.Context;
import android.util.AttributeSet;

import app.dialogs.DialogResultListener;

/**
 * A row whose tap asks a yes/no question; the closed listener hears whether the positive button
 * answered it.
 */
public class YesNoPreference extends DialogPreference {
    private DialogResultListener closedListener;

    public YesNoPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDialogMessage(String message) {
        dialogBuilder.message = message;
    }

    public void setPositiveButtonText(String text) {
        dialogBuilder.positiveText = text;
    }

    public void setOnDialogClosedListener(DialogResultListener listener) {
        closedListener = listener;
    }

    @Override
    public void onDialogClosed(boolean positiveResult) {
        if (closedListener != null) {
            closedListener.onDialogClosed(positiveResult);
        }
    }
}
