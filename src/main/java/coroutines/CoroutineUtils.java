package coroutines;

/** Completion-state markers shared by scopes. */
public final class CoroutineUtils {
    /** Returned by tryComplete while child work is still running. */
    public static final Object pendingMarker = new Object();

    /** A value wrapped because it is itself a completion state. */
    public static final class Boxed {
        public final Object value;

        public Boxed(Object value) {
            this.value = value;
        }
    }

    public static Object unbox(Object state) {
        return state instanceof Boxed ? ((Boxed) state).value : state;
    }
}
