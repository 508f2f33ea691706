package com.google.android.play.core.appupdate;

import java.text.DateFormatSymbols;
import java.util.Locale;

/**
 * The app's shared helpers (only the members this area uses): time text and the process-wide
 * app-update component.
 */
public final class d_2 {
    /** The shared app-update component, made once per process by its first user. */
    public static r_2 b;

    private d_2() {
    }

    /**
     * The time as text: "19:05" in 24-hour form, else "7:05" followed by the AM/PM marker when
     * showAmPm is true.
     */
    public static String v(int hour, int minute, Boolean is24Hour, boolean showAmPm) {
        if (is24Hour != null && is24Hour) {
            return String.format(Locale.getDefault(), "%02d:%02d", hour, minute);
        }
        int hour12 = hour % 12 == 0 ? 12 : hour % 12;
        String text = String.format(Locale.getDefault(), "%d:%02d", hour12, minute);
        if (showAmPm) {
            text += " " + new DateFormatSymbols().getAmPmStrings()[hour < 12 ? 0 : 1];
        }
        return text;
    }
}
