package com.drabedex.preference;

/** The alarm's time row of the edit screens (TimePreference and its material variant). */
public interface AlarmTimePreference extends TimeValuePreference {
    void showDialog();
}
