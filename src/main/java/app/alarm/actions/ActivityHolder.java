/*
 * Holds a mutable reference to the main activity, for other code to set and read.
 */
package app.alarm.actions;

import app.alarm.ui.BaseMainActivity;

public final class ActivityHolder {
    public BaseMainActivity activity;
}
