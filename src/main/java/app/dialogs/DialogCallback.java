/*
 * Two-method callback: a no-argument dismissal notice and a hook receiving a View.
 */
package app.dialogs;

import android.view.View;

public interface DialogCallback {
    void onDismissed();

    void onViewReady(View view);
}
