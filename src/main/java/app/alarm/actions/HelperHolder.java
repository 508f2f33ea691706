/*
 * Holds a mutable UpdatePrompter reference, for other code to set and read.
 */
package app.alarm.actions;

import app.update.UpdatePrompter;

public final class HelperHolder {
    public UpdatePrompter helper;
}
