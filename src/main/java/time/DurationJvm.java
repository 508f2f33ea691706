package time;

/** Milliseconds in a second. */
public final class DurationJvm {
    public static final int value = 1000;
}
