/*
 * Wraps a list of context elements in a new ScopeHolder.
 */
package coroutines;

import java.util.List;

import scopes.ScopeHolder;

public final class CoroutineScopes {
    public static ScopeHolder create(List<Object> context) {
        return new ScopeHolder(context);
    }
}
