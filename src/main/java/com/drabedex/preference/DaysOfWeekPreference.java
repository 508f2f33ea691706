/*
 * Backs a dialog preference where the user ticks days of the week, stored in shared preferences as
 * an int mask. Two seven-slot boolean arrays hold its state: selectedDays is the committed choice
 * and editedDays is the one the dialog's adapter is built on. A positive close commits editedDays,
 * writes the mask and notifies the change listener; any other close resets editedDays from
 * selectedDays. setDaysOfWeek loads a mask for a given week start, and saved state carries both
 * arrays across recreation so an open dialog keeps its unconfirmed ticks.
 */
package com.drabedex.preference;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import androidx.customview.view.AbsSavedState;

import ads.consent.StringIds;
import app.dialogs.CustomViewListener;
import app.layout.LayoutIds;
import lib.shared.time.days.DaysOfWeekUtils;
import ringtone.picker.DaysOfWeekAdapter;

import java.util.Calendar;

public class DaysOfWeekPreference extends DialogPreference implements CustomViewListener {

   /**
    * Committed choice; DaysOfWeekUtils turns it into the stored mask together with startsOnSunday.
    */
   public boolean[]       selectedDays = new boolean[7];
   /**
    * Array the adapter is built on; onDialogClosed either commits it or replaces it with a copy of
    * selectedDays.
    */
   public boolean[]       editedDays   = new boolean[7];
   public DaysOfWeekAdapter adapter;
   public boolean         startsOnSunday;
   public CharSequence[]  entries;
   public ListView        listView;
   public String          noDaysSelectedSummary;
   /**
    * Enabled state handed to the adapter each time the dialog view is bound.
    */
   public boolean         initialChecked;

   public DaysOfWeekPreference(Context context, AttributeSet attrs) {
      super(context, attrs);

      // Monday start and matching labels are the defaults until setDaysOfWeek supplies another
      // week start.
      startsOnSunday = false;
      entries = DaysOfWeekUtils.entries(false);
      setDialogLayoutResource(LayoutIds.preference_dialog_list);
      setOnBindDialogViewListener(this);
   }

   /**
    * Built from the committed array only, so ticks in an open dialog are not included.
    */
   public int getDaysOfWeek() {
      return new DaysOfWeekUtils(selectedDays, startsOnSunday).bits;
   }

   @Override
   public void onBindDialogView(View view) {
      if (entries == null) {
         throw new IllegalStateException(
                 "DaysOfWeek '" + getTitle() + "' with key: " + "'" + getKey() + "' requires an " + "entries array and an entryValues array.");

      }
      // A new adapter on every bind, built on the current editedDays, so a reopened dialog shows
      // the working copy.
      adapter = new DaysOfWeekAdapter(editedDays, entries, getContext());
      listView = (ListView)view.findViewById(android.R.id.list);
      listView.setAdapter(adapter);
      listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
      listView.setDivider(null);
      listView.setDividerHeight(0);
      adapter.firstDayOfWeekMonday = !startsOnSunday;
      // Uses the current calendar and the same week start as the labels.
      adapter.todayPosition = DaysOfWeekUtils.firstDayOfWeek(Calendar.getInstance(), startsOnSunday);
      adapter.setEnabled(initialChecked);

      dialogShowing = false;
   }

   @Override
   public void onDialogClosed(boolean positiveResult) {
      if (positiveResult) {
         // Cloning keeps the committed array apart from the one a later dialog will edit.
         selectedDays = editedDays.clone();
         persist();
         // Runs after the write, so the listener reads the new mask under this key.
         if (changeListener != null)
            changeListener.onSharedPreferenceChanged(sharedPreferences, key);
      } else {
         // Cancelling drops the ticks; the clone again keeps the two arrays distinct.
         editedDays = selectedDays.clone();
      }
      updateSummary();
   }

   public final void persist() {
      DaysOfWeekUtils daysOfWeekUtils = new DaysOfWeekUtils(selectedDays, startsOnSunday);
      // When shouldPersist is false the arrays still change but nothing is written.
      if (shouldPersist())
         sharedPreferences.edit().putInt(getKey(), daysOfWeekUtils.bits).apply();
   }

