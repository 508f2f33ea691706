/*
 * Holds the citation shown on an alarm's dismiss screen and stores it on the alarm as parcel
 * bytes. nextCitation walks a localized string array and keeps the last index in default shared
 * preferences, so each call moves one step forward and wraps around. getOptions reuses the alarm's
 * stored options when they are of this type and otherwise attaches a new instance. fromBytes and
 * CREATOR rebuild an instance from the bytes that writeToParcel produces.
 */
package com.drabedex.alarmclock.alarmdisabler.options;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.PreferenceManager;

import androidx.fragment.app.FragmentActivity;

import utils.AppUtils;

import com.drabedex.alarmclock.alarm.BaseAlarm;

import app.res.ArrayIds;

import java.util.Random;

public class CitationOptions implements Parcelable, IAlarmDisablerOptions {
    public int    citationIndex;
    public String citationText;

    /**
     * citationIndex stays 0 whatever position nextCitation picks, and building an instance
     * advances the saved index.
     */
    public CitationOptions(Context context) {
        citationIndex = 0;
        citationText   = nextCitation(context);
    }

    /**
     * Left empty for CREATOR, which fills the fields from the parcel.
     */
    public CitationOptions() {

    }

    public static String nextCitation(Context context) {
        String[]           citations = AppUtils.getLocalizedStringArray(ArrayIds.zbzcijnhzLabu, context);
        SharedPreferences  prefs     = PreferenceManager.getDefaultSharedPreferences(context);
        // The random start is used only when no index is saved yet, and it is still incremented.
        // Example: 10 citations and a random 9 give 10, which wraps to 0. A saved 3 returns
        // citations[4]. An empty array makes nextInt throw.
        int citationIndex = new Random(System.currentTimeMillis()).nextInt(citations.length);
        String KEY_citationIndex = "KEY_citationIndex";
        if (prefs.contains(KEY_citationIndex))
            citationIndex = prefs.getInt(KEY_citationIndex, citationIndex);
        citationIndex++;
        if (citationIndex >= citations.length)
            citationIndex = 0;
        // commit writes synchronously, so the next call sees the new index.
        prefs.edit().putInt(KEY_citationIndex, citationIndex).commit();
        return citations[citationIndex];
    }

    public static CitationOptions fromBytes(byte[] array, Context context) {
        if (array != null) {
            Parcel parcel = Parcel.obtain();
            parcel.unmarshall(array, 0, array.length);
            // unmarshall leaves the read position at the end, so it is rewound before reading.
            parcel.setDataPosition(0);

            try {
                return CREATOR.createFromParcel(parcel);
            } finally {
                parcel.recycle();
            }
        } else {
            // Without stored bytes, a fresh citation is chosen, which also advances the saved
            // index.
            return new CitationOptions(context);
        }
    }

    public static CitationOptions getOptions(BaseAlarm alarm, FragmentActivity activity) {
        CitationOptions citationOptions;
        if (alarm.optionsData != null) {
            // When the stored options are of another type, they are replaced by a new citation
            // instance.
            IAlarmDisablerOptions options = alarm.getDisablerOptions(false, activity);
            if (options instanceof CitationOptions) {
                citationOptions = (CitationOptions) options;
            } else {
                citationOptions = new CitationOptions(activity);
                alarm.setOptions(citationOptions);
            }
        } else {
            citationOptions = new CitationOptions(activity);
            alarm.setOptions(citationOptions);
        }
        return citationOptions;
    }

    public static final Parcelable.Creator<CitationOptions> CREATOR = new Parcelable.Creator<CitationOptions>() {
        public CitationOptions createFromParcel(Parcel in) {
            CitationOptions options = new CitationOptions();
            // The read order must match writeToParcel: the int first, then the string.
            options.citationIndex = in.readInt();
            options.citationText = in.readString();
            return options;
        }

        public CitationOptions[] newArray(int size) {
            return new CitationOptions[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(citationIndex);
        out.writeString(citationText);
    }
}
