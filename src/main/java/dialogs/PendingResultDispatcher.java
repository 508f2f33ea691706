/*
 * Delivers kept dialog results: each key with a registered listener has its result removed and
 * passed on, while keys with no listener stay for a later run.
 */
package dialogs;

import com.drabedex.utils.system.android.fragment.dialog.DialogManagerImpl;

import java.util.ArrayList;

import tags.ClientTag;

/** Hands the results kept while the screen was inactive to the listeners now registered. */
public final class PendingResultDispatcher implements Runnable
{
    public final DialogManagerImpl manager;

    public PendingResultDispatcher(DialogManagerImpl manager)
    {
        this.manager = manager;
    }

    @Override
    public void run()
    {
        // Iterates over a copy of the keys because entries are removed from the map inside the
        // loop.
        for(ClientTag key : new ArrayList<>(manager.pendingResults.keySet()))
        {
            DialogListener listener = manager.dialogListeners.get(key);
            if(listener != null)
            {
                DialogManagerImpl.PendingResult pending = manager.pendingResults.remove(key);
                listener.onDialogResult(key, pending.result, pending.extra);
            }
        }
    }
}
