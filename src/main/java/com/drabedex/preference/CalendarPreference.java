package com.drabedex.preference;

import android.content.Context;

import app.calendar.DateRule;
import app.dialogs.DialogPreferenceHost;

/**
 * Preference that shows a calendar of the days its date rule selects; CustomDialogBuilder reads
 * the rule to turn the dialog into a read-only one when no day can match.
 */
public class CalendarPreference implements DialogPreferenceHost {
    public final Context context;
    public DateRule dateRule;

    public CalendarPreference(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
