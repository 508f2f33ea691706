package reporting;

import android.util.Log;

/**
 * Reports caught errors that the app carries on after.
 */
public final class ErrorReporter
{
    public static void reportError(Throwable error)
    {
        Log.e("ErrorReporter", "Reported error", error);
    }
}
