/*
 * Base type for rules that decide whether a given calendar date matches.
 */
package app.calendar;

import java.util.Calendar;

public abstract class DateRule {
    public abstract boolean matchesDate(Calendar calendar, boolean shouldUseHistoricalData);
}
