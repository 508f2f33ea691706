package app.transform;

/** Maps one value to another. */
public interface FunctionAdapter {
    Object apply(Object value);
}
