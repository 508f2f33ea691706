/*
 * Holds the ComponentName of the work library's SystemJobService, built from the application
 * context; the static block calls Logger.e with the class name once when the class loads.
 */
package app.jobs;

import android.content.ComponentName;
import android.content.Context;

import androidx.work.impl.background.systemjob.SystemJobService;

import app.work.Logger;

public final class SystemJobInfoConverter {
    public static final int DEFAULT_FLAGS = 0;
    public final ComponentName component;

    static {
        Logger.e("SystemJobInfoConverter");
    }

    public SystemJobInfoConverter(Context context) {
        // Uses the application context, so the component does not hold on to an activity.
        Context applicationContext = context.getApplicationContext();
        this.component = new ComponentName(applicationContext, SystemJobService.class);
    }
}
