package com.drabedex.preference;

/** A row click listener as the edit screens declare it. */
public interface PreferenceClickListener extends OnPreferenceClickListener {
}
