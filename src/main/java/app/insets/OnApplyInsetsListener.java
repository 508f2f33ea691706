/*
 * Callback given a view and its insets wrapper, returning the insets wrapper to use.
 */
package app.insets;

import android.view.View;

public interface OnApplyInsetsListener
{
    WindowInsetsWrapper onApplyWindowInsets(View view, WindowInsetsWrapper windowInsets);
}
