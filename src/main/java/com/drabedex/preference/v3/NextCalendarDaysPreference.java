/*
 * Implements a dialog preference listing upcoming days in a RecyclerView through a
 * NextDaysAdapter, with a divider between rows. checkedDays holds the timeMillis of the chosen
 * days and is pushed to the adapter whenever it is set, restored or the dialog is dismissed. On a
 * positive close, updateSummary rebuilds checkedDays from the adapter's selected rows, writes a
 * "weekday (date)" summary and notifies changeListener. SavedState carries the chosen days as a
 * long array through recreation, and restoring it reapplies them, rebuilds the summary and reopens
 * a dialog that was showing.
 */
package com.drabedex.preference.v3;

import com.drabedex.preference.DialogPreference;
import android.annotation.TargetApi;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import androidx.customview.view.AbsSavedState;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.AlarmDataHelpers;
import app.layout.LayoutIds;
import app.resources2.ViewIds;

import app.datetime.DayInfo;
import app.dialogs.DialogCallback;

import java.util.ArrayList;
import java.util.List;

import ringtone.picker.NextDaysAdapter;

public final class NextCalendarDaysPreference extends DialogPreference implements DialogCallback {
    public RecyclerView  recyclerView;
    /**
     * Created once in the constructor and reused each time the dialog view is built.
     */
    public final NextDaysAdapter adapter;
    /**
     * Held by reference: setCheckedDays(List) stores the caller's list, which updateSummary then
     * clears and refills.
     */
    public       List<Long>      checkedDays;

    public NextCalendarDaysPreference(FragmentActivity fragment) {
        super(fragment, null);
        checkedDays = new ArrayList<Long>();
        setDialogLayoutResource(LayoutIds.preference_dialog_recycler);
        setDialogBuildListener(this);
        adapter = new NextDaysAdapter(getContext());
    }

    @Override
    public final void onDismissed() {
        // Re-applies checkedDays to the adapter so the rows show the stored selection again.
        adapter.setCheckedDays(checkedDays);
    }

    @Override
    public final void onViewReady(View v) {
        recyclerView = (RecyclerView) v.findViewById(ViewIds.cxPref_lstRecycler);
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(llm);
        recyclerView.setAdapter(adapter);

        // Divider lines follow the layout manager's orientation.
        DividerItemDecoration dividingLine = new DividerItemDecoration(getContext(), llm.getOrientation());
        recyclerView.addItemDecoration(dividingLine);
    }

    public List<Long> getCheckedDays() {
        return checkedDays;
    }

    @Override
    public final void onDialogClosed(boolean positiveResult) {
        // A negative close leaves checkedDays and the summary as they were.
        if (positiveResult) {
            updateSummary();
            if (changeListener != null) {
                changeListener.onSharedPreferenceChanged(this.sharedPreferences, this.key);
            }
        }
    }


    /**
     * Builds the result from the adapter's selected rows, in adapter order. Example: selected rows
     * Mon with date text d1 and Wed with d3 give the summary "Mon (d1), Wed (d3)" and checkedDays
     * [timeMillis of Mon, timeMillis of Wed]; no selection gives an empty summary and an empty
     * list.
     */
    public final void updateSummary() {

        StringBuilder sb = new StringBuilder();
        List<DayInfo> list = new ArrayList<DayInfo>();
        for (int i = 0; i < adapter.days.size(); i++) {
            if (((DayInfo) adapter.days.get(i)).selected) {
                list.add((DayInfo) adapter.days.get(i));
            }
        }

        // Cleared only after the selection has been read from the adapter, then refilled in the
        // loop below.
        checkedDays.clear();

        for (int i = 0; i < list.size(); i++) {
            // A separator goes before every item but the first.
            if (i > 0) {
                sb.append(", ");
            }
            DayInfo info = list.get(i);
            sb.append(info.weekdayName).append(" (").append(info.dateText).append(")");
            checkedDays.add(info.timeMillis);
        }
        setSummary(sb.toString());
    }


    @Override
    public final void onRestoreInstanceState(Parcelable parcelable) {
        // States of any other class go straight to the superclass.
        if (parcelable == null || !parcelable.getClass().equals(SavedState.class)) {
            super.onRestoreInstanceState(parcelable);
        } else {
            NextCalendarDaysPreference.SavedState s = (NextCalendarDaysPreference.SavedState) parcelable;
            Parcelable superState = s.getSuperState();
            super.onRestoreInstanceState(superState);
            this.checkedDays = AlarmDataHelpers.toList(s.dayIds);
            adapter.setCheckedDays(AlarmDataHelpers.toList(s.dayIds));

            // Rebuilds checkedDays and the summary from the adapter rows just marked.
            updateSummary();

            // Reopens the dialog with its saved state when it was showing, setting dialogShowing
            // before showDialog.
            if (superState != null && superState.getClass().equals(com.drabedex.preference.DialogPreference.SavedState.class)) {
                DialogPreference.SavedState dialogState = (DialogPreference.SavedState) superState;
                if (dialogState.showing) {
                    dialogShowing = true;
                    showDialog(dialogState.dialogState);
                }
            }
        }
    }


    @Override
    public final Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        NextCalendarDaysPreference.SavedState savedState = new NextCalendarDaysPreference.SavedState(superState);
        // Only the chosen day times are saved; the adapter's rows are rebuilt from them on
        // restore.
        savedState.dayIds = AlarmDataHelpers.toArray(checkedDays);
        return savedState;
    }


    /**
     * Sets the list, marks the matching rows and rebuilds the summary in one step.
     */
    public void setCheckedDays(List<Long> checkedDays) {
        this.checkedDays = checkedDays;
        adapter.setCheckedDays(checkedDays);
        updateSummary();
    }

    public void setCheckedDays(long[] checkedDays) {
        this.checkedDays = AlarmDataHelpers.toList(checkedDays);
        adapter.setCheckedDays(AlarmDataHelpers.toList(checkedDays));
        updateSummary();
    }

    /**
     * Parcel layout after the super state: a count followed by the long array of day times.
     */
    public static class SavedState extends AbsSavedState {
        public long[] dayIds;
        public static final Parcelable.ClassLoaderCreator<SavedState> CREATOR = new Parcelable.ClassLoaderCreator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel parcel, ClassLoader classLoader) {
                return new SavedState(parcel, SavedState.class.getClassLoader());
            }

            @Override
            public SavedState createFromParcel(Parcel parcel) {
                return new SavedState(parcel, SavedState.class.getClassLoader());
            }

            @Override
            public SavedState[] newArray(int i) {
                return new SavedState[i];
            }
        };

        @TargetApi(Build.VERSION_CODES.N)
        public SavedState(Parcel source, ClassLoader classLoader) {
            super(source, classLoader);
            // readLongArray throws unless the target length equals the length written, so the
            // array is sized from the count first.
            dayIds = new long[source.readInt()];
            source.readLongArray(dayIds);
        }

        public SavedState(Parcelable parcelable) {
            super(parcelable);
        }

        @Override
        public final void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            // dayIds is read directly, so it must be set before writing; onSaveInstanceState sets
            // it.
            dest.writeInt(dayIds.length);
            dest.writeLongArray(dayIds);
        }
    }
}
