package app.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/** Sends the screens' events to the analytics service. */
public final class AnalyticsTracker {
    public final Object firebaseAnalytics;

    public AnalyticsTracker(Context context) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    /** Logs event with one parameter, e.g. ("Backup", "backup_type", "local_alarms"). */
    public void logEvent(String event, String paramName, String value) {
        Bundle params = new Bundle(1);
        params.putString(paramName, value);
        ((FirebaseAnalytics) firebaseAnalytics).logEvent(event, params);
    }
}
