package com.drabedex.preference;

/**
 * Sees a row's tap before the row acts on it; returning true keeps the row's own action (its
 * dialog) from running.
 */
public interface PreferenceClickInterceptor extends OnPreferenceClickListener {
    boolean onPreferenceClicked(Preference preference);

    @Override
    default boolean onPreferenceClick(Preference preference) {
        return onPreferenceClicked(preference);
    }
}
