/*
 * Supplies the shared State object to any holder of a provider.
 */
package app.update;

import state.State;

public interface StateProvider {
    State getState();
}
