/*
 * Deletes alarm rows one at a time on a background thread while a progress dialog counts the rows
 * removed. When all are gone it dismisses the dialog and calls back the context if that context
 * implements OnFinishedListener. Callers must set alarmIds, progressDialog and contextRef before
 * execute(), because onPreExecute shows the dialog without a null check.
 */
package app.alarm.list;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import androidx.activity.StringConcat;

import app.alarm.store.AlarmDatabaseHelper;

import java.lang.ref.WeakReference;

public final class AlarmDeleteTask extends AsyncTask<Void, Integer, Void>
{
    /**
     * Row ids to delete. Each id becomes its own delete statement.
     */
    public long[]              alarmIds;
    public ProgressDialog      progressDialog;
    public WeakReference<Context> contextRef;

    @Override
    public final Void doInBackground(Void... params)
    {
        Context context = this.contextRef.get();
        int index = 0;
        while (true)
        {
            long[] ids = this.alarmIds;
            if (index >= ids.length)
            {
                return null;
            }

            // Builds a where clause of the form "_id=<id>", so each iteration removes at most the
            // one matching row.
            String whereClause = StringConcat.concat("_id=", ids[index]);
            // Locks on the string literal, which the language interns, so this serialises with any
            // other code that locks the same "sync" constant.
            synchronized ("sync")
            {
                AlarmDatabaseHelper.getInstance(context).getWritableDatabase().delete("alarms", whereClause, null);
            }
            // Publishes the number deleted so far, for example 3 after the third id, and
            // onProgressUpdate sets it as the dialog's progress.
            publishProgress(new Integer[]{++index});
        }
    }

    @Override
    public final void onPostExecute(Void result)
    {
        super.onPostExecute(result);
        // Any exception from dismissing is dropped, so the finished callback below still runs.
        try
        {
            ProgressDialog progressDialog = this.progressDialog;
            if (progressDialog != null)
            {
                progressDialog.dismiss();
            }
        }
        catch (Exception ignored)
        {
        }

        WeakReference<Context> weakReference = this.contextRef;
        // The context is re-read from the weak reference, and the callback is skipped if it has
        // been cleared or does not implement OnFinishedListener.
        if (weakReference != null && weakReference.get() != null && this.contextRef.get() instanceof OnFinishedListener)
        {
            ((OnFinishedListener) this.contextRef.get()).onFinished();
        }
    }

    @Override
    public final void onPreExecute()
    {
        super.onPreExecute();
        this.progressDialog.show();
    }

    @Override
    public final void onProgressUpdate(Integer[] values)
    {
        super.onProgressUpdate(values);
        int intValue = values[0];
        this.progressDialog.setProgress(intValue);
    }
}
