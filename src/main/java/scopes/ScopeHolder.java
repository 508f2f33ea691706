package scopes;

import java.util.List;

/** A scope: the context elements its work runs with. */
public class ScopeHolder {
    public final List<Object> context;

    public ScopeHolder(List<Object> context) {
        this.context = context;
    }
}
