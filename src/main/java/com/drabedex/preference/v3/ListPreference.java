/*
 * Implements a single-choice list preference that is picked from a dialog holding a RecyclerView,
 * with entries as the labels and entryValues as the strings stored at the same index. The
 * constructor reads both arrays from XML attributes and hides the dialog's positive and neutral
 * buttons. onViewReady binds an adapter to the list, and onDismissed fills it with the labels and
 * marks the current value. onDialogClosed then saves entryValues[valueIndex] to SharedPreferences
 * under the key and rebuilds the summary. SavedState carries the value and all three arrays
 * through activity recreation, and restoring it can reopen the dialog.
 */
package com.drabedex.preference.v3;

import com.drabedex.preference.DialogPreference;
import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.customview.view.AbsSavedState;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drabedex.alarmclock.free.R;
import app.layout.LayoutIds;
import app.resources2.ViewIds;

import app.dialogs.DialogCallback;

import java.util.Arrays;
import java.util.List;

import ringtone.picker.ChoiceListAdapter;
import ringtone.picker.SingleChoiceAdapter;

public class ListPreference extends DialogPreference implements DialogCallback, ChoiceListAdapter.OnChoiceListener {
    /**
     * Display labels; index i belongs to entryValues[i].
     */
    public CharSequence[] entries;
    /**
     * Optional extra text per index, appended below the label in the summary by saveValue when
     * additionalSummary is empty.
     */
    public CharSequence[] longEntries;
    public CharSequence[] entryValues;

    public String value;
    public String additionalSummary;
    /**
     * Refreshed from value only in onDismissed and read by onDialogClosed, so it can lag behind
     * value until the dialog has run.
     */
    public int valueIndex;
    public ChoiceListAdapter adapter;

    /**
     * True only while setAdapter holds a non-null adapter; then onViewReady and onDismissed leave
     * that adapter's items untouched.
     */
    public boolean hasAdapter;
    public RecyclerView recyclerView;
    /**
     * Only the first onDismissed call scrolls to the selection, since nothing in this class sets
     * this back to true.
     */
    public boolean scrollPending = true;
    public int textMaxLines = 1;


    /**
     * With null attributes the styled arrays come back empty, so entries and entryValues stay null
     * until the setters fill them; onViewReady throws otherwise.
     */
    public ListPreference(FragmentActivity activity) {
        this(activity, null);
    }

    public ListPreference(Context activity, AttributeSet attrs) {
        super(activity, attrs);
        TypedArray arr = activity.obtainStyledAttributes(attrs, R.styleable.ListPreference, 0, 0);
        entries = arr.getTextArray(R.styleable.ListPreference_entries);

        if (entries == null || entries.length == 0)
            entries = arr.getTextArray(R.styleable.ListPreference_entries);

        entryValues = arr.getTextArray(R.styleable.ListPreference_entryValues);
        if (entryValues == null || entryValues.length == 0)
            entryValues = arr.getTextArray(R.styleable.ListPreference_entryValues);

        // Recycled before the second obtainStyledAttributes call, which reads the summary from the
        // generic Preference attributes.
        arr.recycle();

        arr = activity.obtainStyledAttributes(attrs, R.styleable.Preference, 0, 0);
        summary = arr.getString(R.styleable.Preference_summary);
        arr.recycle();
        setDialogLayoutResource(LayoutIds.preference_dialog_recycler);
        setDialogBuildListener(this);
        // Hide the positive and neutral buttons of the dialog
        dialogBuilder.positiveVisible = false;
        // The flags cover later builds; the button views are hidden now only if they already
        // exist.
        if (dialogBuilder.views.positiveButton != null)
            dialogBuilder.views.positiveButton.setVisibility(View.GONE);
        dialogBuilder.neutralVisible = false;
        if (dialogBuilder.views.neutralButton != null)
            dialogBuilder.views.neutralButton.setVisibility(View.GONE);
    }

