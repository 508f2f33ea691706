/*
 * Base for rows that open a dialog. The constructor points the CustomDialogBuilder's view and
 * result callbacks at this row, so subclasses set the builder's customView or layout, then
 * override onBindDialogView and onDialogClosed to fill the view and read it back. showDialog opens
 * the builder. onSaveInstanceState records and dismisses an open dialog, and
 * onRestoreInstanceState reopens it from the saved Bundle in a posted message.
 */
package com.drabedex.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.View;

import androidx.customview.view.AbsSavedState;

import app.dialogs.CustomDialogBuilder;
import app.dialogs.CustomViewListener;
import app.dialogs.DialogCallback;
import app.dialogs.DialogResultListener;

/**
 * A settings row that opens a dialog on tap. The dialog shows the layout set through
 * setDialogLayoutResource; the bind listener and the build callback see its view before it shows,
 * and onDialogClosed hears whether the positive button closed it.
 */
public class DialogPreference extends Preference implements CustomViewListener, DialogResultListener {
    /**
     * The context's default preferences; subclasses write their values here under key and pass
     * this same instance to the change listener.
     */
    public final SharedPreferences sharedPreferences;
    public SharedPreferences.OnSharedPreferenceChangeListener changeListener;
    public final CustomDialogBuilder dialogBuilder;
    public String summary;
    /**
     * Set by showDialog and by a restore; nothing here sets it back to false when the dialog
     * closes.
     */
    public boolean dialogShowing;
    /** Set when a screen writes this row's summary itself; the row then leaves it alone. */
    public boolean hasSummaryProvider;
    private CustomViewListener bindListener;
    private DialogCallback buildListener;

    public DialogPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        dialogBuilder = new CustomDialogBuilder(context);
        // The builder calls back into this object, so subclass overrides of onBindDialogView and
        // onDialogClosed receive those calls directly.
        dialogBuilder.customViewListener = this;
        dialogBuilder.resultListener = this;
    }

    public String getTitle() {
        // Read back from the row's title view, not from the dialog.
        return titleView.getText().toString();
    }

    @Override
    public void setTitle(String title) {
        super.setTitle(title);
        dialogBuilder.setTitle(title);
    }

    @Override
    public void setSummary(String summary) {
        this.summary = summary;
        super.setSummary(summary);
    }

    /** Values are stored only when the row has a key. */
    public boolean shouldPersist() {
        return key != null;
    }

    public void setDialogLayoutResource(int layoutResId) {
        dialogBuilder.layoutResId = layoutResId;
    }

    public void setOnBindDialogViewListener(CustomViewListener listener) {
        bindListener = listener;
    }

    public void setDialogBuildListener(DialogCallback listener) {
        buildListener = listener;
    }

    public void setOnPreferenceChangedListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        changeListener = listener;
    }

    public void showDialog() {
        showDialog(null);
    }

    /**
     * state is null for a fresh open, and is the saved dialog Bundle when reopened after a
     * restore.
     */
    public void showDialog(Bundle state) {
        dialogShowing = true;
        dialogBuilder.show(state);
        if (buildListener != null) {
            buildListener.onDismissed();
        }
    }

    @Override
    public void onClick(View view) {
        // A click listener that handles the tap (returns true) keeps the dialog closed.
        if (isEnabled() && !callClickListener()) {
            showDialog(null);
        }
    }

    @Override
    public void onBindDialogView(View view) {
        // The row's own bind listener runs before the build callback's onViewReady.
        if (bindListener != null) {
            bindListener.onBindDialogView(view);
        }
        if (buildListener != null) {
            buildListener.onViewReady(view);
        }
    }

    /**
     * Does nothing by default; subclasses read their view back here on a positive close.
     */
    @Override
    public void onDialogClosed(boolean positiveResult) {
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.showing = dialogBuilder.isShowing();
        // An open dialog's state is saved and the dialog dismissed, because the restore path opens
        // a new one from dialogState.
        if (state.showing) {
            state.dialogState = dialogBuilder.dialog.onSaveInstanceState();
            dialogBuilder.dialog.dismiss();
        }
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // A state not written by this class carries no dialog fields and goes straight to the base
        // class.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState s = (SavedState) state;
        super.onRestoreInstanceState(s.getSuperState());
        dialogShowing = s.showing;
        if (s.showing) {
            // Posted, so a subclass first restores its values and may reopen the dialog itself.
            final Bundle dialogState = s.dialogState;
            post(() -> {
                // Skipped when the dialog already shows, so the row never opens two.
                if (!dialogBuilder.isShowing()) {
                    showDialog(dialogState);
                }
            });
        }
    }

    /** Whether the dialog was showing, and the dialog's own state. */
    public static class SavedState extends AbsSavedState {
        public boolean showing;
        public Bundle dialogState;

        public static final Parcelable.ClassLoaderCreator<SavedState> CREATOR = new Parcelable.ClassLoaderCreator<SavedState>() {
            // The loader given here is used to read dialogState, so a Bundle holding app classes
            // can be unparcelled; the plain variant uses this class's loader.
            public SavedState createFromParcel(Parcel in, ClassLoader loader) {
                return new SavedState(in, loader);
            }

            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in, SavedState.class.getClassLoader());
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        public SavedState(Parcelable superState) {
            // AbsSavedState rejects a null super state, so EMPTY_STATE is passed instead.
            super(superState == null ? AbsSavedState.EMPTY_STATE : superState);
        }

        public SavedState(Parcel source, ClassLoader loader) {
            super(source, loader);
            // Fields are read in the order writeToParcel writes them: the base state, then showing
            // as 1 or 0, then the Bundle.
            showing = source.readInt() == 1;
            dialogState = source.readBundle(loader);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(showing ? 1 : 0);
            dest.writeBundle(dialogState);
        }
    }
}
