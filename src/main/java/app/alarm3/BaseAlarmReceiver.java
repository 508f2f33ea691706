/*
 * Receives broadcasts that carry an action and runs AlarmActionHandler for them on an AsyncTask,
 * keeping the broadcast open with goAsync until the handler returns.
 */
package app.alarm3;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import app.logging.DebugLog;
import wakeful.WakefulReceiver;

public abstract class BaseAlarmReceiver extends WakefulReceiver {

    @Override
    public final void onReceive(final Context context, final Intent intent)
    {
        // A null intent or empty action is dropped without logging.
        if (intent == null || TextUtils.isEmpty(intent.getAction())) return;

        if (DebugLog.isLoggingEnabled(context)) {
            DebugLog.logMessage("Monitor: " + intent.getAction());
        }

        // goAsync lets onReceive return at once while the pending result keeps the broadcast
        // alive; doInBackground finishes it after handleAction completes.
        PendingResult result = goAsync();
        new ReceiverTask(intent, context, result).execute();
    }

    static final class ReceiverTask extends AsyncTask<Void, Void, Void> {
        private final Intent              intent;
        private final Context             context;
        private final PendingResult result;

        public ReceiverTask(final Intent intent, final Context context, final PendingResult result) {
            this.intent  = intent;
            this.context = context;
            this.result  = result;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            intent.getAction();
            new AlarmActionHandler(false).handleAction(intent.getAction(), intent, context);
            result.finish();
            intent.getAction();
            return null;
        }
    }
}
