/*
 * The constructor keeps the list as passed rather than copying it, so a caller that changes the
 * list also changes this record.
 */
package app.metrics.data;

import java.util.List;

/** The dropped-event records of one log source. */
public final class LogSourceData {
    public final String logSource;
    public final List<DroppedEvents> droppedEvents;

    public LogSourceData(String logSource, List<DroppedEvents> droppedEvents) {
        this.logSource = logSource;
        this.droppedEvents = droppedEvents;
    }
}
