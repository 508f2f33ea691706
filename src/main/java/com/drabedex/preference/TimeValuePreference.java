package com.drabedex.preference;

/** A row that holds a time of day as hour and minutes. */
public interface TimeValuePreference {
    int getHour();

    int getMinutes();

    void setHour(int hour);

    void setMinutes(int minutes);
}