   /**
    * Writes the loaded mask straight away and refreshes the summary; loading 0 stores 0 and shows
    * the no-days text.
    */
   public void setDaysOfWeek(int daysOfWeek, boolean startSundayOverride) {
      startsOnSunday = startSundayOverride;
      entries = DaysOfWeekUtils.entries(startSundayOverride);
      DaysOfWeekUtils daysOfWeekUtils = new DaysOfWeekUtils(daysOfWeek, startsOnSunday);
      selectedDays = daysOfWeekUtils.toBooleanArray();
      editedDays = daysOfWeekUtils.toBooleanArray();

      persist();
      updateSummary();
   }

   public void updateSummary() {
      DaysOfWeekUtils daysOfWeekUtils = new DaysOfWeekUtils(selectedDays, startsOnSunday);
      // A zero mask means no day ticked; a non-empty custom text wins, while null or empty falls
      // back to the built-in string.
      if (daysOfWeekUtils.bits == 0) {
         if (!TextUtils.isEmpty(noDaysSelectedSummary))
            setSummary(noDaysSelectedSummary);
         else
            setSummary(getContext().getString(StringIds.dow_DaysOfWeekNotSet));
      } else {
         getContext();
         setSummary(daysOfWeekUtils.getSummaryText());
      }
   }

   @Override
   public void onRestoreInstanceState(Parcelable state) {
      // Null, or any state not of exactly this class, including a subclass, goes straight to the
      // superclass.
      if (state == null || !state.getClass().equals(SavedState.class)) {
         super.onRestoreInstanceState(state);
         return;
      }

      SavedState myState = (SavedState)state;
      super.onRestoreInstanceState(myState.getSuperState());
      // Both arrays come back from the saved state, so ticks not yet confirmed survive recreation.
      selectedDays = myState.selectedDays;
      editedDays = myState.editedDays;
      updateSummary();

      // The dialog is reopened only when the super state is exactly DialogPreference's and the
      // dialog was showing. onBindDialogView clears dialogShowing again.
      if (myState.getSuperState() != null && myState.getSuperState().getClass().equals(DialogPreference.SavedState.class)) {
         DialogPreference.SavedState dialogSavedState = (DialogPreference.SavedState)myState.getSuperState();
         if (dialogSavedState != null && dialogSavedState.showing) {
            dialogShowing = true;
            showDialog(dialogSavedState.dialogState);
         }
      }
   }

   @Override
   public Parcelable onSaveInstanceState() {
      Parcelable superState = super.onSaveInstanceState();
      final SavedState myState = new SavedState(superState);
      myState.selectedDays = selectedDays;
      myState.editedDays = editedDays;
      return myState;
   }

   public void setNoDaysSelectedSummary(String noDaysSelectedSummary) {
      this.noDaysSelectedSummary = noDaysSelectedSummary;
   }

   public static class SavedState extends AbsSavedState {
      /**
       * Both createFromParcel variants build the state with this class's own loader.
       */
      @SuppressWarnings({"UnusedDeclaration", "deprecation"})
      public static final Parcelable.ClassLoaderCreator<SavedState> CREATOR = new Parcelable.ClassLoaderCreator<SavedState>() {
         @Override
         public SavedState createFromParcel(Parcel in) {
            return new SavedState(in, SavedState.class.getClassLoader());
         }

         @Override
         public SavedState[] newArray(int size) {
            return new SavedState[size];
         }

         @Override
         public SavedState createFromParcel(Parcel in, ClassLoader loader) {
            return new SavedState(in, SavedState.class.getClassLoader());
         }
      };

      public boolean[] selectedDays;
      public boolean[] editedDays;

      @TargetApi(Build.VERSION_CODES.N)
      public SavedState(Parcel source, ClassLoader loader) {
         super(source, loader);
         // Arrays are sized seven before reading, and the written length has to match for
         // readBooleanArray to succeed.
         selectedDays = new boolean[7];
         source.readBooleanArray(selectedDays);
         editedDays = new boolean[7];
         source.readBooleanArray(editedDays);
      }

      // The super state is written here directly; the parcel constructor reads it back.
      @Override
      public void writeToParcel(Parcel dest, int flags) {
         dest.writeParcelable(getSuperState(), flags);
         // Order matches the parcel constructor: super state, then selected, then edited.
         dest.writeBooleanArray(selectedDays);
         dest.writeBooleanArray(editedDays);
      }

      /**
       * Used when saving; onSaveInstanceState fills in both arrays afterwards.
       */
      public SavedState(Parcelable superState) {
         super(superState);
      }
   }
}
