/*
 * Routes dialog results between nested managers and holds dialogs and results back while the
 * owning lifecycle is inactive. A child manager adds itself to its parent's dialogListeners when
 * it becomes active and is removed on pause. onDialogResult hands a result to the listener
 * registered under the key's parent tag, or stores it in pendingResults. A stored result waits
 * until a manager with that tag registers, or until PendingResultDispatcher is posted on the next
 * activation.
 */
package com.drabedex.utils.system.android.fragment.dialog;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.DialogFragment;

import com.drabedex.android.app.ActivityLifecycle;
import com.drabedex.android.app.BaseFragmentChanger;
import com.drabedex.android.app.LifecycleListener;
import com.drabedex.utils.system.android.parcelable.BaseParcelable;

import java.util.HashMap;

import app.coroutines.CoroutineUtils;
import tags.ClientTag;
import dialogs.DialogListener;
import dialogs.PendingDialogLauncher;
import dialogs.PendingResultDispatcher;
import app.base.HelperBase;
import parcel.ParcelField;
import parcel.ReflectiveCreator;

/**
 * Показывает диалоги и доставляет их результаты; пока фрагмент не активен, диалоги и результаты откладываются.
 */
public final class DialogManagerImpl implements DialogListener, LifecycleListener {
  /**
   * Keyed by parent tag and holding one result per tag, so a newer result for the same tag
   * replaces the older one.
   */
  public HashMap<ClientTag, PendingResult> pendingResults;

  /**
   * Parcelable snapshot of a dialog requested while inactive. It keeps only the fragment class,
   * key and arguments, enough to recreate the dialog later.
   */
  public static class PendingDialog extends BaseParcelable {
    public static final ReflectiveCreator CREATOR =
        new ReflectiveCreator(PendingDialog.class);

    @ParcelField
    public Class<? extends DialogFragment> fragmentClass;

    @ParcelField
    public ClientTag dialogKey;

    @ParcelField
    public Bundle arguments;

    public PendingDialog() {
    }

    public PendingDialog(int unused) {
    }

    /**
     * Returning true makes BaseParcelable.writeFields skip writing the class name for this object.
     */
    @Override
    public final boolean isPendingFragment() {
      return true;
    }
  }

  public static class PendingResult extends BaseParcelable {
    @ParcelField
    public ClientTag dialogKey;

    @ParcelField
    public Object result;

    @ParcelField
    public Object extra;

    public PendingResult() {
    }

    public PendingResult(ClientTag dialogKey, Object result,
        Object extra) {
      this.dialogKey = dialogKey;
      this.result = result;
      this.extra = extra;
    }
  }

  public ClientTag dialogKey;
  public FragmentManager fragmentManager;
  /**
   * Null for a top-level manager, in which case registering and unregistering with a parent are
   * skipped.
   */
  public DialogManagerImpl parentManager;

  /**
   * Holds at most one deferred dialog, so a second showDialog while inactive replaces the first.
   */
  public PendingDialog pendingDialog;

  /**
   * Child managers and other listeners, keyed by their own dialogKey.
   */
  public HashMap<ClientTag, DialogListener> dialogListeners;
  public HelperBase activityState;

  // region Logic
  @Override
  public final void onDialogResult(ClientTag key, Object result, Object extra) {
    // results are dispatched to the listener registered under the parent tag
    ClientTag parentKey = key.parent;
    // The active check comes first, so even a registered listener gets no result while the
    // lifecycle is paused.
    if (activityState.isLifecycleActive()) {
      DialogListener dialogListener = dialogListeners.get(parentKey);
      if (dialogListener != null) {
        CoroutineUtils.toStrings(getLogTag(), "return result for dialog ", parentKey.name);
        dialogListener.onDialogResult(parentKey, result, extra);
      } else {
        CoroutineUtils.toStrings(getLogTag(), "No dialogListener for dialog = ", parentKey.name,
            " add result to pending");
        pendingResults.put(parentKey, new PendingResult(parentKey, result, extra));
      }
    } else {
      CoroutineUtils.toStrings(getLogTag(), "Fragment paused = ", parentKey.name,
          " add result to pending");
      pendingResults.put(parentKey, new PendingResult(parentKey, result, extra));
    }
  }
  // endregion

  // region LifecycleListener

  @Override
  public final void onLifecycleChanged(ActivityLifecycle.State state) {

    if (state.isActive()) {
      if (parentManager != null) {
        // Registering again puts the same key into the parent's map and lets the parent hand over
        // any result it stored for this tag.
        parentManager.registerManager(this);
      }

      if (pendingDialog != null) {
        // Posting to the handler runs the launch after this lifecycle callback returns instead of
        // inside it.
        activityState.handler.post(new PendingDialogLauncher(this));
      }

      if (!pendingResults.isEmpty()) {
        activityState.handler.post(new PendingResultDispatcher(this));
      }
    } else if (state == ActivityLifecycle.State.PAUSED) {
      if (parentManager != null) {
        CoroutineUtils.toStrings(parentManager.getLogTag(), "unregister DialogManager = ",
            dialogKey.toString());
        // After removal, results the parent receives for this tag go into the parent's
        // pendingResults until this manager registers again.
        parentManager.dialogListeners.remove(dialogKey);
      }
    } else if (state == ActivityLifecycle.State.DESTROYED) {
      // Only the listener map is cleared; pendingResults and pendingDialog are left as they are.
      dialogListeners.clear();
    }
  }
  // endregion

  public final String getLogTag() {
    // The hash code tells apart instances with the same name, e.g. "main[1234] ".
    return dialogKey.name + "[" + hashCode() + "] ";
  }

  public final void registerManager(DialogManagerImpl mng) {
    CoroutineUtils.toStrings(getLogTag(), "register DialogManager = ", mng.dialogKey.name);
    dialogListeners.put(mng.dialogKey, mng);
    if (activityState.isLifecycleActive()) {
      PendingResult pendingResult = pendingResults.get(mng.dialogKey);
      if (pendingResult != null) {
        CoroutineUtils.toStrings(getLogTag(), "return pending result = ", mng.dialogKey.name);

        // The stored key is passed on as it is, and the entry is removed only after delivery, so
        // it is not delivered again on the next registration.
        mng.onDialogResult(pendingResult.dialogKey, pendingResult.result, pendingResult.extra);
        pendingResults.remove(mng.dialogKey);
      }
    }
  }

  public final void showDialog(ClientTag dialogKey, DialogFragment dialogFragment) {
    if (!activityState.isLifecycleActive()) {
      // The fragment instance is dropped here. Only its class, key and arguments survive, so the
      // dialog has to be rebuilt from its class later.
      PendingDialog dialog = new PendingDialog(0);
      dialog.fragmentClass = dialogFragment.getClass();
      dialog.dialogKey = dialogKey;
      dialog.arguments = dialogFragment.getArguments();
      pendingDialog = dialog;
    } else {
      Bundle arguments = dialogFragment.getArguments();
      if (arguments == null) {
        arguments = new Bundle();
        dialogFragment.setArguments(arguments);
      }
      // The key travels both in the arguments under "DialogTag" and, through toString, as the
      // fragment tag.
      arguments.putSerializable("DialogTag", dialogKey);

      dialogFragment.show(fragmentManager, dialogKey.toString());
    }
  }
}
