package app.features;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Build;

/**
 * Whether alarms can be set at all: from Android 12 exact alarms need the user's grant (the list
 * screen asks for it), before that they always can.
 */
public final class FeatureGate
{
    public boolean isAvailable(Context context)
    {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.S)
        {
            return true;
        }
        return ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).canScheduleExactAlarms();
    }
}
