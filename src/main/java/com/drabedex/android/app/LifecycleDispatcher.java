package com.drabedex.android.app;

/**
 * The main screen's lifecycle, handed to its FragmentDialogController.
 */
public class LifecycleDispatcher extends ComponentLifecycle {
    public final void dispatch() {
        notifyStateChanged();
    }
}
