/*
 * Exposes the four sunrise and sunset string resource ids of R under names that preference code
 * reads from one class.
 */
package com.drabedex.preference;

import com.drabedex.alarmclock.free.R;

/** String ids of the preference screens. */
public final class PreferenceStringIds {
    public static final int cx_preferences_sunrisesunset_Dawn = R.string.cx_preferences_sunrisesunset_Dawn;
    public static final int cx_preferences_sunrisesunset_Sunrise = R.string.cx_preferences_sunrisesunset_Sunrise;
    public static final int cx_preferences_sunrisesunset_Sunset = R.string.cx_preferences_sunrisesunset_Sunset;
    public static final int cx_preferences_sunrisesunset_Dusk = R.string.cx_preferences_sunrisesunset_Dusk;

    /**
     * Private, so the holder is never instantiated.
     */
    private PreferenceStringIds() {
    }
}
