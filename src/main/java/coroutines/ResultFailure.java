package coroutines;

/** The completion state of a block that ended with an exception. */
public class ResultFailure {
    public final Throwable cause;
    public boolean handled;

    public ResultFailure(boolean handled, Throwable cause) {
        this.handled = handled;
        this.cause = cause;
    }
}
