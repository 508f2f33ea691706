package app.metrics.data;

/** How many events were dropped for one reason. */
public final class DroppedEvents {
    /** Reasons in the order of their wire numbers, starting at 0. */
    public enum Reason {
        REASON_UNKNOWN, MESSAGE_TOO_OLD, CACHE_FULL, PAYLOAD_TOO_BIG, MAX_RETRIES_REACHED,
        INVALID_PAYLOAD, SERVER_ERROR
    }

    public final long count;
    public final Reason reason;

    public DroppedEvents(long count, Reason reason) {
        this.count = count;
        this.reason = reason;
    }
}
