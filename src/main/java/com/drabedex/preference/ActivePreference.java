package com.drabedex.preference;

/** A row that can open its picker by itself, as a tap would. */
public interface ActivePreference {
    void activate();
}
