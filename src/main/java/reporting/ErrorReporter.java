package reporting;

import android.util.Log;

/**
 * Records caught errors and messages that the app carries on after.
 */
public final class ErrorReporter
{
    private static final ErrorReporter instance = new ErrorReporter();

    public static ErrorReporter getInstance()
    {
        return instance;
    }

    public void recordException(Throwable error)
    {
        Log.e("ErrorReporter", "Recorded exception", error);
    }

    public void log(String message)
    {
        Log.i("ErrorReporter", message);
    }
}
