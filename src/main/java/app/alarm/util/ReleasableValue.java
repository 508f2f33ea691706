/*
 * A value holder and two-input converter that can also be released.
 */
package app.alarm.util;

import app.lambda.BiConverterFunction;

public interface ReleasableValue<D, E, V> extends ValueHolder<V>, BiConverterFunction<D, E, V> {
    void release();
}
