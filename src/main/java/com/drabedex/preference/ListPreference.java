package com.drabedex.preference;

import android.content.Context;
import android.util.AttributeSet;

/** The single-choice list row of the settings and edit screens (see v3.ListPreference). */
public class ListPreference extends com.drabedex.preference.v3.ListPreference {
    public ListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
