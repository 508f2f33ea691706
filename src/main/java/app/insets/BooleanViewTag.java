/*
 * Reads and writes a boolean view property through ViewSupport.PropertyHelper. Its comparison
 * treats null as false.
 */
package app.insets;

import android.view.View;

public final class BooleanViewTag extends ViewSupport.ViewTag
{
    public BooleanViewTag(int key, Class type, int frameworkMinSdk, int appMinSdk)
    {
        super(key, type, frameworkMinSdk, appMinSdk);
    }

    @Override
    public final Object frameworkGet(View view)
    {
        return ViewSupport.PropertyHelper.getBooleanProperty(view);
    }

    @Override
    public final void frameworkSet(View view, Object value)
    {
        ViewSupport.PropertyHelper.setBooleanProperty(view, (Boolean) value);
    }

    @Override
    public final boolean frameworkEquals(Object a, Object b) {
        // Returns true when the values differ, with null counting as false. For example, (null,
        // false) gives false and (true, null) gives true.
        return !((a == null || !(Boolean) a) ^ (b != null && (Boolean) b));
    }
}