    @Override
    public final void onDismissed() {
        valueIndex = indexOfValue(value);
        // A default adapter gets its rows from entries here; each entry must be a String at
        // runtime or the cast throws ClassCastException.
        if (!hasAdapter) {
            String[] listEntries = new String[entries.length];
            for (int i = 0; i < entries.length; i++) {
                listEntries[i] = (String) entries[i];
            }
            adapter.items = Arrays.asList(listEntries);
            adapter.notifyDataSetChanged();
            ((SingleChoiceAdapter) adapter).maxLines = textMaxLines;
        }
        // Example: entryValues {"5","10","15"} with value "10" gives 1, so the list scrolls to row
        // 1 and row 1 is drawn as selected; an unknown or null value gives -1.
        int selectedPosition = indexOfValue(value);
        if (scrollPending) {
            recyclerView.scrollToPosition(selectedPosition);
            scrollPending = false;
        }
        adapter.selectedPosition = selectedPosition;
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onViewReady(View v) {
        // Fails fast with the title and key in the message when either array was never supplied.
        if (entries == null || entryValues == null) {
            throw new IllegalStateException("ListPreference '" + getTitle() + "' with key: '" + getKey() + "' requires an entries array and an entryValues array.");
        } else if (!hasAdapter) {
            adapter = new SingleChoiceAdapter(getContext());
        }

        recyclerView = (RecyclerView) v.findViewById(ViewIds.cxPref_lstRecycler);
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(llm);
        recyclerView.setAdapter(adapter);
        // Makes this preference the adapter's choice listener, including for an adapter passed to
        // setAdapter.
        adapter.listener = this;
    }

    public CharSequence[] getEntries() {
        return this.entries;
    }

    /**
     * Returns the label for the current value, or null when the value is unknown or there are no
     * labels.
     */
    public CharSequence getEntry() {
        int index = this.indexOfValue(value);
        return index >= 0 && this.entries != null ? this.entries[index] : null;
    }

    public CharSequence[] getEntryValues() {
        return this.entryValues;
    }

    @Override
    public String getSummary() {
        return summary;
    }

    public String getValue() {
        return this.value;
    }

    /**
     * Recomputed from value on each call, so it can differ from the valueIndex field.
     */
    public int getValueIndex() {
        return this.indexOfValue(this.value);
    }

    @Override
    public final void onDialogClosed(boolean positiveResult) {
        // Stores only on a positive close with a known index, then tells changeListener about the
        // key.
        if (positiveResult && valueIndex >= 0 && this.entryValues != null) {
            String value = this.entryValues[valueIndex].toString();
            this.saveValue(value);
            if (changeListener != null)
                changeListener.onSharedPreferenceChanged(sharedPreferences, key);
        }
    }

    /**
     * Scans from the end, so with duplicates the last match wins: {"a","b","a"} and "a" give 2; a
     * null value or null entryValues gives -1.
     */
    public final int indexOfValue(String value) {
        if (value == null || this.entryValues == null)
            return -1;
        for (int i = this.entryValues.length - 1; i >= 0; --i)
            if (this.entryValues[i].equals(value))
                return i;
        return -1;
    }

    /**
     * Does nothing when the preference does not persist, and ignores values missing from
     * entryValues. The summary is the label, then a blank line plus additionalSummary if it is
     * non-empty, else plus longEntries[index] if that index exists, else the label alone.
     */
    public final void saveValue(String value) {
        if (!this.shouldPersist())
            return;
        int index = this.indexOfValue(value);
        if (index != -1) {
            this.value = value;
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background.
            this.sharedPreferences.edit().putString(this.key, this.value).apply();
            this.summary = (String) (index >= 0 && this.entries != null ? this.entries[index] : null);
            if (!TextUtils.isEmpty(additionalSummary))
                this.setSummary(summary + "\n\n" + additionalSummary);
            else if (this.longEntries != null && this.longEntries.length > 0 && index >= 0 && index < this.longEntries.length)
                this.setSummary(summary + "\n\n" + this.longEntries[index]);
            else
                this.setSummary(summary);
        }
    }

    @Override
    public final void onRestoreInstanceState(Parcelable state) {
        // States of any other class go straight to the superclass unchanged.
        if (state == null || !state.getClass().equals(ListPreference.SavedState.class))
            super.onRestoreInstanceState(state);
        else {
            ListPreference.SavedState s = (ListPreference.SavedState) state;
            Parcelable prefState = s.getSuperState();
            super.onRestoreInstanceState(prefState);
            // The saved arrays replace the fields first, and the value is then matched against the
            // restored entryValues.
            this.entries = s.entries;
            this.longEntries = s.longEntries;
            this.entryValues = s.entryValues;
            setValue(s.value);
            // Reopens the dialog with its saved state when it was showing, setting dialogShowing
            // before showDialog.
            if (prefState != null && prefState.getClass().equals(com.drabedex.preference.DialogPreference.SavedState.class)) {
                DialogPreference.SavedState dialogState = (DialogPreference.SavedState) prefState;
                if (dialogState.showing) {
                    dialogShowing = true;
                    showDialog(dialogState.dialogState);
                }
            }
        }
    }

    @Override
    public final Parcelable onSaveInstanceState() {
        // Saves the value and all three arrays so that options set in code survive recreation.
        Parcelable superState = super.onSaveInstanceState();
        ListPreference.SavedState savedState = new ListPreference.SavedState(superState);
        savedState.value = this.getValue();
        savedState.entries = this.entries;
        savedState.longEntries = this.longEntries;
        savedState.entryValues = this.entryValues;
        return savedState;
    }

    /**
     * Passing null clears hasAdapter, so the next onViewReady builds a default
     * SingleChoiceAdapter; a list already on screen is rebound immediately.
     */
    public void setAdapter(ChoiceListAdapter adapter) {
        this.hasAdapter = adapter != null;
        this.adapter = adapter;
        if (adapter != null)
            this.adapter.listener = this;
        if (recyclerView != null) {
            recyclerView.setAdapter(adapter);
        }
    }

    public void setAdditionalSummary(String additionalSummary) {
        this.additionalSummary = additionalSummary;
    }

    public void setEntries(CharSequence[] entries) {
        this.entries = entries;
    }

    /**
     * toArray fills the freshly sized array in list order.
     */
    public void setEntries(List<String> entries) {
        this.entries = new CharSequence[entries.size()];
        entries.toArray(this.entries);
    }

    public void setEntries(int entriesResId) {
        this.setEntries(this.getContext().getResources().getTextArray(entriesResId));
    }

    public void setEntryValues(CharSequence[] entryValues) {
        this.entryValues = entryValues;
    }

    public void setEntryValues(List<String> entryValues) {
        this.entryValues = new CharSequence[entryValues.size()];
        entryValues.toArray(this.entryValues);
    }

    public void setEntryValues(int entryValuesResId) {
        this.setEntryValues(this.getContext().getResources().getTextArray(entryValuesResId));
    }

    /**
     * Needs entryValues set first: a stored non-empty value is re-saved to refresh the summary,
     * otherwise the first entryValue becomes the default, and saveValue ignores either one when it
     * is not in entryValues.
     */
    @Override
    public void setKey(String key) {
        super.setKey(key);
        if (this.sharedPreferences.contains(this.key) && !TextUtils.isEmpty(this.sharedPreferences.getString(this.key, "")))
            saveValue(this.sharedPreferences.getString(this.key, ""));
        else if (entryValues != null && entryValues.length > 0)
            saveValue(entryValues[0].toString());
    }

    public void setLongEntries(CharSequence[] longEntries) {
        this.longEntries = longEntries;
    }

    public void setLongEntries(int longEntriesResId) {
        this.setLongEntries(this.getContext().getResources().getTextArray(longEntriesResId));
    }

    /**
     * Null clears the stored summary, an equal text leaves it alone, and any other text is stored
     * as a String before being shown.
     */
    public void setSummary(CharSequence summary) {
        if (summary == null && this.summary != null)
            this.summary = null;
        else if (summary != null && !summary.equals(this.summary))
            this.summary = summary.toString();

        setSummary(this.summary);
    }

    /**
     * Kept for adapters built later and applied now to a SingleChoiceAdapter; other adapters are
     * only refreshed.
     */
    public void setTextMaxLines(int lines) {
        textMaxLines = lines;
        if (adapter != null) {
            if (adapter instanceof SingleChoiceAdapter)
                ((SingleChoiceAdapter) adapter).maxLines = lines;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Makes value the current choice and shows its label; it is stored too when the row has a
     * key. A value missing from entryValues changes nothing.
     */
    public void setValue(String value) {
        // Unlike saveValue, the non-persisting path below shows the bare label without
        // additionalSummary or long entries.
        int index = indexOfValue(value);
        if (index == -1)
            return;
        if (shouldPersist()) {
            saveValue(value);
            return;
        }
        this.value = value;
        setSummary(entries != null && index < entries.length ? entries[index] : null);
    }

    public void selectValue(String value) {
        setValue(value);
    }

    /** Used when nothing is stored under the key yet. */
    public void setDefaultValue(String value) {
        // When nothing is persisted the value is always applied.
        if (!shouldPersist() || TextUtils.isEmpty(sharedPreferences.getString(key, "")))
            setValue(value);
    }

    /**
     * There is no bounds check, so an index outside entryValues throws
     * ArrayIndexOutOfBoundsException; the valueIndex field is not changed here.
     */
    public void setValueIndex(int index) {
        if (this.entryValues != null)
            this.setValue(this.entryValues[index].toString());
    }

    /**
     * Null is ignored, and each call adds one more ImageView to the widget frame, so two calls
     * show two images.
     */
    public void setWidgetButtonDrawable(Drawable drawable) {
        if (drawable != null) {
            ViewGroup vg = (ViewGroup) findViewById(android.R.id.widget_frame);
            ImageView imgView = new ImageView(getContext());
            imgView.setImageDrawable(drawable);
            vg.addView(imgView);
        }
    }

    /**
     * Parcel layout after the super state: value, then for entries, longEntries and entryValues in
     * turn a count followed by the string array; the constructor must read in exactly this order.
     */
    public static class SavedState extends AbsSavedState {
        public String value;
        public CharSequence[] entries;
        public CharSequence[] longEntries;
        public CharSequence[] entryValues;
        /**
         * Both factory methods ignore the supplied loader and use this class's own loader.
         */
        public static final Parcelable.ClassLoaderCreator<ListPreference.SavedState> CREATOR = new Parcelable.ClassLoaderCreator<ListPreference.SavedState>() {
            public ListPreference.SavedState createFromParcel(Parcel in, ClassLoader loader) {
                return new ListPreference.SavedState(in, ListPreference.SavedState.class.getClassLoader());
            }

            public ListPreference.SavedState createFromParcel(Parcel in) {
                return new ListPreference.SavedState(in, ListPreference.SavedState.class.getClassLoader());
            }

            public ListPreference.SavedState[] newArray(int size) {
                return new ListPreference.SavedState[size];
            }
        };

        /**
         * Null and empty input both yield an empty array, so the parcel never carries a null
         * array.
         */
        public static String[] toStringArray(CharSequence[] charArray) {
            if (charArray == null || charArray.length == 0)
                return new String[0];
            String[] strArr = new String[charArray.length];
            for (int i = 0; i < strArr.length; i++)
                strArr[i] = charArray[i].toString();
            return strArr;
        }

        @TargetApi(Build.VERSION_CODES.N)
        public SavedState(Parcel source, ClassLoader loader) {
            super(source, loader);
            value = source.readString();
            int count = source.readInt();
            // readStringArray throws unless the target length equals the length written, which is
            // why the count is read first; arrays saved as null come back empty.
            String[] entriesArr = new String[count];
            source.readStringArray(entriesArr);
            entries = entriesArr.length == 0 ? new CharSequence[0] : new CharSequence[entriesArr.length];
            System.arraycopy(entriesArr, 0, entries, 0, entriesArr.length);
            count = source.readInt();
            entriesArr = new String[count];
            source.readStringArray(entriesArr);
            longEntries = entriesArr.length == 0 ? new CharSequence[0] : new CharSequence[entriesArr.length];
            System.arraycopy(entriesArr, 0, longEntries, 0, entriesArr.length);
            count = source.readInt();
            entriesArr = new String[count];
            source.readStringArray(entriesArr);
            entryValues = entriesArr.length == 0 ? new CharSequence[0] : new CharSequence[entriesArr.length];
            System.arraycopy(entriesArr, 0, entryValues, 0, entriesArr.length);
        }

        public SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public final void writeToParcel(@NonNull Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(value);
            // A null array is written as count 0 followed by an empty array, matching what the
            // constructor expects.
            dest.writeInt(entries == null || entries.length == 0 ? 0 : entries.length);
            dest.writeStringArray(toStringArray(entries));
            dest.writeInt(longEntries == null || longEntries.length == 0 ? 0 : longEntries.length);
            dest.writeStringArray(toStringArray(longEntries));
            dest.writeInt(entryValues == null || entryValues.length == 0 ? 0 : entryValues.length);
            dest.writeStringArray(toStringArray(entryValues));
        }
    }
}
