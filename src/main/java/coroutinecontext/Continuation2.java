package coroutinecontext;

/** A suspended computation's continuation. */
public interface Continuation2 {
    void resumeWith(Object result);
}
