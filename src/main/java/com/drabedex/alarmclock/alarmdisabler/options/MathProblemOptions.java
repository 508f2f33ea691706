/*
 * Stores the math-problem difficulty for an alarm, written to a parcel as a single int. getOptions
 * returns the alarm's stored options when they are of this type and otherwise attaches a fresh
 * instance with difficulty 0. fromBytes rebuilds an instance from stored bytes, or returns a
 * default when there are none.
 */
package com.drabedex.alarmclock.alarmdisabler.options;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.FragmentActivity;

import com.drabedex.alarmclock.alarm.BaseAlarm;

public class MathProblemOptions implements Parcelable, IAlarmDisablerOptions {
    public int difficulty = 0;

    public MathProblemOptions() {
    }

    /**
     * The marker is ignored; this constructor leaves difficulty at 0, the same as the no-argument
     * one.
     */
    public MathProblemOptions(int marker) {
    }

    public static MathProblemOptions fromBytes(byte[] array) {
        if (array != null) {
            Parcel parcel = Parcel.obtain();
            parcel.unmarshall(array, 0, array.length);
            // Rewinds after unmarshall so that reading starts at the first int.
            parcel.setDataPosition(0);

            try {
                return MathProblemOptions.CREATOR.createFromParcel(parcel);
            } finally {
                parcel.recycle();
            }
        } else {
            return new MathProblemOptions();
        }
    }

    public static MathProblemOptions getOptions(BaseAlarm alarm, FragmentActivity activity) {
        MathProblemOptions mathProblemOptions;
        // A missing or foreign options blob is replaced, so the alarm then holds math options with
        // difficulty 0.
        if (alarm.optionsData != null) {
            IAlarmDisablerOptions options = alarm.getDisablerOptions(false, activity);
            if (options instanceof MathProblemOptions) {
                mathProblemOptions = (MathProblemOptions) options;
            } else {
                mathProblemOptions = new MathProblemOptions();
                alarm.setOptions(mathProblemOptions);
            }
        } else {
            mathProblemOptions = new MathProblemOptions();
            alarm.setOptions(mathProblemOptions);
        }
        return mathProblemOptions;
    }

    public static final Parcelable.Creator<MathProblemOptions> CREATOR = new Parcelable.Creator<MathProblemOptions>() {
        public MathProblemOptions createFromParcel(Parcel parcel) {
            MathProblemOptions options = new MathProblemOptions(0);
            // Reads the only field; its position must match writeToParcel.
            options.difficulty = parcel.readInt();
            return options;
        }

        public MathProblemOptions[] newArray(int index) {
            return new MathProblemOptions[index];
        }
    };

    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The whole state is this one int, so adding a field means updating CREATOR in the same
        // order.
        out.writeInt(difficulty);
    }
}
