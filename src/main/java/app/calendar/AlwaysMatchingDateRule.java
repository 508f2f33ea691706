/*
 * Rule whose matchesDate accepts every date, ignoring both of its arguments.
 */
package app.calendar;

import java.util.Calendar;

public final class AlwaysMatchingDateRule extends DateRule {
    @Override
    public final boolean matchesDate(Calendar calendar, boolean shouldUseHistoricalData) {
        return true;
    }
}
