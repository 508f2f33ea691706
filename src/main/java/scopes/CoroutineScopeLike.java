package scopes;

/** A scope that a block completes: tryComplete takes the block's result and gives the final state. */
public interface CoroutineScopeLike {
    Object tryComplete(Object result);
}
