/*
 * Implements the transition view helpers by calling View methods directly. Unlike the parent
 * class, its setTransitionVisibility has no SDK 28 branch and no missing-method guard.
 */
package view.transition;

import android.graphics.Matrix;
import android.view.View;

/** Calls the platform view methods directly. */
public final class ViewUtilsApi29 extends ViewUtilsHiddenApi {
    @Override
    public final void setTransitionVisibility(int visibility, View view) {
        // Calls y_2.e on every call, without the fallback flag the parent class checks.
        androidx.appcompat.widget.y_2.e(visibility, view);
    }

    @Override
    public final float getTransitionAlpha(View view) {
        return view.getTransitionAlpha();
    }

    @Override
    public final void setTransitionAlpha(View view, float alpha) {
        view.setTransitionAlpha(alpha);
    }

    @Override
    public final void transformMatrixToGlobal(View view, Matrix matrix) {
        view.transformMatrixToGlobal(matrix);
    }

    @Override
    public final void transformMatrixToLocal(View view, Matrix matrix) {
        view.transformMatrixToLocal(matrix);
    }

    @Override
    public final void setLeftTopRightBottom(View v, int left, int top, int right, int bottom) {
        v.setLeftTopRightBottom(left, top, right, bottom);
    }
}
