/*
 * Holds a named scope's fixed parts: its name, the producer function, the shared defaults and the
 * scope holder, all set once in the constructor.
 */
package namedscope;

import app.transform.FunctionAdapter;
import scopes.ScopeHolder;

/** A scope with a name and a producer function. */
public class NamedScope {
    public final String name;
    public final FunctionAdapter producer;
    public final ScopeDefaults defaults;
    public final ScopeHolder scope;

    public NamedScope(String name, FunctionAdapter producer, ScopeDefaults defaults, ScopeHolder scope) {
        this.name = name;
        this.producer = producer;
        this.defaults = defaults;
        this.scope = scope;
    }
}
