/*
 * Holds a list's selection state inside a Parcel: whether multiple choice is on, the item labels,
 * a checked flag and an enabled flag per item, and an item id per item. writeToParcel writes each
 * part in a fixed order, a count before each array, and the Parcel constructor reads them back in
 * that same order. Null arrays are written as empty ones, so they come back as empty arrays.
 */
package com.drabedex.preference.v3;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.customview.view.AbsSavedState;

class MultipleItemsListPreference$SavedState extends AbsSavedState {
    /**
     * Both factory methods ignore the supplied loader and use this class's own loader.
     */
    public static final Parcelable.ClassLoaderCreator<MultipleItemsListPreference$SavedState> CREATOR = new Parcelable.ClassLoaderCreator<MultipleItemsListPreference$SavedState>() {
        public MultipleItemsListPreference$SavedState createFromParcel(Parcel in, ClassLoader loader) {
            return new MultipleItemsListPreference$SavedState(in, MultipleItemsListPreference$SavedState.class.getClassLoader());
        }

        public MultipleItemsListPreference$SavedState createFromParcel(Parcel in) {
            return new MultipleItemsListPreference$SavedState(in, MultipleItemsListPreference$SavedState.class.getClassLoader());
        }

        public MultipleItemsListPreference$SavedState[] newArray(int size) {
            return new MultipleItemsListPreference$SavedState[size];
        }
    };
    public final boolean multiple;
    public final CharSequence[] items;
    public final boolean[] checkedStates;
    public final boolean[] enabledStates;
    public final long[] itemIds;

    @TargetApi(Build.VERSION_CODES.N)
    public MultipleItemsListPreference$SavedState(Parcel source, ClassLoader loader) {
        super(source, loader);
        // The flag travels as 1 or 0 and is read back as true only for 1.
        this.multiple = source.readInt() == 1;
        int itemsCount = source.readInt();
        // readStringArray needs a target whose length equals the length written, so the count is
        // read first to size it.
        String[] items = new String[itemsCount];
        source.readStringArray(items);
        this.items = items.length == 0 ? new CharSequence[0] : new CharSequence[items.length];
        System.arraycopy(items, 0, this.items, 0, items.length);
        this.checkedStates = new boolean[source.readInt()];
        source.readBooleanArray(this.checkedStates);
        this.enabledStates = new boolean[source.readInt()];
        source.readBooleanArray(this.enabledStates);
        this.itemIds = new long[source.readInt()];
        source.readLongArray(this.itemIds);
    }

    @Override
    public final void writeToParcel(@NonNull Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.multiple ? 1 : 0);
        // A null label array is written as count 0 plus an empty array, so the reader still finds
        // a count and an array.
        if (this.items != null) {
            dest.writeInt(this.items.length);
            String[] itemStrings = new String[this.items.length];
            for (int i = 0; i < itemStrings.length; i++)
                itemStrings[i] = this.items[i].toString();
            dest.writeStringArray(itemStrings);
        } else {
            dest.writeInt(0);
            dest.writeStringArray(new String[0]);
        }

        // The flag and id arrays follow the same count-then-array rule, with null written as
        // empty.
        if (this.checkedStates != null) {
            dest.writeInt(this.checkedStates.length);
            dest.writeBooleanArray(this.checkedStates);
        } else {
            dest.writeInt(0);
            dest.writeBooleanArray(new boolean[0]);
        }

        if (this.enabledStates != null) {
            dest.writeInt(this.enabledStates.length);
            dest.writeBooleanArray(this.enabledStates);
        } else {
            dest.writeInt(0);
            dest.writeBooleanArray(new boolean[0]);
        }

        if (this.itemIds != null) {
            dest.writeInt(this.itemIds.length);
            dest.writeLongArray(this.itemIds);
        } else {
            dest.writeInt(0);
            dest.writeLongArray(new long[0]);
        }

    }

}
