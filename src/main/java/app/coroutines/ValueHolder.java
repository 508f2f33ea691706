/*
 * A Job that also exposes a value of type T through getValue.
 */
package app.coroutines;

public interface ValueHolder<T> extends Job {

    T getValue();
}
