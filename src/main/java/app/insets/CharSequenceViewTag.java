/*
 * Reads and writes a text view property through ViewSupport.PropertyHelper, comparing values by
 * content.
 */
package app.insets;

import android.text.TextUtils;
import android.view.View;

public final class CharSequenceViewTag extends ViewSupport.ViewTag
{
    public CharSequenceViewTag(int key, Class type, int frameworkMinSdk, int appMinSdk)
    {
        super(key, type, frameworkMinSdk, appMinSdk);
    }

    @Override
    public final Object frameworkGet(View view) {
        return ViewSupport.PropertyHelper.getTextProperty(view);
    }

    @Override
    public final void frameworkSet(View view, Object value) {
        ViewSupport.PropertyHelper.setTextProperty(view, (CharSequence) value);
    }

    @Override
    public final boolean frameworkEquals(Object a, Object b) {
        // Returns true when the texts differ. TextUtils.equals treats two nulls as equal and
        // compares characters, so equal text in distinct objects gives false.
        return !TextUtils.equals((CharSequence) a, (CharSequence) b);
    }
}
