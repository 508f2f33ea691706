package app.dialogs;

import android.view.View;

/**
 * Told about the custom view of a CustomDialogBuilder dialog before the view is placed.
 */
public interface CustomViewListener {
    void onBindDialogView(View view);
}
