/*
 * Hears a row's tap; true means the tap was handled.
 */
package com.drabedex.preference;

public interface OnPreferenceClickListener {
    boolean onPreferenceClick(Preference preference);
}
