package view.transition;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;

/**
 * Sets the transition visibility with a direct call and stops trying that call once it
 * turns out to be missing on the device.
 */
public class ViewUtilsHiddenApi extends BaseViewUtils {

    /**
     * Starts true and is only ever cleared, after the first NoSuchMethodError. Nothing here sets
     * it back, so the direct call is skipped for the rest of the process.
     */
    public static boolean sUseCompatFallback = true;

    @Override
    @SuppressLint("NewApi")
    public void setTransitionVisibility(int visibility, View view) {
        if (Build.VERSION.SDK_INT == 28) {
            // API 28 uses the base implementation.
            super.setTransitionVisibility(visibility, view);
        } else if (sUseCompatFallback) {
            // Only NoSuchMethodError is caught; any other error from the call reaches the caller.
            try {
                androidx.appcompat.widget.y_2.e(visibility, view);
            } catch (NoSuchMethodError error) {
                // Not implemented on this device so don't try it again
                sUseCompatFallback = false;
            }
        }
    }
}
