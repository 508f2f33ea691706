package time;

/** Nanoseconds in a millisecond, the factor between the two duration encodings. */
public final class DurationConstants {
    public static final int value = 1000000;
}
