package app.time;

/**
 * A length of time split into days, hours, minutes and seconds (of a non-negative millisecond
 * count; negative lengths count as zero).
 */
public final class Duration {
    public final long millis;
    public final int days;
    public final int hours;
    public final int minutes;
    public final int seconds;

    public Duration(long millis) {
        this.millis = millis;
        long total = Math.max(0, millis) / 1000L;
        seconds = (int) (total % 60);
        minutes = (int) (total / 60 % 60);
        hours = (int) (total / 3600 % 24);
        days = (int) (total / 86400);
    }
}
