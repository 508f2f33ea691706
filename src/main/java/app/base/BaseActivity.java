/*
 * Base activity that mirrors its Android lifecycle into a ComponentLifecycle, owns an
 * IntentManager for activity results and holds a helper built by the subclass. The constructor
 * gives the manager its collections and a Handler, and onCreate then links the manager to this
 * activity and lifecycle and registers it before the helper is created. onActivityResult hands a
 * result to the manager at once when the manager's lifecycle reports active, and otherwise queues
 * it as a PendingResult. The helper is used both as the Helper type and as a
 * FragmentDialogController, so createHelper must return an object that is both.
 */
package app.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;

import androidx.appcompat.app.AppCompatActivity;

import com.drabedex.android.app.ComponentLifecycle;
import com.drabedex.android.app.intent.IntentManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;

import tags.ClientTag;
import app.navigation.FragmentDialogController;

public abstract class BaseActivity<Helper extends HelperBase> extends AppCompatActivity implements ResultListener
{
    public final IntentManager intentManager2;
    public       Helper     helper;
    public final ComponentLifecycle lifecycle2 = new ComponentLifecycle();

    public BaseActivity()
    {
        // The no-argument Handler binds to the looper of the constructing thread, which for an
        // activity is the main thread.
        IntentManager intentManager = new IntentManager();
        // Listeners sit in a synchronized LinkedHashSet, so each one is registered at most once
        // and registration order is kept.
        intentManager.listeners = Collections.synchronizedSet(new LinkedHashSet<>());
        intentManager.requests = new SparseArray<>();
        intentManager.pendingResults = Collections.synchronizedList(new ArrayList<>());
        intentManager.handler = new Handler();
        this.intentManager2 = intentManager;
    }

    /**
     * Called from onCreate before super.onCreate; its return value is cast to Helper and later
     * cast back to FragmentDialogController.
     */
    public abstract FragmentDialogController createHelper(Bundle savedInstanceState);

    /**
     * Forwards every tagged result to the helper's fragment changer, so the helper must exist
     * before the first result arrives.
     */
    @Override
    public final void onResult(ClientTag clientTag, Object input, Object result)
    {
        ((FragmentDialogController)helper).changer.isReady();
        ((FragmentDialogController)helper).changer.onResult(clientTag, input, result);
    }

    public ComponentLifecycle getComponentLifecycle()
    {
        return lifecycle2;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        if(this.intentManager2 != null)
        {
            // Locking the manager makes the active check and the dispatch-or-queue step atomic
            // with respect to other code that locks the same manager.
            synchronized(this.intentManager2)
            {
                if(this.intentManager2.lifecycle.state.isActive())
                {
                    this.intentManager2.dispatchResult(requestCode, resultCode, data);
                }
                else
                {
                    // Keep the result until the lifecycle allows delivering it
                    IntentManager.PendingResult pendingResult = new IntentManager.PendingResult(0);
                    pendingResult.requestCode = requestCode;
                    pendingResult.resultCode = resultCode;
                    pendingResult.data = data;
                    // Queued results keep their request and result codes and data, so they can be
                    // dispatched later as if they had just arrived.
                    this.intentManager2.pendingResults.add(pendingResult);
                }

            }
        }
    }

    public final boolean isActive()
    {
        // Stays true until finish() has been called or the activity has been destroyed.
        return !isFinishing() && !isDestroyed();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        if(this.helper != null)
        {
            // The fragment stack goes into the same bundle that super has just filled with view
            // state.
            this.helper.saveFragmentStack(outState);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // CREATED is published before super.onCreate, so listeners see it before the framework
        // restores any fragments.
        this.lifecycle2.state = ComponentLifecycle.State.CREATED;
        this.lifecycle2.notifyStateChanged();
        IntentManager intentManager = this.intentManager2;
        ComponentLifecycle lifecycle = this.getComponentLifecycle();
        // The manager must be linked here, because onActivityResult reads
        // intentManager2.lifecycle, which is unset until this point.
        intentManager.activity = this;
        intentManager.lifecycle = lifecycle;
        lifecycle.register(intentManager);
        // The helper is created before super.onCreate, so it already exists when restored
        // fragments are created.
        this.helper = (Helper)this.createHelper(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // The lifecycle is torn down only after the framework's own destroy work has finished.
        this.lifecycle2.destroy();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        this.lifecycle2.state = ComponentLifecycle.State.PAUSED;
        this.lifecycle2.notifyStateChanged();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // RESUMED is published after super.onResume, so listeners run once the framework considers
        // the activity resumed.
        this.lifecycle2.state = ComponentLifecycle.State.RESUMED;
        this.lifecycle2.notifyStateChanged();
    }
}
