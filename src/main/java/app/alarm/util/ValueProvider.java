/*
 * A value holder and converter whose get maps an input to a value.
 */
package app.alarm.util;

import app.lambda.ConverterFunction;

public interface ValueProvider<T, V> extends ValueHolder<V>, ConverterFunction<T, V> {
    V get(T input);
}
