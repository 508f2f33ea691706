package androidx.appcompat.app;

import android.content.Context;

/**
 * The app's own piece the list screen formats into its store link: it stands for the app's
 * package, which is what it prints.
 */
public final class AppPackageName
{
    public final Context context;
    public final int kind;

    public AppPackageName(Context context, int kind)
    {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public String toString()
    {
        return context.getPackageName();
    }
}
