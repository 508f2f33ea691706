package coroutines;

/** A context element that links work to an optional parent. */
public class CoroutineContextHolder {
    public final Object parent;

    public CoroutineContextHolder(Object parent) {
        this.parent = parent;
    }
}
