/*
 * Joins CallableRef and FunctionType for one result type R.
 */
package app.alarm.util;

import app.function.FunctionType;

public interface ResultCallback<R> extends CallableRef<R>, FunctionType<R> {
}
