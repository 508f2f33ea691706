package app.base;

import callbacks.Callback;

/**
 * Callback interface based on the {@code Callback} interface.
 *
 * @param <Param> The type of the parameter passed to the operations.
 * @param <Result> The type of the result returned by the operations.
 */
public interface TaskCallback<Param, Result> extends Callback { }
