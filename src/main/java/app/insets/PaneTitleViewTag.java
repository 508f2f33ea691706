/*
 * Reads and writes a text property through ViewSupport.TextPropertyHelper instead of
 * PropertyHelper.
 */
package app.insets;

import android.text.TextUtils;
import android.view.View;

public final class PaneTitleViewTag extends ViewSupport.ViewTag
{
    public PaneTitleViewTag(int key, Class type, int frameworkMinSdk, int appMinSdk)
    {
        super(key, type, frameworkMinSdk, appMinSdk);
    }

    @Override
    public final Object frameworkGet(View view) {
        return ViewSupport.TextPropertyHelper.getText(view);
    }

    @Override
    public final void frameworkSet(View view, Object value) {
        ViewSupport.TextPropertyHelper.setText(view, (CharSequence) value);
    }

    @Override
    public final boolean frameworkEquals(Object a, Object b) {
        // Returns true only when the two texts differ by content, with two nulls counting as
        // equal.
        return !TextUtils.equals((CharSequence) a, (CharSequence) b);
    }
}
