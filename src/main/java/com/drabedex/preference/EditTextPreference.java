package com.drabedex.preference;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * A row whose dialog edits one line of text. A confirmed edit is stored under the key, shown as
 * the summary when not empty, and reported to the change listener.
 */
public class EditTextPreference extends DialogPreference {
    public final EditText editText;
    public String text;

    public EditTextPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new EditText(context);
        editText.setSingleLine(true);
        dialogBuilder.customView = editText;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        editText.setText(text);
        if (!TextUtils.isEmpty(text)) {
            setSummary(text);
        }
    }

    @Override
    public void showDialog(android.os.Bundle state) {
        editText.setText(text);
        super.showDialog(state);
    }

    @Override
    public void onDialogClosed(boolean positiveResult) {
        if (!positiveResult) {
            return;
        }
        setText(editText.getText().toString());
        if (shouldPersist()) {
            sharedPreferences.edit().putString(key, text).apply();
        }
        if (changeListener != null) {
            changeListener.onSharedPreferenceChanged(sharedPreferences, key);
        }
    }
}
